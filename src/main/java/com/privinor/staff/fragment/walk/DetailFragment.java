/*
 * Loads one patrol record by the "id" argument and fills the detail views from the response:
 * location, zone and time, status, optional remark, a photo grid and the name of the person on
 * patrol. initView stores the id, makes the error layout retry on click and starts the first load.
 * loadDetail's callback either fills the views and hides the error/loading overlay, or shows the
 * error state. Any record whose status is not 1 also gets a title-bar action that opens a related
 * list for this record.
 */
package com.privinor.staff.fragment.walk;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.WalkDetailEntity;
import com.privinor.staff.view.EmptyLayout;

import app.adapter.ImageAdapter;
import app.fragment.walk.RelateListFragment;
import app.image.ImagePagerLauncher;
import app.network.api.ApiRequests;
import app.ui.fragment.BaseTitleFragment;
import app.ui.spacing.SpacingItemDecoration;
import app.util.AppUtils;
import app.util.DensityUtils;
import app.util.ResponseCallback;
import app.util.StringUtils;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 巡更详情
 */
public class DetailFragment extends BaseTitleFragment {
    /**
     * These view fields are assigned by the generated DetailFragment_ViewBinding, matched by the
     * ids in the annotations.
     */
    @BindView(R.id.tvDeviceName)
    public TextView tvDeviceName;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
    /**
     * The field name differs from its layout id; the binding looks it up by tvReasonTitle.
     */
    @BindView(R.id.tvReasonTitle)
    public TextView tvHead;
    @BindView(R.id.tvContent)
    public TextView tvContent;
    @BindView(R.id.tvPhoto)
    public TextView tvPhoto;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.mErrorLayout)
    public EmptyLayout mErrorLayout;
    /**
     * Copied from the "id" argument in initView and passed on to the related-list screen;
     * loadDetail reads the argument directly instead.
     */
    private int recordId;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_walk_detail;
    }

    @Override
    public int getTitleResId() {
        return R.string.walk_detail;
    }

    /**
     * Each call sends a fresh request, so a retry from the error layout repeats the whole fill-in
     * of the views below.
     */
    private void loadDetail() {
        ApiRequests.getXgRecordDetail(args.getInt("id"))
                .enqueue(new ResponseCallback() {
                    @Override
                    public void onSuccess(String responseString) {
                        try {
                            // Parsing happens only after AppUtils.isResponseOk accepts the raw
                            // string; any other response goes to the error branch.
                            if (AppUtils.isResponseOk(responseString)) {
                                WalkDetailEntity entity = AppContext.createGson()
                                        .fromJson(responseString, WalkDetailEntity.class);
                                // If the data or the nested record is missing, the null
                                // dereference lands in the catch below.
                                WalkDetailEntity.Data data = entity.getData()
                                        .getXgRecord();
                                tvDeviceName.setText(data.getLocation());
                                // Zone name and the formatted create time share one line,
                                // separated by a single space.
                                tvTime.setText(data.getZoneName() + " " + StringUtils.formatMinute(data.getCreateTime()));
                                // Status 1 is the only value shown in green; every other value,
                                // including 0, takes the red branch and adds the header action.
                                if (data.getStatus() == 1) {
                                    tvStatus.setText("正常");
                                    tvStatus.setTextColor(AppUtils.getColor(activity, R.color.green));
                                } else {
                                    tvStatus.setText("异常");
                                    tvStatus.setTextColor(AppUtils.redLight);
                                    // The click handler captures this response's data, so the
                                    // photo list it forwards is the one from the load that set it.
                                    setRightTextAction("相关工单", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("id", recordId);
                                            // Type 2 is the value this screen passes for patrol
                                            // records; ErrorFragment treats any type other than 1
                                            // the same way.
                                            bundle.putInt("type", 2);
                                            bundle.putStringArrayList("photo", data.getImgs());
                                            addFragmentWithBundle(new RelateListFragment(), bundle);
                                        }
                                    });
                                }

                                String remark = data.getRemark();
                                // The remark header and body are shown or hidden together, so the
                                // header never appears without text.
                                if (StringUtils.isEmpty(remark)) {
                                    tvHead.setVisibility(View.GONE);
                                    tvContent.setVisibility(View.GONE);
                                } else {
                                    tvHead.setVisibility(View.VISIBLE);
                                    tvContent.setText(remark);
                                    tvContent.setVisibility(View.VISIBLE);
                                }

                                // A null list and an empty list both hide the photo title and the
                                // grid.
                                if (data.getImgs() != null && data.getImgs().size() > 0) {
                                    tvPhoto.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // Three columns: for example, 7 images lay out as rows of 3, 3
                                    // and 1.
                                    GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
                                    BaseQuickAdapter<String, BaseViewHolder> adapter = new ImageAdapter(data.getImgs());
                                    // Both spacing values are given in dp and converted to pixels
                                    // for the current screen density.
                                    recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dipToPx(15.0F), DensityUtils.dipToPx(6.0F)));
                                    recyclerView.setAdapter(adapter);
                                    recyclerView.setLayoutManager(layoutManager);

                                    //浏览图片
                                    adapter.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            // The tapped thumbnail's position becomes the viewer's
                                            // starting page, and the full list is passed so the
                                            // user can swipe through every image.
                                            ImagePagerLauncher.startWithUrls(activity, position, data.getImgs());
                                        }
                                    });
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    tvPhoto.setVisibility(View.GONE);
                                }

                                // A null name is concatenated as the text "null".
                                tvName.setText("巡更人：" + data.getOptName());

                                // The overlay is hidden only after every view has been filled, so
                                // a failure part-way leaves it in place.
                                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                            } else {
                                mErrorLayout.showError();
                            }
                        } catch (Exception e) {
                            // Parse or data errors are only printed, so the overlay keeps whatever
                            // state it had when the response arrived.
                            e.printStackTrace();
                        }
                    }

                    // Network failure shows the same error state as an unsuccessful response.
                    @Override
                    public void onFailed() {
                        mErrorLayout.showError();
                    }
                });
    }

    @Override
    public void initView(View root) {
        // The id is read before super.initView is called.
        recordId = args.getInt("id");
        super.initView(root);

        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay switches to the loading state before the request goes out, so the
                // user sees progress until the callback replaces it.
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                loadDetail();
            }
        });

        loadDetail();
    }
}
