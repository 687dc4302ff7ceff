/*
 * Builds a report header from one JSON record: the author's avatar and name, address, creation
 * time, processing status, body text and up to nine image thumbnails. Both constructors hand the
 * owning fragment and the record to bindHeader, which inflates the layout into this view and fills
 * it in one pass. Thumbnail taps open the image pager through contextOf, which reads the context
 * that bindHeader stores. Avatar taps push a staff or user detail page onto the owning fragment,
 * chosen by the record's isStaff flag.
 */
package app.ui.header;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.fragment.OtherFragment;
import com.privinor.staff.fragment.UserDetailFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import com.google.gson.reflect.TypeToken;

import app.image.ImagePagerLauncher;
import app.ui.fragment.BaseTitleFragment;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ReportHeaderView extends RelativeLayout {

    private Handler handler;
    /**
     * Set at the start of bindHeader and read back by contextOf when a thumbnail is tapped, so it
     * holds the fragment's context from bind time.
     */
    private Context context;

    /**
     * The context comes from the fragment, so the fragment must already be attached when the
     * header is built.
     */
    public ReportHeaderView(final BaseTitleFragment fragment, final JSONObject data) {
        super(fragment.getContext());
        bindHeader(fragment, data);
    }

    private void bindHeader(final BaseTitleFragment fragment, final JSONObject data) {
        context = fragment.getContext();
        // Inflates with attachToRoot true, so the layout's children become children of this view
        // and the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_report_header, this, true);

        CircleImageView icon = findViewById(R.id.iv_head);
        TextView name = findViewById(R.id.tvName);
        TextView date = findViewById(R.id.tv_time);
        TextView time = findViewById(R.id.tvStatusRight);
        TextView content = findViewById(R.id.tvContent);
        TextView tvStatus = findViewById(R.id.tvStatus);

        // optString and optInt never throw: a missing key yields an empty string or 0, so a record
        // without status shows the pending label.
        String createTime = data.optString("createtime");
        String main = data.optString("content");
        String urls = data.optString("images");
        String avatar = data.optString("avtar");
        int status = data.optInt("status");
        // Only status 1 gets the processed label and the info color; any other value, including 0
        // from a missing key, gets the pending label in the layout's own color.
        if (status == 1) {
            tvStatus.setText("已处理");
            tvStatus.setTextColor(AppUtils.getColor(context, R.color.infoTextColor));
        } else {
            tvStatus.setText("待处理");
        }

        // A blank avatar falls back to the bundled head drawable instead of requesting an image.
        if (!StringUtils.isBlank(avatar)) {
            ImageLoader.loadUrl(context, icon, StringUtils.buildAvatarUrl(avatar));
        } else {
            icon.setImageResource(R.drawable.head);
        }
        name.setText(data.optString("name"));
        date.setText(data.optString("address"));
        time.setTextColor(AppUtils.infoTextColor);
        time.setText(StringUtils.formatMinute(createTime));
        content.setText(main);
        // The images field holds a JSON array of URL strings as text and is parsed here with Gson;
        // the null check below covers a parse that yields no list.
        final ArrayList<String> imageList = AppContext.createGson().fromJson(urls,
                new TypeToken<ArrayList<String>>() {
                }.getType());

        // Capped at nine because the layout has nine thumbnail slots, but the pager still receives
        // the full parsed list. Example: 12 URLs give count 9, yet tapping slot 1 opens a pager
        // over all 12.
        int count = imageList == null ? 0 : Math.min(imageList.size(), 9);
        if (count > 0) {
            final View row1 = findViewById(R.id.l_img1);
            final View row2 = findViewById(R.id.l_img2);
            final View row3 = findViewById(R.id.l_img3);

            // Maps each slot's view id to a zero-based position in imageList, so slot n opens the
            // pager at image n-1.
            final OnClickListener click = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.iv_img1:
                            ImagePagerLauncher.startWithUrls(contextOf(ReportHeaderView.this), 0, imageList);
                            break;
                        case R.id.iv_img2:
                            ImagePagerLauncher.startWithUrls(contextOf(ReportHeaderView.this), 1, imageList);
                            break;
                        case R.id.iv_img3:
                            ImagePagerLauncher.startWithUrls(contextOf(ReportHeaderView.this), 2, imageList);
                            break;
                        case R.id.iv_img4:
                            ImagePagerLauncher.startWithUrls(contextOf(ReportHeaderView.this), 3, imageList);
                            break;
                        case R.id.iv_img5:
                            ImagePagerLauncher.startWithUrls(contextOf(ReportHeaderView.this), 4, imageList);
                            break;
                        case R.id.iv_img6:
                            ImagePagerLauncher.startWithUrls(contextOf(ReportHeaderView.this), 5, imageList);
                            break;
                        case R.id.iv_img7:
                            ImagePagerLauncher.startWithUrls(contextOf(ReportHeaderView.this), 6, imageList);
                            break;
                        case R.id.iv_img8:
                            ImagePagerLauncher.startWithUrls(contextOf(ReportHeaderView.this), 7, imageList);
                            break;
                        case R.id.iv_img9:
                            ImagePagerLauncher.startWithUrls(contextOf(ReportHeaderView.this), 8, imageList);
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
            // Example with count 3: imageViews is [slot3, slot2, slot1], URL 0 goes to index 2
            // (slot1) and URL 2 to index 0 (slot3), matching the indexes the click listener uses.
            for (int i = 0; i < count; i++) {
                ImageLoader.loadUrl(context, imageViews.get(count - i - 1), StringUtils.buildAvatarUrl(imageList.get(i)));
            }
        }
        // isStaff true opens the staff page keyed by eid; otherwise the user page gets uid under
        // the bundle key id. A missing id key puts 0 in the bundle.
        icon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (data.optBoolean("isStaff")) {
                    bundle.putInt("eid", data.optInt("eid"));
                    fragment.addFragmentWithBundle(new OtherFragment(), bundle);
                } else {
                    bundle.putInt("id", data.optInt("uid"));
                    fragment.addFragmentWithBundle(new UserDetailFragment(), bundle);
                }
            }
        });
    }

    /**
     * Binds the same way as the first constructor but also passes layout attributes to the
     * RelativeLayout superclass.
     */
    public ReportHeaderView(BaseTitleFragment fragment, AttributeSet attrs, JSONObject data) {
        super(fragment.getContext(), attrs);
        bindHeader(fragment, data);
    }

    /**
     * Static accessor for the context captured in bindHeader, used by the thumbnail listener.
     */
    public static Context contextOf(ReportHeaderView view) {
        return view.context;
    }
}
