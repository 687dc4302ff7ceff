/*
 * Inflates the view_analyse_footer layout as this RelativeLayout's own children. Each of the three
 * standard constructors funnels into the same init step, so the footer can be created from code or
 * declared in XML.
 */
package app.ui.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.privinor.staff.R;

public class AnalyseFooterView extends RelativeLayout {

    public AnalyseFooterView(Context context) {
        super(context);
        init(context);
    }

    public AnalyseFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnalyseFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_analyse_footer, this, true);
    }
}
