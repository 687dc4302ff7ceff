/*
 * Builds the header for a praise, complaint or quality-judgement record. bindHeader reads fields
 * from pidInfo, inflates the layout into this view and fills it top to bottom: a tracking number
 * with a copy button, category label and status, reporter identity, source and time, a colored
 * category line before the content, occurrence details, contact phone, up to nine image
 * thumbnails, and finally an adjustment block built from adjustLog. The type argument picks the
 * category label, which is reused in the content line and the adjustment labels. The hide flag
 * replaces the reporter's identity with a generic owner label and removes the phone line.
 */
package app.ui.header;

import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;

import de.hdodenhof.circleimageview.CircleImageView;

import com.google.gson.reflect.TypeToken;

import app.image.ImagePagerLauncher;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;
import app.util.WorkUtil;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ValuationHeaderView extends RelativeLayout {

    /**
     * The activity is the inflation context and also the context for the clipboard, the call span
     * and the image pager launches.
     */
    public ValuationHeaderView(final FragmentActivity context, int type, boolean hide, String property, JSONObject pidInfo, JSONObject adjustLog, JSONObject determine) {
        super(context);
        bindHeader(context, type, hide, property, pidInfo, adjustLog, determine);
    }

    private void bindHeader(final FragmentActivity context, int type, boolean hide, String property, JSONObject pidInfo, JSONObject adjustLog, JSONObject determine) {
        // Every field is read with opt accessors before inflation, so missing keys give an empty
        // string or 0 rather than an exception.
        final String createTime = pidInfo.optString("create_at");
        final String main = pidInfo.optString("content");
        final String area = pidInfo.optString("location");
        final String position = pidInfo.optString("date");
        final String urls = pidInfo.optString("images");
        int fromType = pidInfo.optInt("fromType");
        final String noKey = pidInfo.optString("noKey");
        // real_state drives the status text below: through WorkUtil for types 1 and 2, and inline
        // for every other type.
        final int overStatus = pidInfo.optInt("real_state");

        // attachToRoot true makes the inflated children part of this view, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_valuation_header, this, true);

        CircleImageView icon = findViewById(R.id.iv_head);
        TextView name = findViewById(R.id.tvName);
        TextView date = findViewById(R.id.tv_time);
        TextView source = findViewById(R.id.tvFrom);
        TextView time = findViewById(R.id.tvStatusRight);
        TextView project = findViewById(R.id.tvItem);
        TextView content = findViewById(R.id.tv_content);
        TextView msg = findViewById(R.id.tv_valuation_msg);
        TextView mobile = findViewById(R.id.tvMobile);
        TextView location = findViewById(R.id.tvLocation);
        TextView tv_location = findViewById(R.id.tv_location);

        // The number row and copy button keep their layout state unless noKey is non-blank; the
        // button copies the raw noKey text.
        if (!StringUtils.isBlank(noKey)) {
            findViewById(R.id.l_number).setVisibility(VISIBLE);
            View btn_copy = findViewById(R.id.btn_copy);
            btn_copy.setVisibility(VISIBLE);
            btn_copy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.copyToClipboard(context, noKey);
                }
            });
            TextView tv_number = findViewById(R.id.tv_number);
            tv_number.setText(noKey);
        }

        // str is the category label; besides choosing the status here, it prefixes the content
        // line and the adjustment labels.
        String str = "";
        switch (type) {
            case 1:
                str = "表扬";
                // For praise and complaint, WorkUtil writes the status text onto tv_location from
                // the type and real_state.
                WorkUtil.setProcessStatus(type, overStatus, tv_location);
                break;
            case 2:
                str = "投诉";
                WorkUtil.setProcessStatus(type, overStatus, tv_location);
                break;
            // Any type other than 1 or 2 is treated as a quality judgement. real_state 0 shows
            // waiting, 1 passes and 2 fails, and both verdicts use the info color; other values
            // leave the label as the layout sets it.
            default:
                str = "品管判定";
                switch (overStatus) {
                    case 0:
                        tv_location.setText("等待判定");
                        break;
                    case 1:
                        tv_location.setText("判定合格");
                        tv_location.setTextColor(AppUtils.infoTextColor);
                        break;
                    case 2:
                        tv_location.setText("判定不合格");
                        tv_location.setTextColor(AppUtils.infoTextColor);
                        break;
                    default:
                        break;
                }
                break;
        }
        // Checked with isNull because optString turns a JSON null into the text "null". In that
        // case address stays null, and the blank check below falls back to zoneName.
        String address = null;
        if (!pidInfo.isNull("address")) {
            address = pidInfo.optString("address");
        }

        String uavtar;
        String name1;
        String post;
        // Only a launchEid that reads as the literal text "null", which is what optString yields
        // for a JSON null, takes the owner branch. Any other value, including an empty string from
        // a missing key, reads the avatar and name from employeeObj.
        if (pidInfo.optString("launchEid").equals("null")) {
            uavtar = pidInfo.optString("avtar");// userAvtar
            name1 = pidInfo.optString("userName");
            post = "业主";
        } else {
            JSONObject e = pidInfo.optJSONObject("employeeObj");
            uavtar = e.optString("avatar");
            name1 = e.optString("name");
            post = "员工";
        }
        // Hidden mode shows a fixed owner label and the zone in place of the name and role, hides
        // the address line and skips loading the avatar, so the icon keeps the layout's image.
        if (hide) {
            name.setText("业主");
            date.setText(pidInfo.optString("zoneName"));
            location.setVisibility(GONE);
        } else {
            if (!StringUtils.isBlank(uavtar)) {

                // Judgement records (type 3) keep their own branch; both branches build the
                // URL with buildAvatarUrl.
                if (type == 3) {
                    ImageLoader.loadUrl(context, icon, StringUtils.buildAvatarUrl(uavtar));
                } else {
                    ImageLoader.loadUrl(context, icon, StringUtils.buildAvatarUrl(uavtar));
                }
            }
            name.setText(name1);
            date.setText(post);
            // A blank or null address falls back to the zone name, after the same address prefix.
            if (StringUtils.isBlank(address)) {
                location.setText("地址：" + pidInfo.optString("zoneName"));
            } else {
                location.setText("地址：" + address);
            }
        }
        // fromType selects the source text through WorkUtil; the creation time is shown to the
        // minute in the info color.
        WorkUtil.setSourceText(source, fromType);
        time.setTextColor(AppUtils.infoTextColor);
        time.setText(StringUtils.formatMinute(createTime));

        // Builds two font runs: the category and property wrapped in hash marks in the active
        // blue, then the content in the normal text color. Example: type 2 with property P renders
        // as #<complaint label>：#P# in blue, followed by main.
        Spanned text = Html.fromHtml("<font color='" + AppUtils.textActiveBlue
                + "'>" + "#" + str + "：#" + property + "#" + "</font>"
                + "<font color='" + AppUtils.textColor + "'>" + main + "</font>");
        content.setText(text);

        // Judgement records show the location field as the place and the date field as the post.
        // msg is made visible even when both are blank, leaving it empty.
        if (type == 3) {
            String sub = "";
            if (!StringUtils.isBlank(area)) {
                sub += ("地点：" + area + "   ");
            }
            if (!StringUtils.isBlank(position)) {
                sub += "岗位：" + position;
            }
            msg.setVisibility(VISIBLE);
            msg.setText(sub);
        } else {
            // For the other types, the date field holds a timestamp, with "0" meaning none.
            // Example: date "0" with location L gives the occurrence prefix plus L; a real date
            // with L gives the formatted minute, a space, then L. If both end up blank, msg is
            // left as the layout sets it.
            String timeText = "";
            if (!position.equals("0")) {
                timeText = StringUtils.formatMinute(position);
            }
            if (!StringUtils.isBlank(area)) {
                if (StringUtils.isBlank(timeText)) {
                    timeText = area;
                } else {
                    timeText += " " + area;
                }

            }
            if (!StringUtils.isBlank(timeText)) {
                msg.setVisibility(VISIBLE);
                timeText = "发生于：" + timeText;
                msg.setText(timeText);
            }
        }

        // Read before the hide check but used only when the header is not hidden; a blank number
        // leaves the phone line as the layout sets it.
        String linkMobile = pidInfo.optString("linkMobile");
        // In hidden mode the phone line is removed and the divider's margins are zeroed; the cast
        // requires the divider's layout params to be LinearLayout params.
        if (hide) {
            mobile.setVisibility(GONE);
            View divide = findViewById(R.id.divide);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) divide.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            divide.setLayoutParams(params);
        } else {
            if (!StringUtils.isBlank(linkMobile)) {
                // LinkMovementMethod lets the clickable span built by makeCallSpan receive taps.
                mobile.setMovementMethod(LinkMovementMethod.getInstance());
                mobile.setText(WorkUtil.makeCallSpan(context, "拨打联系电话：", "联系电话：", linkMobile));
            }
        }
        // images holds a JSON array of URL strings as text; the null check below covers a parse
        // that yields no list.
        final ArrayList<String> imageList = AppContext.createGson().fromJson(urls,
                new TypeToken<ArrayList<String>>() {
                }.getType());

        // Capped at nine, the number of thumbnail slots, but the pager still gets the whole parsed
        // list, so tapping a slot can page past the ninth image.
        int count = imageList == null ? 0 : Math.min(imageList.size(), 9);
        if (count > 0) {
            final View row1 = findViewById(R.id.l_img1);
            final View row2 = findViewById(R.id.l_img2);
            final View row3 = findViewById(R.id.l_img3);

            // Each slot id maps to its zero-based index in imageList, so slot n opens the pager at
            // image n-1.
            final OnClickListener click = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.iv_img1:
                            ImagePagerLauncher.startWithUrls(context, 0, imageList);
                            break;
                        case R.id.iv_img2:
                            ImagePagerLauncher.startWithUrls(context, 1, imageList);
                            break;
                        case R.id.iv_img3:
                            ImagePagerLauncher.startWithUrls(context, 2, imageList);
                            break;
                        case R.id.iv_img4:
                            ImagePagerLauncher.startWithUrls(context, 3, imageList);
                            break;
                        case R.id.iv_img5:
                            ImagePagerLauncher.startWithUrls(context, 4, imageList);
                            break;
                        case R.id.iv_img6:
                            ImagePagerLauncher.startWithUrls(context, 5, imageList);
                            break;
                        case R.id.iv_img7:
                            ImagePagerLauncher.startWithUrls(context, 6, imageList);
                            break;
                        case R.id.iv_img8:
                            ImagePagerLauncher.startWithUrls(context, 7, imageList);
                            break;
                        case R.id.iv_img9:
                            ImagePagerLauncher.startWithUrls(context, 8, imageList);
                            break;
                    }
                }
            };
            ArrayList<ImageView> imageViews = new ArrayList<>();
            // Cases fall through: a larger count also shows every lower slot, collected last to first
            switch (count) {
                case 9:
                    ImageView image9 = findViewById(R.id.iv_img9);
                    image9.setVisibility(View.VISIBLE);
                    image9.setOnClickListener(click);
                    imageViews.add(image9);
                case 8:
                    ImageView image8 = findViewById(R.id.iv_img8);
                    image8.setVisibility(View.VISIBLE);
                    image8.setOnClickListener(click);
                    imageViews.add(image8);
                case 7:
                    // The third row container is shown only when count is seven or more, the
                    // second at four or more, and the first for any image.
                    row3.setVisibility(View.VISIBLE);
                    ImageView image7 = findViewById(R.id.iv_img7);
                    image7.setVisibility(View.VISIBLE);
                    image7.setOnClickListener(click);
                    imageViews.add(image7);
                case 6:
                    ImageView image6 = findViewById(R.id.iv_img6);
                    image6.setVisibility(View.VISIBLE);
                    image6.setOnClickListener(click);
                    imageViews.add(image6);
                case 5:
                    ImageView image5 = findViewById(R.id.iv_img5);
                    image5.setVisibility(View.VISIBLE);
                    image5.setOnClickListener(click);
                    imageViews.add(image5);
                case 4:
                    row2.setVisibility(View.VISIBLE);
                    ImageView image4 = findViewById(R.id.iv_img4);
                    image4.setVisibility(View.VISIBLE);
                    image4.setOnClickListener(click);
                    imageViews.add(image4);
                case 3:
                    ImageView image3 = findViewById(R.id.iv_img3);
                    image3.setVisibility(View.VISIBLE);
                    image3.setOnClickListener(click);
                    imageViews.add(image3);
                case 2:
                    ImageView image2 = findViewById(R.id.iv_img2);
                    image2.setVisibility(View.VISIBLE);
                    image2.setOnClickListener(click);
                    imageViews.add(image2);
                case 1:
                    row1.setVisibility(View.VISIBLE);
                    ImageView image1 = findViewById(R.id.iv_img1);
                    image1.setVisibility(View.VISIBLE);
                    image1.setOnClickListener(click);
                    imageViews.add(image1);
                    break;
            }

            // imageViews is in reverse slot order, so index count-i-1 sends URL i to slot i+1.
            // With count 2 it holds [slot2, slot1], so URL 0 loads into slot1, matching the click
            // index 0.
            for (int i = 0; i < count; i++) {
                ImageLoader.loadUrl(context, imageViews.get(count - i - 1), StringUtils.buildAvatarUrl(imageList.get(i)));
            }
        }

        // The adjustment block appears only when adjust is 2 and a log object was passed;
        // otherwise every adjustment row keeps its layout visibility.
        int adjust = pidInfo.optInt("adjust");
        if (adjust == 2) {
            if (adjustLog != null) {
                findViewById(R.id.l_adjust).setVisibility(VISIBLE);
                String modify = "";
                // These two colors tint the label run and the value run of the department and
                // object lines.
                int textColor = AppUtils.getColor(context, R.color.textColor);
                int modifyColor = AppUtils.getColor(context, R.color.text_active_blue);
                String atime = adjustLog.optString("createTime");
                // When a creation time exists, tv_atime ends up showing the formatted time
                // followed by the operator's department and name; the formatted time alone is set
                // first and then replaced. operateInfo must be present whenever createTime is.
                if (!StringUtils.isBlank(atime)) {
                    String aTime = StringUtils.formatMinute(atime);
                    TextView tvATime = findViewById(R.id.tv_atime);
                    tvATime.setText(aTime);
                    JSONObject oI = adjustLog.optJSONObject("operateInfo");
                    modify = aTime + " " + oI.optString("department") + oI.optString("name") + "：";
                    tvATime.setText(modify);
                }
                // manager is shown as read, with no blank check.
                TextView tv_aname = findViewById(R.id.tv_aname);
                tv_aname.setText(adjustLog.optString("manager"));
                String depart = adjustLog.optString("departments");
                // optString returns the array's JSON text, so "[]" marks an empty list and keeps
                // the row hidden; a non-empty array is shown as that JSON text after the
                // department label.
                if (!depart.equals("[]")) {
                    findViewById(R.id.l_depart).setVisibility(VISIBLE);
                    TextView tv_depart = findViewById(R.id.tv_depart);
                    modify = "调整" + str + "部门：";
                    Spanned department = Html.fromHtml("<font color='" + textColor + "'>" +
                            modify + "</font><font color='" + modifyColor + "'>" + depart + "</font>");
                    tv_depart.setText(department);
                }
                // Uses the same empty-array test on the text. The row is made visible, but its
                // text is set only when the parsed array has entries.
                if (!adjustLog.optString("adjustMans").equals("[]")) {
                    findViewById(R.id.l_object).setVisibility(VISIBLE);
                    TextView tv_object = findViewById(R.id.tv_object);
                    String object = "";
                    JSONArray adjustMans = adjustLog.optJSONArray("adjustMans");
                    if (adjustMans != null && adjustMans.length() > 0) {
                        modify = "调整" + str + "对象：";
                        // Joins the entries with the enumeration comma and adds the item in
                        // parentheses when present. Example: [{man:A,item:""},{man:B,item:X}]
                        // gives A、B(X).
                        for (int i = 0; i < adjustMans.length(); ++i) {
                            // The cast assumes every entry is a JSON object.
                            JSONObject o = (JSONObject) adjustMans.opt(i);
                            String man = o.optString("man");
                            String item = o.optString("item");
                            if (i > 0) {
                                object += "、";
                            }
                            if (StringUtils.isBlank(item)) {
                                object += man;
                            } else {
                                object += (man + "(" + item + ")");
                            }
                        }
                        Spanned adjusts = Html.fromHtml("<font color='" + textColor + "'>" +
                                modify + "</font><font color='" + modifyColor + "'>" + object + "</font>");
                        tv_object.setText(adjusts);
                    }
                }
                String timestamp = adjustLog.optString("updateTime");
                // "0" means no update time; a missing key yields an empty string, which is not
                // "0", so the row is still shown.
                if (!timestamp.equals("0")) {
                    findViewById(R.id.l_date).setVisibility(VISIBLE);
                    TextView tv_date = findViewById(R.id.tv_date);
                    tv_date.setText(StringUtils.formatMinute(timestamp));
                }
                // The location and supplementary-content rows become visible only when their value
                // is non-blank; the content gets a fixed prefix before display.
                String adjustArea = adjustLog.optString("location");
                if (!StringUtils.isBlank(adjustArea)) {
                    findViewById(R.id.l_location).setVisibility(VISIBLE);
                    TextView tv_location1 = findViewById(R.id.tv_alocation);
                    tv_location1.setText(adjustArea);
                }
                String extra = adjustLog.optString("content");
                if (!StringUtils.isBlank(extra)) {
                    findViewById(R.id.l_content).setVisibility(VISIBLE);
                    TextView aContent = findViewById(R.id.tv_acontent);
                    extra = "补充内容：" + extra;
                    aContent.setText(extra);
                }
                // Adjustment images use a separate grid of eight slots in two rows: one to four
                // images show only the first row, five or more show both.
                final JSONArray imgs = adjustLog.optJSONArray("imgs");
                int sizeImg = 0;
                if (imgs != null) {
                    sizeImg = imgs.length();
                }
                if (sizeImg > 0) {
                    View li_img1 = findViewById(R.id.li_img1);
                    ArrayList<String> finalUrls;
                    if (sizeImg <= 4) {
                        finalUrls = new ArrayList<>();
                        li_img1.setVisibility(VISIBLE);
                    } else {
                        finalUrls = new ArrayList<>();
                        li_img1.setVisibility(VISIBLE);
                        View li_img2 = findViewById(R.id.li_img2);
                        li_img2.setVisibility(VISIBLE);
                    }
                    ImageView img1 = findViewById(R.id.img1);
                    ImageView img2 = findViewById(R.id.img2);
                    ImageView img3 = findViewById(R.id.img3);
                    ImageView img4 = findViewById(R.id.img4);
                    ImageView img5 = findViewById(R.id.img5);
                    ImageView img6 = findViewById(R.id.img6);
                    ImageView img7 = findViewById(R.id.img7);
                    ImageView img8 = findViewById(R.id.img8);
                    ArrayList<ImageView> imgViews = new ArrayList<>();
                    imgViews.add(img1);
                    imgViews.add(img2);
                    imgViews.add(img3);
                    imgViews.add(img4);
                    imgViews.add(img5);
                    imgViews.add(img6);
                    imgViews.add(img7);
                    imgViews.add(img8);
                    // The listener reads finalUrls, which is still empty here and is filled by the
                    // loop below, so each tapped slot opens the pager at its own index among the
                    // loaded images.
                    final ArrayList<String> finalUrls1 = finalUrls;
                    final OnClickListener clickNineImg = new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.img1:
                                    ImagePagerLauncher.startWithUrls(context, 0, finalUrls1);
                                    break;
                                case R.id.img2:
                                    ImagePagerLauncher.startWithUrls(context, 1, finalUrls1);
                                    break;
                                case R.id.img3:
                                    ImagePagerLauncher.startWithUrls(context, 2, finalUrls1);
                                    break;
                                case R.id.img4:
                                    ImagePagerLauncher.startWithUrls(context, 3, finalUrls1);
                                    break;
                                case R.id.img5:
                                    ImagePagerLauncher.startWithUrls(context, 4, finalUrls1);
                                    break;
                                case R.id.img6:
                                    ImagePagerLauncher.startWithUrls(context, 5, finalUrls1);
                                    break;
                                case R.id.img7:
                                    ImagePagerLauncher.startWithUrls(context, 6, finalUrls1);
                                    break;
                                case R.id.img8:
                                    ImagePagerLauncher.startWithUrls(context, 7, finalUrls1);
                                    break;
                            }

                        }
                    };
                    // Stops at eight slots even if imgs has more. The pager list gets the raw
                    // strings while the thumbnails load the built URLs, and entries beyond eight
                    // never enter the pager list.
                    for (int i = 0; i < sizeImg && i < imgViews.size(); i++) {
                        String url = StringUtils.buildAvatarUrl(imgs.optString(i));
                        ImageView view = imgViews.get(i);
                        view.setVisibility(VISIBLE);
                        finalUrls.add(imgs.optString(i));
                        ImageLoader.loadUrl(context, view, url);
                        view.setOnClickListener(clickNineImg);
                    }
                }
            }
        }
    }
}
