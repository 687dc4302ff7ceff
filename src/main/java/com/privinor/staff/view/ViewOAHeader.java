/*
 * Header for an OA detail screen. It inflates its layout, binds its child views and fills in only
 * the creation and launch times from the given data. The other bound fields are public and keep
 * whatever the layout sets.
 */
package com.privinor.staff.view;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privinor.staff.R;
import com.privinor.staff.bean.OADetailEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ui.fragment.BaseTitleFragment;
import app.util.StringUtils;

public class ViewOAHeader extends RelativeLayout {

    @BindView(R.id.iv_avatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.tvNameF)
    public TextView tvNameF;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.tvCreateTime)
    public TextView tvCreateTime;//发起时间
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvNum)
    public TextView tvNum;
    @BindView(R.id.tvReason)
    public TextView tvReason;
    @BindView(R.id.tvDepart)
    public TextView tvDepart;

    /**
     * Activity taken from the fragment; it is used only as the inflation Context in initView.
     */
    private Activity activity;

    /**
     * Both constructors take the fragment, using its Context for the superclass and its Activity
     * for inflation, so the fragment must be attached when the view is built.
     */
    public ViewOAHeader(BaseTitleFragment context, OADetailEntity.Data data) {
        super(context.getContext());
        initView(context, data);
    }

    public ViewOAHeader(BaseTitleFragment context, AttributeSet attrs, OADetailEntity.Data data) {
        super(context.getContext(), attrs);
        initView(context, data);
    }

    /**
     * data is used right after binding, so it must not be null. Both times go through
     * formatMinute.
     */
    private void initView(BaseTitleFragment context, OADetailEntity.Data data) {
        activity = context.getActivity();
        LayoutInflater.from(activity).inflate(R.layout.view_oa_header, this, true);
        ButterKnife.bind(this);

        tvCreateTime.setText(StringUtils.formatMinute(data.getCreateTime()));
        tvTime.setText(StringUtils.formatMinute(data.getLaunchTime()));
    }

}
