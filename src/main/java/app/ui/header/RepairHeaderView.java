/*
 * Builds the header of a repair-report detail from a JSONObject. It fills the reporter's avatar,
 * name and role, the report time, a category title, the content, a status notice, a contact phone,
 * the address, the source, an optional copyable number and up to nine thumbnails. Both
 * constructors hand off to fillData, which stores the fragment's activity; the thumbnail listener
 * later reads it through getActivity. The report counts as from an owner when launchEid reads as
 * the text "null"; otherwise the name and avatar come from the nested employeeObj.
 */
package app.ui.header;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.fragment.UserDetailFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.WorkUtil;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;
import app.image.ImagePagerLauncher;
import app.ui.fragment.BaseTitleFragment;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 报修信息的HeaderView
 */
public class RepairHeaderView extends RelativeLayout {

    /**
     * Host activity taken from the fragment; used for inflation, image loading, the call span, the
     * clipboard and the image pager.
     */
    private FragmentActivity activity;

    /**
     * Filling happens entirely during construction, using the fragment's context and activity.
     */
    public RepairHeaderView(BaseTitleFragment context, JSONObject data) {
        super(context.getContext());

        fillData(context, data);
    }

    /**
     * Same as the other constructor, but passes layout attributes to the superclass.
     */
    public RepairHeaderView(BaseTitleFragment context, AttributeSet attrs, JSONObject data) {
        super(context.getContext(), attrs);

        fillData(context, data);
    }

    private void fillData(final BaseTitleFragment fragment, final JSONObject mine) {
        activity = fragment.getActivity();
        LayoutInflater.from(activity).inflate(R.layout.view_repair_header, this, true);
        CircleImageView r_iv_avatar = findViewById(R.id.iv_avatar);
        TextView r_tv_name = findViewById(R.id.tv_name);
        TextView r_tv_typename = findViewById(R.id.tv_address);
        TextView r_tv_time = findViewById(R.id.tv_time);
        TextView r_tv_title = findViewById(R.id.tv_title);
        TextView r_tv_info = findViewById(R.id.tv_content);
        TextView r_tv_status = findViewById(R.id.tv_status);
        TextView mTv_mobile = findViewById(R.id.tvMobile);
        TextView mTv_addr = findViewById(R.id.tvLocation);
        TextView tvFrom = findViewById(R.id.tvFrom);

        // The creation time is shown to the minute.
        r_tv_time.setText(StringUtils.formatMinute(mine.optString("createTime")));
        // The title joins the two category levels with a full-width colon; a missing key shows as
        // an empty side.
        r_tv_title.setText(mine.optString("big") + "：" + mine.optString("small"));
        r_tv_info.setText(mine.optString("content"));

        String avrt_url = "";
        // 1 marks an owner report, 0 an employee report; it decides whether the user row is
        // clickable.
        int isOwner = 0;

        String address = mine.optString("address");
        String name = "";
        String positionName = "";
        // optString yields "null" when the value is JSON null and "" when the key is absent, so
        // only the first case takes the owner branch. Owner fields come from the top-level "name"
        // and "avtar" keys.
        if (mine.optString("launchEid").equals("null")) {
            isOwner = 1;
            name = mine.optString("name");
            avrt_url = mine.optString("avtar");
            positionName = "业主";
        } else {
            name = mine.optJSONObject("employeeObj").optString("name");
            avrt_url = mine.optJSONObject("employeeObj").optString("avatar");
            positionName = "员工";
        }
        // LinkMovementMethod lets the call span react to taps; an empty number leaves the layout's
        // default text.
        String linkMobile = mine.optString("linkMobile");
        if (!StringUtils.isEmpty(linkMobile)) {
            mTv_mobile.setMovementMethod(LinkMovementMethod.getInstance());
            mTv_mobile.setText(WorkUtil.makeCallSpan(activity, "拨打联系电话：", "联系电话：", linkMobile));
        }

        r_tv_status.setText(mine.optString("updateNotice"));

        if (!StringUtils.isEmpty(avrt_url)) {
            ImageLoader.loadUrl(activity, r_iv_avatar, StringUtils.buildAvatarUrl(avrt_url));
        } else {
            r_iv_avatar.setImageResource(R.drawable.head);
        }

        // Only owner reports make the user row clickable; it opens the user detail with "uid",
        // which optInt turns into 0 when absent.
        final int fIsOwner = isOwner;
        if (fIsOwner != 0) {
            findViewById(R.id.l_user_msg).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle args = new Bundle();
                    args.putInt("id", mine.optInt("uid"));

                    fragment.addFragmentWithBundle(new UserDetailFragment(), args);
                }
            });
        }
        r_tv_name.setText(name);
        r_tv_typename.setText(positionName);
        // The address label is always shown, even when the address is empty.
        mTv_addr.setText("地址：" + address);

        // 设置来源
        int fromType = mine.optInt("fromType");
        // optInt gives 0 when fromType is missing, and WorkUtil maps that value like any other.
        WorkUtil.setSourceText(tvFrom, fromType);

        // The number row and copy button appear for any text other than "0", including the empty
        // text of an absent key.
        String  number = mine.optString("number");
        if (!number.equals("0")) {
            findViewById(R.id.l_number).setVisibility(View.VISIBLE);
            View button = findViewById(R.id.btn_copy);
            button.setVisibility(VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the number captured when the header was built, not a value re-read at
                    // click time.
                    AppUtils.copyToClipboard(activity, number);
                }
            });
            TextView textView = findViewById(R.id.tv_number);
            textView.setText(number);
        }

        // 后期-图片处理
        ArrayList<String> images =
                AppContext.createGson().fromJson(mine.optString("images"),
                        new TypeToken<ArrayList<String>>() {
                        }.getType());
        // Gson returns null for empty or missing images text, which is treated as no images.
        // More than nine images show the first nine.
        int imgSize = images == null ? 0 : Math.min(images.size(), 9);

        // With no images, all thumbnail rows keep their layout visibility.
        if (imgSize > 0) {

            final View l_img1 = findViewById(R.id.l_img1);
            final View l_img2 = findViewById(R.id.l_img2);
            final View l_img3 = findViewById(R.id.l_img3);

            // Each thumbnail opens the pager at its own zero-based index in the full images list,
            // e.g. iv_img7 starts at index 6.
            OnClickListener on_img_click = new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    switch (arg0.getId()) {
                        case R.id.iv_img1:
                            ImagePagerLauncher.startWithUrls(getActivity(RepairHeaderView.this), 0, images);
                            break;
                        case R.id.iv_img2:
                            ImagePagerLauncher.startWithUrls(getActivity(RepairHeaderView.this), 1, images);
                            break;
                        case R.id.iv_img3:
                            ImagePagerLauncher.startWithUrls(getActivity(RepairHeaderView.this), 2, images);
                            break;
                        case R.id.iv_img4:
                            ImagePagerLauncher.startWithUrls(getActivity(RepairHeaderView.this), 3, images);
                            break;
                        case R.id.iv_img5:
                            ImagePagerLauncher.startWithUrls(getActivity(RepairHeaderView.this), 4, images);
                            break;
                        case R.id.iv_img6:
                            ImagePagerLauncher.startWithUrls(getActivity(RepairHeaderView.this), 5, images);
                            break;
                        case R.id.iv_img7:
                            ImagePagerLauncher.startWithUrls(getActivity(RepairHeaderView.this), 6, images);
                            break;
                        case R.id.iv_img8:
                            ImagePagerLauncher.startWithUrls(getActivity(RepairHeaderView.this), 7, images);
                            break;
                        case R.id.iv_img9:
                            ImagePagerLauncher.startWithUrls(getActivity(RepairHeaderView.this), 8, images);
                            break;
                        default:
                            break;
                    }
                }
            };

            ArrayList<ImageView> ivs = new ArrayList<>();

            // 如果图片大小大于3，说明有2行，展示第二个
            switch (imgSize) {
                // Cases fall through on purpose: entering at imgSize shows that slot and every
                // lower one, adding them to ivs from the highest slot down. Row two appears from 4
                // images, row three from 7.
                case 9:
                    ImageView iv_img9 = findViewById(R.id.iv_img9);
                    iv_img9.setVisibility(VISIBLE);
                    iv_img9.setOnClickListener(on_img_click);
                    ivs.add(iv_img9);
                case 8:
                    ImageView iv_img8 = findViewById(R.id.iv_img8);
                    iv_img8.setVisibility(VISIBLE);
                    iv_img8.setOnClickListener(on_img_click);
                    ivs.add(iv_img8);
                case 7:
                    l_img3.setVisibility(VISIBLE);

                    ImageView iv_img7 = findViewById(R.id.iv_img7);
                    iv_img7.setVisibility(VISIBLE);
                    iv_img7.setOnClickListener(on_img_click);
                    ivs.add(iv_img7);
                case 6:
                    ImageView iv_img6 = findViewById(R.id.iv_img6);
                    iv_img6.setVisibility(VISIBLE);
                    iv_img6.setOnClickListener(on_img_click);
                    ivs.add(iv_img6);
                case 5:
                    ImageView iv_img5 = findViewById(R.id.iv_img5);
                    iv_img5.setVisibility(VISIBLE);
                    iv_img5.setOnClickListener(on_img_click);
                    ivs.add(iv_img5);
                case 4:

                    l_img2.setVisibility(VISIBLE);

                    ImageView iv_img4 = findViewById(R.id.iv_img4);
                    iv_img4.setVisibility(VISIBLE);
                    iv_img4.setOnClickListener(on_img_click);
                    ivs.add(iv_img4);
                case 3:
                    ImageView iv_img3 = findViewById(R.id.iv_img3);
                    iv_img3.setVisibility(VISIBLE);
                    iv_img3.setOnClickListener(on_img_click);
                    ivs.add(iv_img3);
                case 2:
                    ImageView iv_img2 = findViewById(R.id.iv_img2);
                    iv_img2.setVisibility(VISIBLE);
                    iv_img2.setOnClickListener(on_img_click);
                    ivs.add(iv_img2);
                case 1:
                    l_img1.setVisibility(VISIBLE);

                    ImageView iv_img1 = findViewById(R.id.iv_img1);
                    iv_img1.setVisibility(VISIBLE);
                    iv_img1.setOnClickListener(on_img_click);
                    ivs.add(iv_img1);
                    break;
            }


            // ivs is in reverse slot order, so image i lands in slot i + 1. Example: imgSize 2
            // gives ivs [iv2, iv1]; i = 0 loads into iv1 and i = 1 into iv2.
            for (int i = 0; i < imgSize; i++) {
                ImageLoader.loadUrl(activity, ivs.get(imgSize - i - 1), StringUtils.buildAvatarUrl(images.get(i)));
            }
        }
    }

    /**
     * Gives the thumbnail listener the activity stored by fillData.
     */
    public static FragmentActivity getActivity(RepairHeaderView in) {
        return in.activity;
    }
}
