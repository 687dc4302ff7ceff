/*
 * Inflates one editable entry with a title, a text field, a location field, a department spinner
 * and a picture previewer, and returns their current values through getters. The index given at
 * construction identifies the entry: the delete icon passes it to the IntCallback, and getId
 * returns it. hideHeader hides the header row.
 */
package app.ui.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.privinor.staff.R;
import com.privinor.staff.image.picturespreviewer.PicturesPreviewer;

import app.callback.IntCallback;

import java.util.ArrayList;

//扩展自己的自定义控件
public class WatchItemView extends LinearLayout {
    public PicturesPreviewer pp_pics;
    public EditText et_input;
    public EditText et_location;
    public Spinner sp_depart;
    //下拉框设置
    public String[] names;
    private int index;

    public WatchItemView(Context context, String name, final int index, String[] depart, final IntCallback callback) {
        super(context);

        init(context, name, index, depart, callback);
    }


    private void init(Context context, String name, final int index, String[] depart, final IntCallback callback) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.view_watch, this);
        this.index = index;
        // names is the same array the spinner adapter is built from, so a selected position also
        // indexes names in getDname. Replacing the public field afterwards breaks that pairing.
        this.names = depart;

        TextView tv_title = findViewById(R.id.tv_title);
        et_input = findViewById(R.id.et_input);
        et_location = findViewById(R.id.et_location);
        sp_depart = findViewById(R.id.sp_depart);
        pp_pics = findViewById(R.id.ph_previewer);
        View li_delete = findViewById(R.id.iv_delete);
        tv_title.setText(name);
        //下拉框设置，定义一个简易的arrayadapter
        ArrayAdapter<String> myadapter = new ArrayAdapter<>(context, R.layout.spinnerlayout, depart);
        //绑定adapter到控件
        myadapter.setDropDownViewResource(R.layout.sp_dropdown);
        sp_depart.setAdapter(myadapter);

        li_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete icon reports the fixed construction index, not the entry's current
                // position in its parent.
                callback.onResult(getIndex(WatchItemView.this));
            }
        });
    }

    private int getIndex(WatchItemView view) {
        return view.index;
    }

    public void hideHeader() {
        findViewById(R.id.l_header).setVisibility(GONE);
    }

    public String getContent() {
        return et_input.getText().toString();
    }

    public int getDepart() {
        return sp_depart.getSelectedItemPosition();
    }

    /**
     * With an empty depart array the spinner has no selection, so the position is -1 and cannot
     * index names.
     */
    public String getDname() {
        return names[sp_depart.getSelectedItemPosition()];
    }

    /**
     * Returns the construction index instead of any ID set with setId.
     */
    @Override
    public int getId() {
        return index;
    }

    public ArrayList<String> getImg() {
        return pp_pics.getPaths();
    }

    public int getImgCount() {
        return pp_pics.getImages();
    }

    public String getLocation() {
        return et_location.getText().toString();
    }
}
