/*
 * Draws a repair order's progress log as a vertical timeline, one RepairMap entry per row. The
 * first entry gets a large dot and dark text; later entries get small dots and muted text. Each
 * entry's type decides how its result text appears: plain text, a four-part HTML string with
 * highlighted segments, a tappable phone number, or a fixed waiting message. Up to eight images
 * per entry load into two rows of thumbnails that open the image pager. The phone link asks for
 * call permission through RxPermissions, confirms with a dialog and then places the call.
 */
package app.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions3.RxPermissions;
import com.privinor.staff.R;
import com.privinor.staff.bean.RepairMap;

import java.util.ArrayList;
import java.util.List;

import app.base.AppApplication;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.ViewHolder;
import app.image.ImagePagerLauncher;
import app.core.dialog.DialogHelper;
import app.util.AppUtils;
import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.StringUtils;
import app.util.WorkUtil;

public class RepairMapAdapter extends BaseListAdapter<RepairMap> {
    /**
     * Taken from the fragment in the constructor, so the adapter must be built once the fragment
     * is attached; otherwise getActivity gives null.
     */
    private FragmentActivity activity;
    private Fragment fragment;
    /**
     * When true, type 1 entries show their own result text instead of the fixed waiting message.
     */
    private boolean paiGong;

    public RepairMapAdapter(Fragment fragment, boolean paiGong) {
        super(fragment);
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.paiGong = paiGong;
    }

    /**
     * Builds text followed by phone and makes only the phone part clickable. For example, text of
     * length 5 and an 11-digit phone give a span from index 5 to 16.
     */
    public static SpannableStringBuilder buildCallLink(FragmentActivity activity, Fragment fragment, String title, String text, String phone) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text + phone);
        int start = text.length();
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A failure while creating RxPermissions or subscribing is caught, and only its
                // stack trace is printed.
                try {
                    RxPermissions rxPermissions = new RxPermissions(activity);
                    rxPermissions.request(android.Manifest.permission.CALL_PHONE).subscribe(granted -> callPhone(activity, title, phone, granted));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Called with the permission result. If granted, it shows a titled confirm dialog
            // whose body is the phone number and whose OK starts the call. If denied, it shows the
            // app's permission dialog instead.
            private void callPhone(FragmentActivity activity, String title, String des, Boolean granted) throws Throwable {
                if (granted) {
                    DialogHelper.showTitledOkDialog(activity, title, des, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_CALL places the call without going through the dialer, which
                            // is why CALL_PHONE is requested first.
                            Intent phoneIntent = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + phone));
                            // If the call activity cannot start, a call-error toast is shown
                            // instead of letting the exception escape.
                            try {
                                activity.startActivity(phoneIntent);
                            } catch (Exception e) {
                                AppApplication.showResToastSimple(R.string.permissions_call_error);
                            }
                        }
                    }).show();
                } else {
                    WorkUtil.showPermissionDialog(activity);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link colour comes from AppUtils.textActiveBlue. Underlining is turned off so the
                // number reads like plain coloured text.
                ds.setColor(AppUtils.textActiveBlue);
                ds.setUnderlineText(false);
            }
        }, start, start + phone.length(), 0);
        return builder;
    }

    @Override
    public void convert(ViewHolder viewHolder, final RepairMap item, int position) {
        // All binding sits in one try block. An exception anywhere stops the rest of this row's
        // binding, leaving later views as a previous bind left them, and is only printed.
        try {
            int color;
            TextView tvTime = (TextView) viewHolder.findView(R.id.tv_time);
            tvTime.setText(StringUtils.formatMinute(item.getUpdate_time()));
            TextView tvContent = (TextView) viewHolder.findView(R.id.tv_content);

            String name = item.getName();
            String result = item.getResult();
            //图标

            ImageView ivDot = (ImageView) viewHolder.findView(R.id.iv_dot);
            View top = viewHolder.findView(R.id.dot_top);
            View bottom = viewHolder.findView(R.id.dot_bottom);
            // getCount is the full list size. Together with position, it chooses one of four
            // timeline shapes for the dot and its connecting lines.
            int count = getCount();

            // A single entry gets the large top dot with no line below. The top line is set
            // INVISIBLE so its 15dp height still pushes the dot down.
            if (count == 1) {
                color = AppUtils.getColor(activity, R.color.textColor);
                //top
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DensityUtils.dp2px(1f), DensityUtils.dp2px(15f));
                top.setLayoutParams(params1);
                top.setVisibility(View.INVISIBLE);
                //img
                int dd = DensityUtils.dp2px(20f);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(dd, dd);
                params2.setMargins(0, DensityUtils.dp2px(10f), 0, 0);
                ivDot.setLayoutParams(params2);
                ivDot.setImageResource(R.mipmap.ic_pro_dot_top);
                //botom
                bottom.setVisibility(View.GONE);
            } else {
                // The first of several entries looks like the single case but keeps the bottom
                // line visible to join the next row.
                if (position == 0) {
                    color = AppUtils.getColor(activity, R.color.textColor);
                    //top
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DensityUtils.dp2px(1f), DensityUtils.dp2px(15f));
                    top.setLayoutParams(params1);
                    top.setVisibility(View.INVISIBLE);
                    //img
                    int dd = DensityUtils.dp2px(20f);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(dd, dd);
                    params2.setMargins(0, DensityUtils.dp2px(10f), 0, 0);
                    ivDot.setLayoutParams(params2);
                    ivDot.setImageResource(R.mipmap.ic_pro_dot_top);
                    //botom
                    bottom.setVisibility(View.VISIBLE);
                } else if (count - position == 1) {
                    color = AppUtils.getColor(activity, R.color.infoTextColor);
                    //img
                    int dd = DensityUtils.dp2px(10f);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(dd, dd);
                    params2.setMargins(0, DensityUtils.dp2px(11f), 0, 0);
                    params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    ivDot.setLayoutParams(params2);
                    ivDot.setImageResource(R.mipmap.ic_pro_dot);
                    //top
                    top.setVisibility(View.VISIBLE);
                    //botom
                    bottom.setVisibility(View.GONE);
                } else {
                    // Middle rows get the small dot with lines above and below, so the timeline
                    // runs through them.
                    color = AppUtils.getColor(activity, R.color.infoTextColor);
                    //img
                    int dd = DensityUtils.dp2px(10f);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(dd, dd);
                    params2.setMargins(0, DensityUtils.dp2px(11f), 0, 0);
                    params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    ivDot.setLayoutParams(params2);
                    ivDot.setImageResource(R.mipmap.ic_pro_dot);
                    //top
                    top.setVisibility(View.VISIBLE);
                    //botom
                    bottom.setVisibility(View.VISIBLE);
                }
            }
            // Both text views take the colour chosen by position. Type 2 also writes this int into
            // the font tags of its plain segments.
            tvTime.setTextColor(color);
            tvContent.setTextColor(color);
            // The listed types and any unknown type share the default branch, which shows
            // getResult unchanged. Type 0 does the same through the cached result.
            switch (item.getType()) {
                //普通文字显示类型
                case 7:
                case 10:
                case 11:
                case 8:
                case 4:
                case 9:
                case 14:
                case 5:
                default:
                    tvContent.setText(item.getResult());
                    break;
                case 0:
                    tvContent.setText(result);
                    break;
                case 2:
                    // Type 2 needs a result with at least four parts separated by '#'. Parts 0 and
                    // 2 use the row colour, and parts 1 and 3 are wrapped in '#' and shown in
                    // blue. For example, "a#b#c#d" renders a, #b#, c, #d#. Fewer parts throw an
                    // exception, which the try block catches.
                    String[] arry = result.split("#");
                    tvContent.setText(Html.fromHtml("<font color='" + color + "'>" + arry[0] + "</font>" +
                            "<font color='" + AppUtils.textActiveBlue + "'>#" + arry[1] + "# </font>" +
                            "<font color='" + color + "'>" + arry[2] + "</font>" +
                            "<font color='" + AppUtils.textActiveBlue + "'> #" + arry[3] + "#</font>"));
                    break;
                case 6:
                case 12:
                    // With isHideMobile, the full result is shown without a link. Otherwise only
                    // the text before the first '#' is kept, and the item's phone number is
                    // appended as a tappable call link.
                    if (item.isHideMobile()) {
                        tvContent.setText(item.getResult());
                    } else {
                        String resultText = result.split("#")[0];
                        String phone = item.getPhone();
                        // LinkMovementMethod is required for a tap on the ClickableSpan to reach
                        // its onClick.
                        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                        tvContent.setText(buildCallLink(activity, fragment, "拨打维修人员电话!", resultText, phone));
                    }
                    break;
                case 1:
                    // Type 1 shows its own result only in dispatch mode. Otherwise it shows a
                    // fixed message saying the owner's repair request is waiting for the service
                    // centre to dispatch someone.
                    if (paiGong) {
                        tvContent.setText(result);
                    } else {
                        String contentText = "业主 发起报修 请等待客服中心安排派工";
                        tvContent.setText(contentText);
                    }
                    break;
            }

            // Type 1 rows never show images, so both image rows are hidden for them.
            if (item.getType() != 1) {
                // The paths are copied into urls for the pager. Slot indices still read from
                // paths, which has the same order.
                final ArrayList<String> paths = item.getImgs();
                View img1 = viewHolder.findView(R.id.l_img1);
                View img2 = viewHolder.findView(R.id.l_img2);
                if (paths != null && paths.size() > 0) {
                    List<ImageView> ivs = new ArrayList<>();
                    ImageView image1 = (ImageView) viewHolder.findView(R.id.img1);
                    ImageView image2 = (ImageView) viewHolder.findView(R.id.img2);
                    ImageView image3 = (ImageView) viewHolder.findView(R.id.img3);
                    ImageView image4 = (ImageView) viewHolder.findView(R.id.img4);
                    ImageView image5 = (ImageView) viewHolder.findView(R.id.img5);
                    ImageView image6 = (ImageView) viewHolder.findView(R.id.img6);
                    ImageView image7 = (ImageView) viewHolder.findView(R.id.img7);
                    ImageView image8 = (ImageView) viewHolder.findView(R.id.img8);
                    ivs.add(image1);
                    ivs.add(image2);
                    ivs.add(image3);
                    ivs.add(image4);
                    ivs.add(image5);
                    ivs.add(image6);
                    ivs.add(image7);
                    ivs.add(image8);

                    // The first thumbnail row shows whenever there is at least one image. The
                    // second shows only above four, e.g. 5 images fill row one and the first slot
                    // of row two.
                    img1.setVisibility(View.VISIBLE);
                    final ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < paths.size(); i++) {
                        urls.add(paths.get(i));
                    }
                    int imgcount = urls.size();
                    if (imgcount > 4) {
                        img2.setVisibility(View.VISIBLE);
                    } else {
                        img2.setVisibility(View.GONE);
                    }
                    // One listener serves all eight slots and maps each view id to a pager start
                    // index, from img1 to 0 through img8 to 7.
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.img1:
                                    ImagePagerLauncher.startWithUrls(activity, 0, urls);
                                    break;
                                case R.id.img2:
                                    ImagePagerLauncher.startWithUrls(activity, 1, urls);
                                    break;
                                case R.id.img3:
                                    ImagePagerLauncher.startWithUrls(activity, 2, urls);
                                    break;
                                case R.id.img4:
                                    ImagePagerLauncher.startWithUrls(activity, 3, urls);
                                    break;
                                case R.id.img5:
                                    ImagePagerLauncher.startWithUrls(activity, 4, urls);
                                    break;
                                case R.id.img6:
                                    ImagePagerLauncher.startWithUrls(activity, 5, urls);
                                    break;
                                case R.id.img7:
                                    ImagePagerLauncher.startWithUrls(activity, 6, urls);
                                    break;
                                case R.id.img8:
                                    ImagePagerLauncher.startWithUrls(activity, 7, urls);
                                    break;
                            }
                        }
                    };

                    // Slots past the image count become INVISIBLE rather than GONE, so the grid
                    // keeps its spacing. Images beyond the eighth get no slot. An empty path
                    // leaves its slot visible but neither loads an image nor attaches the
                    // listener.
                    for (int i = 0; i < 8; i++) {
                        ImageView img = ivs.get(i);
                        if (i < imgcount) {
                            String catPath = paths.get(i);
                            img.setVisibility(View.VISIBLE);
                            if (!StringUtils.isEmpty(catPath)) {
                                ImageLoader.loadUrl(activity, img, StringUtils.buildAvatarUrl(catPath));
                                img.setOnClickListener(listener);
                            }
                        } else {
                            img.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // An entry with a null or empty image list hides both thumbnail rows.
                    img1.setVisibility(View.GONE);
                    img2.setVisibility(View.GONE);
                }
            } else {
                viewHolder.findView(R.id.l_img1).setVisibility(View.GONE);
                viewHolder.findView(R.id.l_img2).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId(int position, RepairMap obj) {
        // Every position uses the same row layout, whatever the entry.
        return R.layout.item_repair_map;
    }
}
