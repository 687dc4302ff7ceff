/*
 * Renders the header of an event detail: who raised it and when, its status, a tagged content
 * line, its zone, and up to nine image thumbnails that open a full-screen pager. Construction
 * inflates the layout into this view and binds the annotated fields. setData then fills the views
 * from one event, so it must only run after construction. The hosting activity is kept in a field
 * because the copy button, avatar loading and the image pager all need it as context.
 */
package com.privinor.staff.view;

import android.text.Html;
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

import app.util.ImageLoader;
import app.util.AppUtils;
import app.util.StringUtils;
import app.util.WorkUtil;

import java.util.ArrayList;

public class ViewSafeHeader extends RelativeLayout {
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.view_line)
    View vLine;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.l_img1)
    LinearLayout lImg1;
    @BindView(R.id.l_img2)
    LinearLayout lImg2;
    @BindView(R.id.l_img3)
    LinearLayout lImg3;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.tvFrom)
    TextView tvFrom;
    @BindView(R.id.tvProcess)
    TextView tvProcess;
    public FragmentActivity activity;

    /**
     * This constructor sets the activity through initView, so both constructors leave it non-null.
     */
    public ViewSafeHeader(FragmentActivity context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewSafeHeader(FragmentActivity context) {
        super(context);
        this.activity = context;
        initView(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's children children of this view.
     * ButterKnife.bind must come after that, because it looks the bound views up inside this view
     * and fails if any is missing.
     */
    public final void initView(FragmentActivity context) {
        this.activity = context;
        LayoutInflater.from(context).inflate(R.layout.view_event_header, this, true);
        ButterKnife.bind(this);
    }

    public void setData(EventDetailEntity.Event event) {
        String time = event.getCreateTime();
        String content = event.getContent();
        final ArrayList<String> imgs = event.getImgs();

        final String name, avatar;
        // A comeFrom of 0 takes the name and avatar from the user object. Any other value takes
        // them from the employee object and prefixes the time with a staff label.
        if (event.getComeFrom() == 0) {
            // 用户
            avatar = event.getUsersObj().getAvatar();
            name = event.getUsersObj().getName();
            tvTime.setText(StringUtils.formatMinute(time));
        } else {
            // 员工
            avatar = event.getEmployeeObj().getAvatar();
            name = event.getEmployeeObj().getName();
            tvTime.setText("员工   " + StringUtils.formatMinute(time));
        }
        final String noKey = event.getNoKey();
        // The number row and copy button are only made visible for a non-empty key; otherwise
        // setData leaves them as they are. The click listener captures this event's key, so a
        // later setData replaces it.
        if (!StringUtils.isEmpty(noKey)) {
            findViewById(R.id.l_number).setVisibility(VISIBLE);
            View copyButton = findViewById(R.id.btn_copy);
            copyButton.setVisibility(VISIBLE);
            copyButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.copyToClipboard(activity, noKey);
                }
            });
            ((TextView) findViewById(R.id.tv_number)).setText(noKey);
        }
        final int status = event.getStatus();
        WorkUtil.setHandleStatus(tvStatus, status);
        vLine.setVisibility(GONE);
        tvFrom.setVisibility(View.GONE);

        // An empty avatar falls back to the bundled head drawable instead of requesting a URL.
        if (StringUtils.isEmpty(avatar)) {
            ivAvatar.setImageResource(R.drawable.head);
        } else {
            ImageLoader.loadUrl(activity, ivAvatar, StringUtils.buildAvatarUrl(avatar));
        }
        tvName.setText(name);
        String type;
        // A type of -1 picks the hazard-inspection label and any other value picks the generic
        // problem label. The same label tags the content and heads the progress line.
        if (event.getType() == -1) {
            type = "安全隐患排查";
        } else {
            type = "疑难问题";
        }
        // The label is wrapped in # marks and coloured apart from the content, using inline font
        // tags that Html.fromHtml parses.
        tvContent.setText(Html.fromHtml("<font color='" + AppUtils.textActiveBlue + "'>#" + type + "#</font>" +
                "<font color='" + AppUtils.textColor + "'>" + content + "</font>"));

        tvLocation.setVisibility(View.VISIBLE);
        tvLocation.setText("小区：" + event.getZonesObj().getName());
        tvMobile.setVisibility(View.GONE);
        tvProcess.setText(type + "进展：");
        // Without an image list, setData stops here and leaves every thumbnail and row untouched.
        if (imgs == null) return;
        // Only nine thumbnails exist, so a list of 12 shows just its first 9, while the pager
        // still receives the whole list.
        int size = Math.min(imgs.size(), 9);
        if (size > 0) {
            View l;
            // One listener serves all nine thumbnails: iv_imgN opens the pager at index N-1 of the
            // full list, so the tapped image is shown first.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.iv_img1:
                            ImagePagerLauncher.startWithUrls(activity, 0, imgs);
                            break;
                        case R.id.iv_img2:
                            ImagePagerLauncher.startWithUrls(activity, 1, imgs);
                            break;
                        case R.id.iv_img3:
                            ImagePagerLauncher.startWithUrls(activity, 2, imgs);
                            break;
                        case R.id.iv_img4:
                            ImagePagerLauncher.startWithUrls(activity, 3, imgs);
                            break;
                        case R.id.iv_img5:
                            ImagePagerLauncher.startWithUrls(activity, 4, imgs);
                            break;
                        case R.id.iv_img6:
                            ImagePagerLauncher.startWithUrls(activity, 5, imgs);
                            break;
                        case R.id.iv_img7:
                            ImagePagerLauncher.startWithUrls(activity, 6, imgs);
                            break;
                        case R.id.iv_img8:
                            ImagePagerLauncher.startWithUrls(activity, 7, imgs);
                            break;
                        case R.id.iv_img9:
                            ImagePagerLauncher.startWithUrls(activity, 8, imgs);
                            break;
                    }
                }
            };
            l = findViewById(R.id.l_img1);
            final View l2 = findViewById(R.id.l_img2);
            final View l3 = findViewById(R.id.l_img3);

            // 从第 size 张往前依次贯穿，列表中的图片为倒序
            final ArrayList<ImageView> givs = new ArrayList<>();
            ImageView giv;
            // The cases have no breaks and fall through from size down to 1, so every thumbnail
            // numbered at or below size is shown and gets the listener. Rows open as needed: row
            // one for any size, row two from 4 images and row three from 7. givs ends in
            // descending order; for size 5 it holds iv_img5, iv_img4, iv_img3, iv_img2, iv_img1.
            switch (size) {
                case 9:
                    giv = findViewById(R.id.iv_img9);
                    giv.setVisibility(View.VISIBLE);
                    giv.setOnClickListener(listener);
                    givs.add(giv);
                case 8:
                    giv = findViewById(R.id.iv_img8);
                    giv.setVisibility(View.VISIBLE);
                    giv.setOnClickListener(listener);
                    givs.add(giv);
                case 7:
                    l3.setVisibility(View.VISIBLE);
                    giv = findViewById(R.id.iv_img7);
                    giv.setVisibility(View.VISIBLE);
                    giv.setOnClickListener(listener);
                    givs.add(giv);
                case 6:
                    giv = findViewById(R.id.iv_img6);
                    giv.setVisibility(View.VISIBLE);
                    giv.setOnClickListener(listener);
                    givs.add(giv);
                case 5:
                    giv = findViewById(R.id.iv_img5);
                    giv.setVisibility(View.VISIBLE);
                    giv.setOnClickListener(listener);
                    givs.add(giv);
                case 4:
                    l2.setVisibility(View.VISIBLE);
                    giv = findViewById(R.id.iv_img4);
                    giv.setVisibility(View.VISIBLE);
                    giv.setOnClickListener(listener);
                    givs.add(giv);
                case 3:
                    giv = findViewById(R.id.iv_img3);
                    giv.setVisibility(View.VISIBLE);
                    giv.setOnClickListener(listener);
                    givs.add(giv);
                case 2:
                    giv = findViewById(R.id.iv_img2);
                    giv.setOnClickListener(listener);
                    giv.setVisibility(View.VISIBLE);
                    givs.add(giv);
                case 1:
                    l.setVisibility(View.VISIBLE);
                    giv = findViewById(R.id.iv_img1);
                    giv.setOnClickListener(listener);
                    giv.setVisibility(View.VISIBLE);
                    givs.add(giv);
                    break;
            }
            // Indexing givs from the end undoes its descending order. For size 5, i = 0 loads
            // imgs[0] into givs[4], which is iv_img1, so iv_imgN shows imgs[N-1], the same index
            // the listener passes to the pager.
            for (int i = 0; i < size; i++) {
                ImageLoader.loadUrl(activity, givs.get(size - i - 1), StringUtils.buildAvatarUrl(imgs.get(i)));
            }
        }
    }
}
