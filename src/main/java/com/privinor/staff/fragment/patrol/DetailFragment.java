/*
 * Shows one patrol record whose id arrives in the arguments under "id". It fetches the record and
 * fills in the device name and number, the zName value with the time, the status, the checked
 * items, the remark and the photos, and it hides each section whose data is empty. A failed or
 * non-OK response shows the error layout. Tapping that layout sets it to loading and fetches
 * again, so loadDetail can run several times over the same views. An abnormal record also adds a
 * title action that opens related work orders, passing the record's id and photos.
 */
package com.privinor.staff.fragment.patrol;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.RecordDetailEntity;
import com.privinor.staff.view.EmptyLayout;

import app.adapter.ImageAdapter;
import app.adapter.PatrolItemAdapter;
import app.network.api.ApiRequests;
import app.ui.fragment.BaseTitleFragment;
import app.image.ImagePagerLauncher;
import app.fragment.walk.RelateListFragment;
import app.util.AppUtils;
import app.util.DensityUtils;
import app.util.ResponseCallback;
import app.util.StringUtils;
import app.ui.spacing.SpacingItemDecoration;

/**
 * Des: 巡检记录详情
 */
public class DetailFragment extends BaseTitleFragment {
    @BindView(R.id.tvDeviceName)
    public TextView tvDeviceName;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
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
    @BindView(R.id.tvCheck)
    public TextView tvCheck;
    @BindView(R.id.mErrorLayout)
    public EmptyLayout mErrorLayout;
    private int recordId;

    private LinearLayoutManager layoutManager;
    private PatrolItemAdapter itemAdapter;

    @Override
    public int getTitleResId() {
        return R.string.patrol_detail;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_record_detail;
    }

    @Override
    public void initView(View view) {
        // This is read before super.initView runs; a missing "id" key gives 0, and that 0 is then
        // sent as the record id.
        recordId = args.getInt("id");
        super.initView(view);
        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        itemAdapter = new PatrolItemAdapter(true);
        mRecyclerView.setAdapter(itemAdapter);
        // On retry the layout is set to loading before the new request, and it stays that way
        // until a callback shows an error or hides the layout.
        mErrorLayout.setOnLayoutClickListener(v -> {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            loadDetail();
        });
        loadDetail();
    }

    private void loadDetail() {
        // A failed request shows the error layout, which offers a retry on tap.
        ApiRequests.getPatrolRecord(recordId).enqueue(new ResponseCallback() {
            @Override
            public void onFailed() {
                mErrorLayout.showError();
            }

            @Override
            public void onSuccess(String responseString) {
                try {
                    if (AppUtils.isResponseOk(responseString)) {
                        // Parsing happens only after isResponseOk passes. Anything thrown while
                        // filling the views is caught below and only printed, and in that case the
                        // error layout is not hidden.
                        RecordDetailEntity entity = AppContext.createGson().fromJson(responseString, RecordDetailEntity.class);
                        // The device line below joins the name and the number with full-width
                        // brackets: name Pump and number A01 become Pump（A01）.
                        RecordDetailEntity.Data data = entity.getData();
                        //设备名称
                        tvDeviceName.setText(data.getDeviceName() + "（" + data.getDeviceNo() + "）");
                        //巡检组织及时间
                        tvTime.setText(data.getzName() + " " + StringUtils.formatMinute(data.getCreateTime()));
                        //状态：1正常，其余异常
                        if (data.getStatus() == 1) {
                            tvStatus.setText("正常");
                            tvStatus.setTextColor(AppUtils.getColor(activity, R.color.green));
                        } else {
                            tvStatus.setText("异常");
                            // Abnormal status is coloured with AppUtils.redLight.
                            tvStatus.setTextColor(AppUtils.redLight);
                            // This action is set only for statuses other than 1. It passes the
                            // same recordId with type 1, and the record's image list under
                            // "photo".
                            setRightTextAction("相关工单", v -> {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", recordId);
                                //1巡检相关工单
                                bundle.putInt("type", 1);
                                bundle.putStringArrayList("photo", data.getImgs());
                                addFragmentWithBundle(new RelateListFragment(), bundle);
                            });
                        }
                        // A null or empty item list hides both the check heading and the item
                        // list; otherwise the adapter's data is replaced with the items.
                        if (entity.getData().getItemList() != null && entity.getData().getItemList().size() != 0) {
                            //有巡检项
                            itemAdapter.replaceData(entity.getData().getItemList());
                        } else {
                            //无巡检项时隐藏
                            tvCheck.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                        //异常原因处理
                        String content = data.getRemark();
                        // The heading and the remark text are hidden together and shown together,
                        // depending on StringUtils.isEmpty.
                        if (StringUtils.isEmpty(content)) {
                            tvHead.setVisibility(View.GONE);
                            tvContent.setVisibility(View.GONE);
                        } else {
                            tvHead.setVisibility(View.VISIBLE);
                            tvContent.setText(content);
                            tvContent.setVisibility(View.VISIBLE);
                        }
                        //图片处理
                        if (null != data.getImgs() && data.getImgs().size() > 0) {
                            tvPhoto.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // Images are laid out three per row; tapping a cell opens the image
                            // pager at that position over the full URL list.
                            GridLayoutManager manager = new GridLayoutManager(activity, 3);
                            BaseQuickAdapter<String, BaseViewHolder> adapter = new ImageAdapter(data.getImgs());
                            recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(15.0F), DensityUtils.dp2px(6.0F)));
                            recyclerView.setAdapter(adapter);
                            recyclerView.setLayoutManager(manager);
                            adapter.setOnItemClickListener((IAdapter, view, position) ->
                                    ImagePagerLauncher.startWithUrls(activity, position, data.getImgs()));
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            tvPhoto.setVisibility(View.GONE);
                        }
                        tvName.setText("巡检人：" + data.geteName());
                        // HIDE_LAYOUT is set only after every section has been filled, so the
                        // error layout covers the content until the whole response has been
                        // applied.
                        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    } else {
                        // A response that arrives but is not OK gets the same error display as a
                        // failed request.
                        mErrorLayout.showError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
