/*
 * Shows a form for reporting an anomaly about the item named by the noKey argument, then submits
 * text and pictures. initView reads the arguments and calls setupViews, which starts loadDetail
 * and wires the retry and submit actions. loadDetail fills feedId and zoneId from the server
 * response, and the submit action sends them with the text, type and current user id. The submit
 * listener shares those fields with loadDetail, so a submit carries the server's ids only after a
 * detail response has been parsed.
 */
package com.privinor.staff.fragment.unusual;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.FeedLocationEntity;
import com.privinor.staff.view.EmptyLayout;

import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.BaseFormFragment;
import app.callback.IdCallback;
import app.callback.ResultCallback;
import app.util.AppUtils;
import app.util.EmptyLayoutCallback;
import app.util.EventPoster;
import app.util.ParamUtil;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedUpFragment extends BaseFormFragment {
    private String noKey;
    /**
     * feedId and zoneId start at 0 and stay 0 until loadDetail succeeds; feedType comes from the
     * "type" argument, default 1.
     */
    private int feedId, zoneId, feedType;
    @BindView(R.id.mErrorLayout)
    public EmptyLayout mErrorLayout;
    @BindView(R.id.et_input)
    public EditText etInput;
    private String content;
    private Map<String, String> params;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_post;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mErrorLayout.setVisibility(View.VISIBLE);

        uploadListener = new ResultCallback() {
            @Override
            public void onSuccess(String responseString) {
            }

            @Override
            public void onFailed() {
            }
        };

        noKey = args.getString("noKey");
        // Only type 1, the default, sets the fixed title here; a successful loadDetail later
        // replaces the title with address and device type for any type.
        feedType = args.getInt("type", 1);
        if (feedType == 1) {
            setTitleText("智卡-异常上报");
        }
        etInput.setHint("可输入文字");

        setupViews();
    }

    public void setupViews() {
        loadDetail();

        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error layout puts it in the loading state before retrying, and each
                // tap issues another request.
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                loadDetail();
            }
        });

        setRightTextAction("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = etInput.getText().toString();
                int images = picturesPreviewer.getImages();
                // Text or a picture is required: blank text with zero images shows a toast and
                // sends nothing.
                if (StringUtils.isBlank(content) && images == 0) {
                    AppApplication.showToastCenter("请输入文字或选择图片");
                    return;
                }
                params = new HashMap<>();
                ParamUtil.putInt(params, "zoneId", zoneId);
                ParamUtil.putInt(params, "refId", feedId);
                // When the text is blank, contentInfo is left out entirely rather than sent empty.
                if (!StringUtils.isBlank(content)) {
                    ParamUtil.putString(params, "contentInfo", content);
                }
                ParamUtil.putInt(params, "type", feedType);
                ParamUtil.putInt(params, "eid", AppContext.userId);
                postFormKey("确认提交？", "WlException/add", params, new IdCallback() {
                    @Override
                    public void onSuccess(int id) {
                        // Success only posts event 2560; the fragment itself stays open.
                        EventPoster.postEvent(2560);
                    }

                    @Override
                    public void onFailed() {
                    }
                }, true, "imgs");
            }
        });
    }

    private void loadDetail() {
        ApiRequests.getByUrl("WlException/dwDetail?noKey=" + noKey)
                .enqueue(new EmptyLayoutCallback(mErrorLayout) {
                    @Override
                    public void onSuccess(String responseString) {
                        // Responses that fail isResponseOk leave the ids and title unchanged.
                        if (AppUtils.isResponseOk(responseString)) {
                            FeedLocationEntity.FeedUp feedUp = AppContext.createGson()
                                    .fromJson(responseString, FeedLocationEntity.class)
                                    .getData();
                            feedId = feedUp.getId();
                            zoneId = feedUp.getZoneId();
                            setTitleText(feedUp.getAddress() + "(" + feedUp.getDevType() + ")");
                            showNetworkError(mErrorLayout);
                        }
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }
}
