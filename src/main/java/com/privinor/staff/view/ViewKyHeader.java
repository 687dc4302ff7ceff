/*
 * Shows one service order record as a header card. The constructor inflates the layout and binds
 * the named child views, and setData then fills them from a Ky object. setData copies the time,
 * name, type, content, address, phone, visit time and status into those views, shows an
 * order-number row with a copy button when a number exists, and lays out up to nine thumbnails in
 * three rows. Tapping a thumbnail opens the image pager at that image's position in the full list.
 * The host FragmentActivity is kept for the clipboard, colour, image-loading and pager calls, so
 * setData must run after construction.
 */
package com.privinor.staff.view;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privinor.staff.R;
import com.privinor.staff.bean.Ky;

import de.hdodenhof.circleimageview.CircleImageView;

import app.adapter.ServiceOrderAdapter;
import app.image.ImagePagerLauncher;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;
import app.util.WorkUtil;

import java.util.ArrayList;

public class ViewKyHeader extends RelativeLayout {

    /**
     * These fields are filled by ButterKnife.bind in initView. They are null until then, and null
     * again after the binding is unbound.
     */
    @BindView(R.id.iv_avatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_type)
    public TextView tvType;

    @BindView(R.id.ivType)
    public ImageView ivType;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
    @BindView(R.id.l_img1)
    public LinearLayout lImg1;
    @BindView(R.id.l_img2)
    public LinearLayout lImg2;
    @BindView(R.id.l_img3)
    public LinearLayout lImg3;
    @BindView(R.id.tvAddress)
    public TextView tvAddress;
    @BindView(R.id.tvVisitTime)
    public TextView tvVisitTime;
    @BindView(R.id.tvMobile)
    public TextView tvMobile;

    /**
     * Host activity, set by initView for both constructors; every later call that needs a Context
     * or an activity uses it.
     */
    private FragmentActivity fragment;

    public ViewKyHeader(FragmentActivity context) {
        super(context);
        this.fragment = context;
        initView(context);
    }

    /**
     * This takes the same AttributeSet as the framework constructor but is typed on
     * FragmentActivity, so it is called directly rather than by the layout inflater.
     */
    public ViewKyHeader(FragmentActivity context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(FragmentActivity context) {
        this.fragment = context;
        // Inflating with attachToRoot true puts the layout under this RelativeLayout, and that
        // must happen before bind so the ids can be found.
        LayoutInflater.from(context).inflate(R.layout.view_ky_header, this, true);
        ButterKnife.bind(this);
    }

    public void setData(Ky ky) {
        String time = ky.getCreateTime();
        String content = ky.getContent();
        final String orderNo = ky.getOrderNo();
        final ArrayList<String> images = ky.getImages();

        // The raw create time passes through formatMinute; most other text fields below are set as
        // given or with a fixed prefix.
        tvTime.setText(StringUtils.formatMinute(time));

        // The order-number row and the copy button are only switched to VISIBLE here; when orderNo
        // is empty they keep whatever visibility the layout or an earlier call gave them.
        if (!StringUtils.isEmpty(orderNo)) {
            findViewById(R.id.l_number).setVisibility(VISIBLE);
            View btnCopy = findViewById(R.id.btn_copy);
            btnCopy.setVisibility(VISIBLE);
            btnCopy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // orderNo is final and captured, so the button copies the number from the
                    // setData call that installed this listener; a later call with a number
                    // replaces the listener.
                    AppUtils.copyToClipboard(fragment, orderNo);
                }
            });
            ((TextView) findViewById(R.id.tv_number)).setText(orderNo);
        }

        int status = ky.getOrderStatus();
        // Status display is handed to WorkUtil, which receives the view and the raw integer code.
        WorkUtil.setWorkOrderStatus(tvStatus, status);
        tvName.setText(ServiceOrderAdapter.getDisplayName(ky));
        // color starts as the default text colour. A type other than 1, 2 or 3 keeps that colour,
        // leaves typeName empty and leaves ivType's image unchanged.
        int color = AppUtils.textColor;
        int type = ky.getType();
        String typeName = "";
        switch (type) {
            case 1:
                typeName = "居家养老：";
                color = AppUtils.getColor(fragment, R.color.ky1);
                ivType.setImageResource(R.mipmap.ic_ky_1);
                break;
            case 2:
                typeName = "社区养老：";
                color = AppUtils.getColor(fragment, R.color.ky2);
                ivType.setImageResource(R.mipmap.ic_ky_2);
                break;
            case 3:
                typeName = "家政服务：";
                color = AppUtils.getColor(fragment, R.color.ky3);
                ivType.setImageResource(R.mipmap.ic_ky_3);
                break;
        }
        // Builds two font runs: the local type prefix in the default text colour, then
        // ky.getTypeName() in the per-type colour. Both colours are int values concatenated into
        // the color attribute as decimal text.
        tvType.setText(Html.fromHtml("<font color='" + AppUtils.textColor + "'>" + typeName + "</font>" + "<font color='" + color + "'>" + ky.getTypeName() + "</font>"));
        tvContent.setText(ky.getContent());
        tvAddress.setText("地址：" + ky.getAddress());
        // LinkMovementMethod lets clickable spans in the text returned by makeCallSpan react to
        // taps; without it such spans would display but not respond.
        tvMobile.setMovementMethod(LinkMovementMethod.getInstance());
        tvMobile.setText(WorkUtil.makeCallSpan(fragment, "拨打联系电话：", "联系电话：", ky.getMobile()));
        tvVisitTime.setText("预约上门时间：" + StringUtils.formatMinute(ky.getVisitTime()));
        // A null list returns here and leaves every thumbnail as it was. An empty list gives size
        // 0 and also changes nothing.
        if (images == null) {
            return;
        }
        // Example: 12 images give a size of 9, so only images 0 to 8 get thumbnails, while the
        // pager still receives all 12.
        int size = Math.min(images.size(), 9);
        if (size > 0) {
            final View l1 = findViewById(R.id.l_img1);
            final View l2 = findViewById(R.id.l_img2);
            final View l3 = findViewById(R.id.l_img3);

            // One listener is shared by all nine thumbnails. It maps the tapped view's id to a
            // zero-based index into images, so iv_img4 opens the pager at index 3.
            final OnClickListener clickImage = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.iv_img1:
                            ImagePagerLauncher.startWithUrls(fragment, 0, images);
                            break;
                        case R.id.iv_img2:
                            ImagePagerLauncher.startWithUrls(fragment, 1, images);
                            break;
                        case R.id.iv_img3:
                            ImagePagerLauncher.startWithUrls(fragment, 2, images);
                            break;
                        case R.id.iv_img4:
                            ImagePagerLauncher.startWithUrls(fragment, 3, images);
                            break;
                        case R.id.iv_img5:
                            ImagePagerLauncher.startWithUrls(fragment, 4, images);
                            break;
                        case R.id.iv_img6:
                            ImagePagerLauncher.startWithUrls(fragment, 5, images);
                            break;
                        case R.id.iv_img7:
                            ImagePagerLauncher.startWithUrls(fragment, 6, images);
                            break;
                        case R.id.iv_img8:
                            ImagePagerLauncher.startWithUrls(fragment, 7, images);
                            break;
                        case R.id.iv_img9:
                            ImagePagerLauncher.startWithUrls(fragment, 8, images);
                            break;
                        default:
                            break;
                    }
                }
            };
            // The switch below fills this list in descending order, from ivN down to iv1.
            final ArrayList<ImageView> imageViews = new ArrayList<>();
            // Fall-through is on purpose: entering at case N shows thumbnails N down to 1. Row
            // containers are shown at 7, 4 and 1, so 5 images show rows one and two. size is
            // capped at 9 above, so only the first nine images get thumbnails.
            switch (size) {
                case 9:
                    ImageView iv9 = findViewById(R.id.iv_img9);
                    iv9.setVisibility(View.VISIBLE);
                    iv9.setOnClickListener(clickImage);
                    imageViews.add(iv9);
                    //不需要break，往下执行
                case 8:
                    ImageView iv8 = findViewById(R.id.iv_img8);
                    iv8.setVisibility(View.VISIBLE);
                    iv8.setOnClickListener(clickImage);
                    imageViews.add(iv8);
                case 7:
                    l3.setVisibility(View.VISIBLE);
                    ImageView iv7 = findViewById(R.id.iv_img7);
                    iv7.setVisibility(View.VISIBLE);
                    iv7.setOnClickListener(clickImage);
                    imageViews.add(iv7);
                case 6:
                    ImageView iv6 = findViewById(R.id.iv_img6);
                    iv6.setVisibility(View.VISIBLE);
                    iv6.setOnClickListener(clickImage);
                    imageViews.add(iv6);
                case 5:
                    ImageView iv5 = findViewById(R.id.iv_img5);
                    iv5.setVisibility(View.VISIBLE);
                    iv5.setOnClickListener(clickImage);
                    imageViews.add(iv5);
                case 4:
                    l2.setVisibility(View.VISIBLE);
                    ImageView iv4 = findViewById(R.id.iv_img4);
                    iv4.setVisibility(View.VISIBLE);
                    iv4.setOnClickListener(clickImage);
                    imageViews.add(iv4);
                case 3:
                    ImageView iv3 = findViewById(R.id.iv_img3);
                    iv3.setVisibility(View.VISIBLE);
                    iv3.setOnClickListener(clickImage);
                    imageViews.add(iv3);
                case 2:
                    ImageView iv2 = findViewById(R.id.iv_img2);
                    iv2.setVisibility(View.VISIBLE);
                    iv2.setOnClickListener(clickImage);
                    imageViews.add(iv2);
                case 1:
                    l1.setVisibility(View.VISIBLE);
                    ImageView iv1 = findViewById(R.id.iv_img1);
                    iv1.setVisibility(View.VISIBLE);
                    iv1.setOnClickListener(clickImage);
                    imageViews.add(iv1);
            }

            // the views were collected from last to first, so walk them in reverse
            for (int i = 0; i < size; i++) {
                // Example with a size of 3: the list is [iv3, iv2, iv1]. i = 0 reads index 2 (iv1)
                // and loads images[0], and i = 2 reads index 0 (iv3) and loads images[2].
                ImageView imageView = imageViews.get(size - i - 1);
                // Each stored path is turned into a full URL by buildAvatarUrl before it is
                // loaded.
                ImageLoader.loadUrl(fragment, imageView, StringUtils.buildAvatarUrl(images.get(i)));
            }
        }
    }

}
