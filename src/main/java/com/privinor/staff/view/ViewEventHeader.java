/*
 * A header view that shows one event. Construct it with a FragmentActivity, then call setData for
 * each event. It shows the author's avatar and name, the time, an optional copyable number, the
 * status and source, the typed content, an address and a tappable phone line. It also shows up to
 * nine thumbnails that open an image pager. Fields marked with @BindView are filled when the
 * layout is bound in initView. setData also looks up some views directly by id.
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
import com.privinor.staff.bean.EventDetailEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.image.ImagePagerLauncher;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;
import app.util.WorkUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewEventHeader extends RelativeLayout {
    @BindView(R.id.iv_avatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_time)
    public TextView tvTime;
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
    @BindView(R.id.tvLocation)
    public TextView tvLocation;
    @BindView(R.id.tvMobile)
    public TextView tvMobile;
    @BindView(R.id.tvFrom)
    public TextView tvFrom;

    /**
     * The activity used for clipboard access, image loading and pager launches. Both constructors
     * set it, through initView.
     */
    private FragmentActivity context;

    public ViewEventHeader(FragmentActivity context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public ViewEventHeader(FragmentActivity context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflation attaches the layout to this view, so its views become children here. Binding must
     * come after inflation, because the bound fields are looked up among those children.
     */
    private void initView(FragmentActivity context) {
        this.context = context;
        LayoutInflater.from(context).inflate(
                R.layout.view_event_header, this, true);
        ButterKnife.bind(this);
    }

    /**
     * The item must be non-null. Only its users object or only its employee object is read,
     * depending on the origin, and that object must be non-null. Each step below only sets views
     * visible or writes text; none hides a view.
     */
    public void setData(final EventDetailEntity.Event item) {
        String time = item.getCreateTime();
        String content = item.getContent();
        String avatar;
        String name;
        final ArrayList<String> imgs = item.getImgs();
        // An origin of 0 takes the author from the users object and shows the plain time. Any
        // other value takes the employee object and prefixes the time with the staff label.
        if (item.getComeFrom() == 0) {
            avatar = item.getUsersObj().getAvatar();
            name = item.getUsersObj().getName();
            tvTime.setText(StringUtils.formatMinute(time));
        } else {
            avatar = item.getEmployeeObj().getAvatar();
            name = item.getEmployeeObj().getName();
            tvTime.setText("员工   " + StringUtils.formatMinute(time));
        }

        final String noKey = item.getNoKey();
        // The number row and its copy button appear only for a non-empty key. The click copies the
        // captured final key, not a value read later.
        if (!StringUtils.isEmpty(noKey)) {
            findViewById(R.id.l_number).setVisibility(VISIBLE);
            findViewById(R.id.btn_copy).setVisibility(VISIBLE);
            findViewById(R.id.btn_copy).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.copyToClipboard(context, noKey);
                }
            });

            ((TextView)findViewById(R.id.tv_number)).setText(noKey);
        }

        // Status and source text are delegated to WorkUtil, which receives the raw codes from the
        // item.
        WorkUtil.setHandleStatus(tvStatus, item.getStatus());

        WorkUtil.setSourceText(tvFrom, item.getFromType());

        // An empty avatar path falls back to the bundled default head image. Otherwise
        // buildAvatarUrl turns the path into a loadable URL.
        if (StringUtils.isEmpty(avatar)) {
            ivAvatar.setImageResource(R.drawable.head);
        } else {
            ImageLoader.loadUrl(context, ivAvatar, StringUtils.buildAvatarUrl(avatar));
        }

        tvName.setText(name);
        // The content is built as HTML from two font spans: the community type label in the active
        // blue, then the content in the normal text colour. The content is placed into the markup
        // as-is, so any tags it contains are interpreted by Html.fromHtml.
        tvContent.setText(Html.fromHtml("<font color='" + AppUtils.textActiveBlue + "'>" + WorkUtil.getCommunityType(item.getType()) +
                "</font><font color='" + AppUtils.textColor + "'>" + content + "</font>"));

        // The address line is made visible only when house info exists.
        if (item.getHouseInfoObj() != null) {
            tvLocation.setVisibility(VISIBLE);
            tvLocation.setText("地址：" + item.getHouseInfoObj().getRealAddress());
        }

        // LinkMovementMethod is needed so clickable spans in the phone text receive taps. Setting
        // it before the text keeps the span active from the start.
        tvMobile.setMovementMethod(LinkMovementMethod.getInstance());
        tvMobile.setText(WorkUtil.makeCallSpan(context, "拨打联系电话：", "联系电话：", item.getMobile()));

        // A null image list stops here, after all the text fields have been filled. An empty list
        // passes this check, and the count test below skips it.
        if (imgs == null) {
            return;
        }
        final int count = imgs.size();

        if (count > 0) {
            final View imgView1 = findViewById(R.id.l_img1);
            final View imgView2 = findViewById(R.id.l_img2);
            final View imgView3 = findViewById(R.id.l_img3);

            // The listener is shared by all nine thumbnails. It maps iv_img1 to iv_img9 to start
            // positions 0 to 8, and hands the pager the whole URL list, so paging can continue
            // past the tapped image.
            final OnClickListener imgOnClickLister = new OnClickListener() {

                @Override
                public void onClick(View v) {

                    switch (v.getId()) {
                        case R.id.iv_img1:
                            ImagePagerLauncher.startWithUrls(context, 0, imgs);
                            break;
                        case R.id.iv_img2:
                            ImagePagerLauncher.startWithUrls(context, 1, imgs);
                            break;
                        case R.id.iv_img3:
                            ImagePagerLauncher.startWithUrls(context, 2, imgs);
                            break;
                        case R.id.iv_img4:
                            ImagePagerLauncher.startWithUrls(context, 3, imgs);
                            break;
                        case R.id.iv_img5:
                            ImagePagerLauncher.startWithUrls(context, 4, imgs);
                            break;
                        case R.id.iv_img6:
                            ImagePagerLauncher.startWithUrls(context, 5, imgs);
                            break;
                        case R.id.iv_img7:
                            ImagePagerLauncher.startWithUrls(context, 6, imgs);
                            break;
                        case R.id.iv_img8:
                            ImagePagerLauncher.startWithUrls(context, 7, imgs);
                            break;
                        case R.id.iv_img9:
                            ImagePagerLauncher.startWithUrls(context, 8, imgs);
                            break;
                    }
                }
            };
            // filled from the last image view down to the first
            List<ImageView> imageViews = new ArrayList<>();

            // Cases fall through on purpose: entering at the image count shows that view and every
            // lower-numbered one, so count 5 shows iv_img5 down to iv_img1 and opens rows l_img2
            // and l_img1. Counts above nine show the first nine images.
            switch (Math.min(count, 9)) {
                case 9: {
                    ImageView ivImg = findViewById(R.id.iv_img9);
                    ivImg.setVisibility(VISIBLE);
                    ivImg.setOnClickListener(imgOnClickLister);
                    imageViews.add(ivImg);
                }
                case 8: {
                    ImageView ivImg = findViewById(R.id.iv_img8);
                    ivImg.setVisibility(VISIBLE);
                    ivImg.setOnClickListener(imgOnClickLister);
                    imageViews.add(ivImg);
                }
                case 7: {
                    // Row three is opened at case 7, so any count from 7 to 9 shows it. Rows two
                    // and one open at cases 4 and 1 in the same way, which gives three thumbnails
                    // per row.
                    imgView3.setVisibility(VISIBLE);
                    ImageView ivImg = findViewById(R.id.iv_img7);
                    ivImg.setVisibility(VISIBLE);
                    ivImg.setOnClickListener(imgOnClickLister);
                    imageViews.add(ivImg);
                }
                case 6: {
                    ImageView ivImg = findViewById(R.id.iv_img6);
                    ivImg.setVisibility(VISIBLE);
                    ivImg.setOnClickListener(imgOnClickLister);
                    imageViews.add(ivImg);
                }
                case 5: {
                    ImageView ivImg = findViewById(R.id.iv_img5);
                    ivImg.setVisibility(VISIBLE);
                    ivImg.setOnClickListener(imgOnClickLister);
                    imageViews.add(ivImg);
                }
                case 4: {
                    imgView2.setVisibility(VISIBLE);
                    ImageView ivImg = findViewById(R.id.iv_img4);
                    ivImg.setVisibility(VISIBLE);
                    ivImg.setOnClickListener(imgOnClickLister);
                    imageViews.add(ivImg);
                }
                case 3: {
                    ImageView ivImg = findViewById(R.id.iv_img3);
                    ivImg.setVisibility(VISIBLE);
                    ivImg.setOnClickListener(imgOnClickLister);
                    imageViews.add(ivImg);
                }
                case 2: {
                    ImageView ivImg = findViewById(R.id.iv_img2);
                    ivImg.setVisibility(VISIBLE);
                    ivImg.setOnClickListener(imgOnClickLister);
                    imageViews.add(ivImg);
                }
                case 1: {
                    imgView1.setVisibility(VISIBLE);
                    ImageView ivImg = findViewById(R.id.iv_img1);
                    ivImg.setVisibility(VISIBLE);
                    ivImg.setOnClickListener(imgOnClickLister);
                    imageViews.add(ivImg);
                    // This is the only break, so every entry point runs down to here. Each visible
                    // thumbnail is added exactly once.
                    break;
                }
            }

            // imageViews was filled from the highest index down, so URL i goes to entry size - i
            // - 1; with count 3, imgs[0] lands on iv_img1, the last entry added.
            final int shown = imageViews.size();
            for(int i2 = 0; i2 < shown; i2++) {
                // Thumbnail paths go through the same URL builder as the avatar.
                ImageLoader.loadUrl(context, imageViews.get(shown - i2 - 1), StringUtils.buildAvatarUrl(imgs.get(i2)));
            }
        }
    }
}
