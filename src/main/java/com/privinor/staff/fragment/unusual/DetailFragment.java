/*
 * Shows one reported record by the id in the arguments, reusing the detail layout with its button
 * row hidden. loadData fetches the record and writes its fields into tvText. For up to nine
 * picture URLs it reveals matching image slots in three rows, loads each picture, and makes a tap
 * open a pager at that picture's index. The error layout is hidden once an OK response has been
 * handled, whether or not there were pictures.
 */
package com.privinor.staff.fragment.unusual;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.UnusualDetailEntity;
import com.privinor.staff.bean.UnusualEntity;

import app.image.ImagePagerLauncher;
import app.network.api.ApiRequests;
import app.ui.fragment.BaseEnergyReadFragment;
import app.util.AppUtils;
import app.util.EmptyLayoutCallback;
import app.util.ImageLoader;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailFragment extends BaseEnergyReadFragment {
    @BindView(R.id.tvText)
    public TextView tvText;
    @BindView(R.id.lButton)
    public LinearLayout lButton;
    @BindView(R.id.l_img1)
    public LinearLayout lImg1;
    @BindView(R.id.l_img2)
    public LinearLayout lImg2;
    @BindView(R.id.l_img3)
    public LinearLayout lImg3;
    /**
     * Id taken from the arguments; Bundle.getInt gives 0 if the key is missing.
     */
    private int recordId;

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_temp_detail;
    }

    @Override
    public void initView(View viewRoot) {
        // Set before super.initView so it is ready for the loadData call at the end of this
        // method.
        recordId = args.getInt("id");

        super.initView(viewRoot);

        setTitleText("上报详情");
        // lButton from the shared detail layout is hidden for every record, regardless of the
        // response.
        lButton.setVisibility(View.GONE);
        loadData();
    }

    @Override
    public void loadData() {
        // errorLayout is handed to EmptyLayoutCallback; this onSuccess hides it only on an OK
        // response, and onFailed adds nothing.
        ApiRequests.getExceptionDetail(recordId).enqueue(new EmptyLayoutCallback(errorLayout) {
            @Override
            public void onSuccess(String responseString) {
                if (AppUtils.isResponseOk(responseString)) {
                    // The response is parsed as UnusualDetailEntity, but its data is used through
                    // the UnusualEntity.Data type.
                    UnusualEntity.Data data = AppContext.createGson().fromJson(responseString, UnusualDetailEntity.class).getData();
                    String text = "小区：" + data.getZoneName()
                            + "\n" + "点位名称：" + data.getDwName();
                    // The content line is skipped whenever isBlank is true for the content.
                    if (!StringUtils.isBlank(data.getContentInfo()))
                        text += "\n" + "上报内容：" + data.getContentInfo();
                    // The time line is always present, formatted by formatMinute from the create
                    // time.
                    text += "\n" + "上报时间：" + StringUtils.formatMinute(data.getCreateTime());
                    // imgs is a raw list held in a final local so the click listener below can use
                    // it.
                    final ArrayList imgs = data.getImgsArray();
                    // The picture label is appended only when there is at least one picture, so a
                    // null or empty list ends the text at the time line.
                    if (imgs != null && imgs.size() > 0)
                        text += "\n" + "上报图片：";
                    final String text1 = text;
                    tvText.setText(text1);
                    // With no image list the method sets error type 4 and returns early.
                    if (imgs == null) {
                        DetailFragment.this.errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        return;
                    }
                    // An empty list skips the slots entirely and goes on to hide the error layout.
                    int size = imgs.size();
                    if (size > 0) {
                        // One listener serves all nine slots and maps slot N to pager index N-1.
                        // Slot N gets the listener only when there are at least N pictures, so the
                        // index always lies inside imgs.
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.iv_img1:
                                        // The pager receives the whole list, the same one the
                                        // slots were filled from, together with the tapped index.
                                        ImagePagerLauncher.startWithUrls(DetailFragment.this.activity, 0, imgs);
                                        break;
                                    case R.id.iv_img2:
                                        ImagePagerLauncher.startWithUrls(DetailFragment.this.activity, 1, imgs);
                                        break;
                                    case R.id.iv_img3:
                                        ImagePagerLauncher.startWithUrls(DetailFragment.this.activity, 2, imgs);
                                        break;
                                    case R.id.iv_img4:
                                        ImagePagerLauncher.startWithUrls(DetailFragment.this.activity, 3, imgs);
                                        break;
                                    case R.id.iv_img5:
                                        ImagePagerLauncher.startWithUrls(DetailFragment.this.activity, 4, imgs);
                                        break;
                                    case R.id.iv_img6:
                                        ImagePagerLauncher.startWithUrls(DetailFragment.this.activity, 5, imgs);
                                        break;
                                    case R.id.iv_img7:
                                        ImagePagerLauncher.startWithUrls(DetailFragment.this.activity, 6, imgs);
                                        break;
                                    case R.id.iv_img8:
                                        ImagePagerLauncher.startWithUrls(DetailFragment.this.activity, 7, imgs);
                                        break;
                                    case R.id.iv_img9:
                                        ImagePagerLauncher.startWithUrls(DetailFragment.this.activity, 8, imgs);
                                        break;
                                }
                            }
                        };
                        // Collects the revealed slots so the loop after the switch can fill them.
                        List<ImageView> imageViews = new ArrayList<>();
                        // Intentional fall-through: reveal one image slot per picture, from the last slot down to the first
                        switch (Math.min(size, 9)) {
                            case 9:
                                // Slots are found in rootView on each load; they have no bound
                                // fields.
                                ImageView iv_9 = DetailFragment.this.rootView.findViewById(R.id.iv_img9);
                                iv_9.setVisibility(View.VISIBLE);
                                iv_9.setOnClickListener(listener);
                                imageViews.add(iv_9);
                            case 8:
                                ImageView iv_8 = DetailFragment.this.rootView.findViewById(R.id.iv_img8);
                                iv_8.setVisibility(View.VISIBLE);
                                iv_8.setOnClickListener(listener);
                                imageViews.add(iv_8);
                            case 7:
                                // Each row is revealed at the case of its first slot, which every
                                // larger count also passes through. Five pictures enter at case 5,
                                // reach case 4 for lImg2 and case 1 for lImg1, and never touch
                                // lImg3.
                                lImg3.setVisibility(View.VISIBLE);
                                ImageView iv_7 = DetailFragment.this.rootView.findViewById(R.id.iv_img7);
                                iv_7.setVisibility(View.VISIBLE);
                                iv_7.setOnClickListener(listener);
                                imageViews.add(iv_7);
                            case 6:
                                ImageView iv_6 = DetailFragment.this.rootView.findViewById(R.id.iv_img6);
                                iv_6.setVisibility(View.VISIBLE);
                                iv_6.setOnClickListener(listener);
                                imageViews.add(iv_6);
                            case 5:
                                ImageView iv_5 = DetailFragment.this.rootView.findViewById(R.id.iv_img5);
                                iv_5.setVisibility(View.VISIBLE);
                                iv_5.setOnClickListener(listener);
                                imageViews.add(iv_5);
                            case 4:
                                lImg2.setVisibility(View.VISIBLE);
                                ImageView iv_4 = DetailFragment.this.rootView.findViewById(R.id.iv_img4);
                                iv_4.setVisibility(View.VISIBLE);
                                iv_4.setOnClickListener(listener);
                                imageViews.add(iv_4);
                            case 3:
                                ImageView iv_3 = DetailFragment.this.rootView.findViewById(R.id.iv_img3);
                                iv_3.setVisibility(View.VISIBLE);
                                iv_3.setOnClickListener(listener);
                                imageViews.add(iv_3);
                            case 2:
                                ImageView iv_2 = DetailFragment.this.rootView.findViewById(R.id.iv_img2);
                                iv_2.setVisibility(View.VISIBLE);
                                iv_2.setOnClickListener(listener);
                                imageViews.add(iv_2);
                            case 1:
                                lImg1.setVisibility(View.VISIBLE);
                                ImageView iv_1 = DetailFragment.this.rootView.findViewById(R.id.iv_img1);
                                iv_1.setVisibility(View.VISIBLE);
                                iv_1.setOnClickListener(listener);
                                imageViews.add(iv_1);
                                break;
                        }
                        // Reverse indexing maps image i to slot i+1; with size 3, imageViews is
                        // [slot3, slot2, slot1] and i=0 loads get(2), slot1. Beyond nine images
                        // only the first nine are shown in the slots.
                        int shown = imageViews.size();
                        for (int i = 0; i < shown; i++) {
                            // Each URL goes through buildAvatarUrl, and elements of the raw list
                            // are cast to String here.
                            ImageLoader.loadUrl(DetailFragment.this.activity, imageViews.get(shown - i - 1),
                                    StringUtils.buildAvatarUrl((String) imgs.get(i)));
                        }
                    }
                    // Reached both with pictures and with an empty list; a response that is not OK
                    // leaves the error layout unchanged by this method.
                    DetailFragment.this.errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }
}
