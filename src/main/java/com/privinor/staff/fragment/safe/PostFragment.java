/*
 * Form for posting a new event of kind eventType, where 2 switches the texts and icon. A post
 * holds text and pictures, is tied to a zone, and for job types 1, 2, 6 and 7 also names chosen
 * handlers. On setup it fetches the user's default zones. A single zone is filled in directly;
 * otherwise, or if the request fails, the zone row opens ZoneListFragment with request code 1. The
 * handler row opens EmployeeSelectFragment with code 3 once a zone name is set, and
 * onActivityResult stores each picker's result. Submit checks these fields, posts them with the
 * picture URLs and, on success, opens DetailFragment for the new id.
 */
package com.privinor.staff.fragment.safe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import app.ui.fragment.BaseFormFragment;
import com.privinor.staff.bean.Zone;
import com.privinor.staff.bean.ZoneEntity;
import com.privinor.staff.fragment.ZoneListFragment;
import app.list.fragments.EmployeeSelectFragment;

import app.callback.IdCallback;

import app.util.IntentRouter;
import app.util.AppUtils;
import app.util.ParamUtil;
import app.util.ResponseCallback;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.network.api.ApiRequests;

import app.base.AppApplication;

public class PostFragment extends BaseFormFragment {

    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tvSub)
    TextView tvSub;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.lZone)
    LinearLayout lZone;
    @BindView(R.id.tvZoneName)
    TextView tvZoneName;
    @BindView(R.id.lPerson)
    LinearLayout lPerson;
    @BindView(R.id.tvPerson)
    TextView tvPerson;

    /**
     * zoneName serves as the "zone chosen" flag: the submit checks and the handler row test it,
     * not zoneId. personIds stays null until the handler picker returns.
     */
    public String zoneName, personIds;
    /**
     * refId and refType come from the arguments and are sent only when refId is positive.
     */
    public int zoneId, refId, refType, eventType, jobType;
    /**
     * When true, submit refuses to post until handlers have been chosen.
     */
    public boolean needPerson = false;

    @Override
    public int getTitleRes() {
        // The title always starts with the first kind's text. initView replaces it for kind 2.
        return R.string.safe;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        eventType = args.getInt("eventType", 1);
        refId = args.getInt("refId", 0);
        refType = args.getInt("refType", 0);

        args.getBoolean("local");
        // Starting zoneId before any zone is known. It is replaced by the single server zone or by
        // the picker's result.
        zoneId = AppContext.loginFlag;

        jobType = AppApplication.getIntPref("job_type");
        if (eventType == 2) {
            setTitleText("疑难问题");
            tvSub.setText("疑难问题");
            tvDes.setText("发布难以解决的疑难问题！");
            ivIcon.setImageResource(R.mipmap.ic_bg_other);
        }

        // Only these four job types get the handler row shown and checked. For any other type the
        // row keeps its layout visibility.
        if (jobType == 1 || jobType == 2 || jobType == 6 || jobType == 7) {
            needPerson = true;
            lPerson.setVisibility(View.VISIBLE);
        }

        ApiRequests.getDefaultAuthZones().enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    // A response that fails this check leaves the zone row with no click listener.
                    if (AppUtils.isResponseOk(s)) {
                        ArrayList<Zone> list = AppContext.getGson().fromJson(s, ZoneEntity.class).getData();
                        // With exactly one zone its id and name are filled in and the row stays inert;
                        // with zero or several the row opens a picker instead.
                        if (list.size() == 1) {
                            zoneId = list.get(0).getId();
                            zoneName = list.get(0).getName();
                            tvZoneName.setText(zoneName);
                        } else {
                            lZone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle args = new Bundle();
                                    args.putInt("type", 3);
                                    // Request code 1 is matched in onActivityResult, which stores
                                    // the chosen zone's name and id.
                                    replaceFragmentWithBundleForResult(getFragment(), new ZoneListFragment(), args, 1);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed() {
                try {
                    // When the request fails, the row falls back to the zone picker, the same as
                    // for zero or several zones.
                    lZone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle args = new Bundle();
                            args.putInt("type", 3);
                            replaceFragmentWithBundleForResult(getFragment(), new ZoneListFragment(), args, 1);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The checks run in order and stop at the first failure: a zone name is set; there is some
        // text or a picture; handlers are set when needed; and the text has at least 5 characters
        // unless there is a picture. For example, 3 characters with no picture passes the second
        // check but fails the fourth. Empty text with one picture passes both.
        setRightTextAction("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String content = etContent.getText().toString();
                    boolean empty = StringUtils.isEmpty(content);
                    // Number of pictures attached so far. Zero means a text-only post.
                    int size = picturesPreviewer.getImages();
                    if (StringUtils.isEmpty(zoneName)) {
                        AppApplication.showToastCenter("请选择小区");
                    } else if (empty && size == 0) {
                        AppApplication.showToastCenter(getString(R.string.tip_content_empty));
                        etContent.setFocusable(true);
                        etContent.requestFocus();
                    } else if (needPerson && StringUtils.isEmpty(personIds)) {
                        AppApplication.showToastCenter("请选择处理人员");
                    } else if (size == 0 && content.length() < 5) {
                        AppApplication.showToastCenter(getString(R.string.tip_content_short));
                        etContent.setFocusable(true);
                        etContent.requestFocus();
                    } else {
                        final Map<String, String> params = new HashMap<>();
                        ParamUtil.putInt(params, "eventType", eventType);
                        ParamUtil.putInt(params, "eid", AppContext.userId);
                        ParamUtil.putInt(params, "optEid", AppContext.userId);
                        ParamUtil.putInt(params, "zoneId", zoneId);
                        ParamUtil.putString(params, "content", content);
                        if (refId > 0) {
                            ParamUtil.putInt(params, "refId", refId);
                            ParamUtil.putInt(params, "refType", refType);
                        }
                        String url = "event/launch";
                        // Any non-null personIds, even an empty string, switches to event/launchV2
                        // and sends the ids as eids.
                        if (personIds != null) {
                            url = "event/launchV2";
                            ParamUtil.putString(params, "eids", personIds);
                        }
                        // Kind 1 gets the safety-hazard confirmation wording, and any other kind
                        // gets the difficult-problem wording.
                        String title = "确认发布安全隐患排查";
                        if (eventType != 1) {
                            title = "确认发布疑难问题";
                        }
                        postWithUrlsKey(title, url, picturesPreviewer.getUrls(), params, new IdCallback() {
                            @Override
                            public void onFailed() {

                            }

                            @Override
                            public void onSuccess(int id) {
                                // The server's new event id opens its detail screen in a new
                                // activity. No eventType is passed, so DetailFragment uses kind 1.
                                Bundle args = new Bundle();
                                args.putInt("id", id);
                                IntentRouter.startGeneralActivityWithBundle(activity, DetailFragment.class, args);
                            }
                        }, true, "images");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_safe_post;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK with non-null data changes anything. Otherwise the earlier selection
        // stays.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // 选择小区
                if (requestCode == 1) {
                    zoneName = data.getStringExtra("zoneName");
                    tvZoneName.setText(zoneName);
                    // zoneId becomes 0 when the extra is missing, while zoneName takes whatever
                    // string came back.
                    zoneId = data.getIntExtra("zoneId", 0);
                }

                // 选择处理人员
                if (requestCode == 3) {
                    personIds = data.getStringExtra("ids");
                    String json = data.getStringExtra("json");
                    // An empty summary puts the placeholder back in the row. Otherwise the
                    // returned text is shown as it is.
                    if (json.equals("")) {
                        tvPerson.setText("请选择");
                    } else {
                        tvPerson.setText(json);
                    }
                }
            }
        }
    }

    @OnClick(R.id.lPerson)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lPerson:
                // The picker is given zoneId, so a zone name must be set before it opens.
                if (StringUtils.isEmpty(zoneName)) {
                    AppApplication.showToastCenter("请先选择小区");
                } else {
                    Bundle args = new Bundle();
                    args.putInt("zoneId", zoneId);
                    args.putInt("type", 3);
                    replaceFragmentWithBundleForResult(getFragment(), new EmployeeSelectFragment(), args, 3);
                }
                break;
        }
    }
}
