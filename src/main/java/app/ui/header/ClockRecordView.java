/*
 * Builds one row of a clock-in record list from a JSON object by inflating layout_progress into
 * this LinearLayout and filling it in one of two ways. The Activity constructors run init. It
 * shows a day's result text coloured by record type, then uses isMain, isAfter and the stored
 * job_type to decide whether the appeal link, the state link or the whole row is visible. Those
 * links open the appeal list or a CheckDialog. The fragment constructor runs gps instead, which
 * shows clock time, job, direction, location, an optional photo and a coloured status flag. The
 * hide methods and showFlows adjust the row after construction.
 */
package app.ui.header;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.R;
import app.adapter.FlowTypeAdapter;
import app.base.AppApplication;
import app.core.dialog.CheckDialog;
import app.image.ImagePagerLauncher;
import app.ui.fragment.BaseTitleFragment;
import app.ui.spacing.SpacingItemDecoration;
import app.util.AppUtils;
import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.IntentRouter;
import app.util.StringUtils;
import app.util.WorkUtil;
import com.privinor.staff.bean.Flow;
import com.privinor.staff.fragment.AppealListFragment;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClockRecordView extends LinearLayout {
    /**
     * recyclerView, headerLayout, tvState and tvAppeal are set only by init, and iv_dot and tvDeal
     * only by gps, while tvContent and context are set by both.
     */
    private RecyclerView recyclerView;
    private LinearLayout headerLayout;
    private TextView tvContent;
    private TextView tvState;
    private Context context;
    private ImageView iv_dot;
    private TextView tvAppeal;
    private TextView tvDeal;


    public ClockRecordView(Activity context, JSONObject jsonObject, int uid, String name, int type, boolean isMain, int zoneId, String zoneName) {
        super(context);
        init(context, jsonObject, uid, name, type, isMain, zoneId, zoneName);
    }

    private void init(final Activity context, JSONObject jsonObject, final int uid, String name, final int type, boolean isMain, final int zoneId, String zoneName) {
        // Passes isAfter as false, so for a permitted viewer the appeal link then depends only on
        // the record type.
        init(context, jsonObject, uid, name, type, isMain, false, zoneId, zoneName);
    }

    public ClockRecordView(Activity context, JSONObject jsonObject, int uid, String name, int type, boolean isMain, boolean isAfter, int zoneId, String zoneName) {
        super(context);
        init(context, jsonObject, uid, name, type, isMain, isAfter, zoneId, zoneName);
    }

    /**
     * Builds the location-detail variant, where none of the appeal or state logic runs and the
     * views are filled from clock fields such as clockAddress and clockType.
     */
    public ClockRecordView(BaseTitleFragment fragment, JSONObject jsonObject) {
        super(fragment.getContext());
        gps(fragment, jsonObject);
    }

    private void init(final Activity context, JSONObject jsonObject, final int uid, final String name, final int type, boolean isMain, boolean isAfter, final int zoneId, String zoneName) {
        // Any failure in lookup or setup is caught at the end and only logged, which leaves the
        // row partly filled instead of failing construction.
        try {
            this.context = context;
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.layout_progress, this);
            // optString and optBoolean give empty text and false for missing keys, so an object
            // without result, day or hasState yields an empty row with no state link.
            String result = jsonObject.optString("result");
            String day = jsonObject.optString("day");
            boolean hasState = jsonObject.optBoolean("hasState");

            findViewById(R.id.lLine).setVisibility(View.GONE);
            recyclerView = findViewById(R.id.mRecyclerView);
            headerLayout = findViewById(R.id.lHeader);
            tvContent = findViewById(R.id.txt_content);
            tvState = findViewById(R.id.tvState);
            tvAppeal = findViewById(R.id.tvAppeal);

            // optInt reads a missing type as 0, which shows the result in blue; any other value,
            // for example 2, shows it in red.
            int recordType = jsonObject.optInt("type");
            if (recordType == 0)
                tvContent.setTextColor(AppUtils.getColor(this.context, R.color.text_active_blue));
            else
                tvContent.setTextColor(AppUtils.getColor(this.context, R.color.red_work));
            tvContent.setText(result);
            // Read once here, and the state link's listener captures this value, so a later change
            // to the preference does not affect a row already built.
            int job_type = AppApplication.getIntPref("job_type");
            if (hasState) {
                tvState.setVisibility(View.VISIBLE);
                tvState.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // hasAppeal is true for job types 1, 2 and 6, the same types that grant
                        // permission below, but without the isMain shortcut.
                        bundle.putBoolean("hasAppeal", job_type == 1 || job_type == 2 || job_type == 6);
                        bundle.putInt("uid", uid);
                        bundle.putString("clockDay", day);
                        IntentRouter.startGeneralActivityWithBundle(getContext(), AppealListFragment.class, bundle);
                    }
                });
            }

            // Worked cases: not main with job_type 2 and type 3 shows the appeal link; the same
            // with isAfter true hides it; job_type 4, not main, with a blank result hides the
            // whole row.
            boolean hasPermission = isMain || job_type == 1 || job_type == 2 || job_type == 6;
            if (hasPermission) {
                if (recordType == 0 || isAfter) {
                    // 没有记录 有补卡的使用
                    tvAppeal.setVisibility(View.GONE);
                }else {
                    // 有记录
                    tvAppeal.setVisibility(View.VISIBLE);
                }
            } else {
                // 没有权限
                if (StringUtils.isBlank(result)) {
                    // 没有打卡情况
                        // 没打卡不显示
                        setVisibility(GONE);
                } else {
                    tvAppeal.setVisibility(View.GONE);
                }
            }

            // The listener is attached in every case; whether it can be tapped depends only on the
            // visibility chosen above.
            tvAppeal.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("uid", uid);
                    bundle.putString("clockDay", day);

                    // The dialog gets the viewer's uid, name, type and zone plus this record's day
                    // and hasState, and loadCheckData is called straight after construction.
                    CheckDialog checkDialog = new CheckDialog(context, uid, name, type, day, hasState, zoneId, zoneName);
                    checkDialog.loadCheckData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the detail variant with a location line, the first photo, a text line of time, job and
     * direction, and a status badge; exceptions are only logged.
     */
    private void gps(BaseTitleFragment fragment, JSONObject jsonObject) {
        try {
            context = fragment.getContext();
            LayoutInflater inflater = (LayoutInflater)
                    fragment.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.layout_progress, this);

            iv_dot = findViewById(R.id.iv_dot);
            ImageView imageView = findViewById(R.id.ivPhoto);
            tvContent = findViewById(R.id.txt_content);
            tvDeal = findViewById(R.id.tvDeal);
            TextView tvStatus = findViewById(R.id.tvStatus);
            TextView tvLocation = findViewById(R.id.tvLocation);

            int red = AppUtils.getColor(context, R.color.red_work);

            String address = jsonObject.optString("clockAddress");
            // Only a clockType of -1 maps to "下班"; any other value, including a missing key read
            // as 0, gives "上班".
            String type = jsonObject.optInt("clockType") == -1 ? "下班" : "上班";
            if (!StringUtils.isBlank(address)) {
                // isInScope defaults to false when absent, so an address without that key gets the
                // out-of-range suffix.
                if (jsonObject.optBoolean("isInScope")) {
                    tvLocation.setText(address);
                } else {
                    tvLocation.setText(address + "(不在打卡范围内)");
                }
                // The location block keeps its layout-defined visibility unless an address is
                // present.
                findViewById(R.id.l_location).setVisibility(VISIBLE);
            }
            JSONArray images = jsonObject.optJSONArray("images");
            // Only the first image is shown and opened; a missing array or a blank first entry
            // leaves the photo in its layout state with no click handler.
            if (images != null && !StringUtils.isBlank(images.optString(0))) {
                ImageLoader.loadUrl(context, imageView, StringUtils.buildAvatarUrl(images.optString(0)));
                imageView.setVisibility(VISIBLE);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImagePagerLauncher.startWithUrl(context, StringUtils.buildAvatarUrl(images.optString(0)));
                    }
                });
            }
            // For example, "2024-05-06 08:59 [Guard] 上班"; the time is first passed through formatMinute.
            tvContent.setText(StringUtils.formatMinute(jsonObject.optString("clockTime")) + " [" + jsonObject.optString("jobName") + "] " + type);

            // The flags "正常打卡" and "补卡" get blue text and border; every other flag, including an
            // empty one, gets red.
            if (jsonObject.optString("flag").equals("正常打卡") || jsonObject.optString("flag").equals("补卡")) {
                tvStatus.setTextColor(AppUtils.textActiveBlue);
                tvStatus.setBackgroundResource(R.drawable.border_blue2);
            } else {
                tvStatus.setTextColor(red);
                tvStatus.setBackgroundResource(R.drawable.border_red2);
            }
            // Spaces pad the flag text inside its border.
            tvStatus.setText(" " + jsonObject.optString("flag") + " ");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideHeader() {
        // Needs the init path, because headerLayout is only looked up there.
        headerLayout.setVisibility(GONE);
    }

    public void hideDotBottom() {
        // GONE removes the bottom dot from layout, while hideDotTop uses INVISIBLE, so the top dot
        // still takes up its space.
        findViewById(R.id.dot_bottom).setVisibility(GONE);
    }

    public void hideDotTop() {
        findViewById(R.id.dot_top).setVisibility(INVISIBLE);
    }

    public void showFlows(Activity activity, ArrayList<Flow> flowList) {
        // Flows are laid out three per row with 10dp gaps converted to pixels; like hideHeader,
        // this needs the recyclerView that init looks up.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        FlowTypeAdapter flowTypeAdapter = new FlowTypeAdapter();
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(flowTypeAdapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dpToPx(10), DensityUtils.dpToPx(10)));
        flowTypeAdapter.setList(flowList);
        recyclerView.setVisibility(VISIBLE);
        flowTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The position comes from the adapter, so the item matches the list given to setList.
                Flow flow = flowTypeAdapter.getItem(i);
                // Opens the approval detail for the tapped flow using its process id and key.
                WorkUtil.openApprovalDetail(activity, flow.getOaFlowProcessId(), flow.getNoKey());
            }
        });
    }
}
