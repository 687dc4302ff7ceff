/*
 * Shows one access request with its pass code and state. Type 0 shows a leader name, head count
 * and car flag, and any other type shows content text and up to nine photos. The detail JSON comes
 * either from the "data" argument on the first resume or from ApiRequests.getAccessDetail, looked
 * up by id or code. showDetail parses it, writes id, type, state and code back into fields, and
 * redraws the status, buttons, contact line and body. clickListener later reads those same fields,
 * so the buttons always act on the most recently drawn detail. A successful confirm or pass post,
 * a MyReceive callback, or any later resume calls loadData again, which redraws the screen.
 */
package com.privinor.staff.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.Base;
import com.privinor.staff.util.MyReceive;

import app.adapter.RepairMapAdapter;
import app.network.api.ApiRequests;
import app.callback.BaseCallback;
import app.callback.IdCallback;
import app.image.ImagePagerLauncher;
import app.ui.fragment.BaseEnergyReadFragment;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.IntentRouter;
import app.util.ParamUtil;
import app.util.ResponseCallback;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AccessDetailFragment extends BaseEnergyReadFragment {

    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.l_img1)
    public LinearLayout lImg1;
    @BindView(R.id.l_img2)
    public LinearLayout lImg2;
    @BindView(R.id.l_img3)
    public LinearLayout lImg3;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_msg)
    public TextView tvMsg;
    @BindView(R.id.btn_left)
    public Button btnLeft;
    @BindView(R.id.btn_right)
    public Button btnRight;

    /**
     * Created in onViewCreated with this class's simple name and a callback that reloads the
     * detail; onDestroy unregisters it.
     */
    private MyReceive receiver;
    private Context context;
    private View rootView;
    /**
     * id stays 0 when a code is supplied, so a lookup by code sends id 0. showDetail overwrites
     * id, state and type from each response, and the buttons post with these values.
     */
    private int id = 0, state, type;
    /**
     * code identifies the pass when it is non-empty; data is optional detail JSON that is drawn on
     * the first resume instead of making a request.
     */
    private String code, data;
    /**
     * True only until the first onResume, which is the only resume that may use the passed-in data
     * instead of fetching.
     */
    private boolean firstResume = true;

    @Override
    public int getContentLayoutId()
    {
        return R.layout.fragment_access_detail;
    }

    @Override
    public int getTitleRes()
    {
        return R.string.access_detail;
    }

    @Override
    public void onViewCreated(View view)
    {
        super.onViewCreated(view);
        context = getContext();
        rootView = view;
        Bundle args = getArgsBundle();
        code = args.getString("code");
        type = args.getInt("type", 0);
        // An id argument is read only when no code was given; with a code, id remains 0 and the
        // code alone selects the record.
        if (StringUtils.isEmpty(code))
            id = args.getInt("id", 0);
        data = args.getString("data");
        receiver = new MyReceive(getContext(), getClass().getSimpleName(), new BaseCallback() {
            @Override
            public void onResult(Base result)
            {
                loadData();
            }
        });
    }

    @Override
    public void onDestroy()
    {
        // The null check covers a fragment that is destroyed before onViewCreated created the
        // receiver.
        if (receiver != null)
            receiver.unregister(getContext());
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // On the first resume, non-empty data is drawn without a request. Every later resume
        // fetches again, so the shown state follows the server.
        if (firstResume) {
            if (StringUtils.isEmpty(data))
                loadData();
            else
                showDetail(data);
            firstResume = false;
        } else {
            loadData();
        }
    }

    @Override
    public void loadData()
    {
        // Sends the current id, code and type and hands the raw response body to showDetail. A
        // failure only changes the error layout and leaves any earlier content as drawn.
        ApiRequests.getAccessDetail(id, code, type).enqueue(new ResponseCallback() {
            @Override
            public void onFailed()
            {
                if (errorLayout != null) {
                    // Only the failure path checks errorLayout for null; error type 1 marks a
                    // failed load.
                    errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onSuccess(String responseString)
            {
                showDetail(responseString);
            }
        });
    }

    /**
     * Any exception, such as malformed JSON, is printed. The screen then keeps whatever was
     * already updated, and the error layout is not hidden.
     */
    private void showDetail(String responseString)
    {
        try {
            JSONObject obj = new JSONObject(responseString);
            // JSONObject's optInt and optString return 0 and an empty string for missing keys, so
            // a response without state falls into the default pending branch.
            id = obj.optInt("id");
            type = obj.optInt("type");
            state = obj.optInt("state");
            code = obj.optString("code");
            // 1 is a valid code awaiting verification, with only the right button; 2 (used) and 3
            // (expired) grey out and strike through the code and hide both buttons; 4 is a refusal
            // that shows the reason; any other value, including 0, is pending, with both buttons.
            switch (state) {
                case 1:
                    tvStatus.setText("通行码：" + code);
                    tvTip.setText("有效");
                    tvTip.setTextColor(AppUtils.textActiveBlue);
                    btnLeft.setVisibility(View.GONE);
                    btnRight.setText("核实通过");
                    btnRight.setVisibility(View.VISIBLE);
                    btnRight.setOnClickListener(clickListener);
                    break;
                case 2:
                    tvStatus.setText("通行码：" + code);
                    tvStatus.setTextColor(AppUtils.getColor(getContext(), R.color.gray_7));
                    // setFlags replaces all paint flags with strike-through plus anti-aliasing,
                    // which marks the code as no longer usable.
                    tvStatus.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    tvTip.setText("已使用");
                    tvTip.setTextColor(AppUtils.infoTextColor);
                    btnLeft.setVisibility(View.GONE);
                    btnRight.setVisibility(View.GONE);
                    break;
                case 3:
                    tvStatus.setText("通行码：" + code);
                    tvStatus.setTextColor(AppUtils.getColor(getContext(), R.color.gray_7));
                    tvStatus.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    tvTip.setText("已过期");
                    btnLeft.setVisibility(View.GONE);
                    btnRight.setVisibility(View.GONE);
                    break;
                case 4:
                    tvStatus.setText("不予放行");
                    tvStatus.setTextColor(AppUtils.textActiveBlue);
                    tvTip.setText("原因：" + obj.optString("reason") + "\n查询码：" + code);
                    btnLeft.setVisibility(View.GONE);
                    btnRight.setVisibility(View.GONE);
                    break;
                default:
                    tvStatus.setText("待确认");
                    tvStatus.setTextColor(AppUtils.textActiveBlue);
                    tvTip.setText("查询码：" + code);
                    // Only this pending branch wires the left button. It opens TextPostFragment,
                    // while the right button posts a confirmation.
                    btnLeft.setVisibility(View.VISIBLE);
                    btnRight.setVisibility(View.VISIBLE);
                    btnRight.setText("确认放行");
                    btnLeft.setOnClickListener(clickListener);
                    btnRight.setOnClickListener(clickListener);
            }
            // The address, applicant name and phone label form the text, and the phone number and
            // a prompt go separately to RepairMapAdapter.buildCallLink. LinkMovementMethod makes
            // links in the returned text respond to taps.
            String phone = obj.optString("mobile");
            String msg = obj.optString("address") + "\n申请人：" + obj.optString("name") + "\n申请人电话：";
            tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
            tvMsg.setText(RepairMapAdapter.buildCallLink(activity, getFragment(), "拨打申请人电话!", msg, phone));
            // Type 0 fills the extra tv_more line and a visit time. Other types hide empty
            // content, note a three-day validity and lay out photos.
            if (type == 0) {
                tvContent.setText("姓名：" + obj.optString("leader"));
                TextView tv_more = rootView.findViewById(R.id.tv_more);
                tv_more.setVisibility(View.VISIBLE);
                // car 0 shows 无 and any other value shows 有. For example, num "3" with car 2 reads
                // 人数：3人  车辆：有.
                tv_more.setText("人数：" + obj.optString("num") + "人  车辆：" + (obj.optInt("car") == 0 ? "无" : "有"));
                tvTime.setText("来访时间：" + obj.optString("access_time"));
            } else {
                String content = obj.optString("content");
                if (StringUtils.isEmpty(content))
                    tvContent.setVisibility(View.GONE);
                else
                    tvContent.setText(content);
                tvTime.setText("放行时间：" + obj.optString("access_time") + "  三日内有效");
                // imgs is a JSON array string of URLs. For a missing key, optString gives an empty
                // string and Gson returns null, so the fallback empty list keeps num at 0 and
                // shows no photos. A malformed array throws and ends in the catch below.
                ArrayList<String> parsedUrls = AppContext.createGson().fromJson(obj.optString("imgs"), new TypeToken<ArrayList<String>>() {
                }.getType());
                final ArrayList<String> imageUrls = parsedUrls != null ? parsedUrls : new ArrayList<String>();
                // More than nine URLs show the first nine.
                final int num = Math.min(imageUrls.size(), 9);
                // Each thumbnail opens the pager at its own position in the full URL list: iv_img1
                // through iv_img9 map to indexes 0 through 8.
                View.OnClickListener l = new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        switch (v.getId()) {
                            case R.id.iv_img1:
                                ImagePagerLauncher.startWithUrls(context, 0, imageUrls);
                                break;
                            case R.id.iv_img2:
                                ImagePagerLauncher.startWithUrls(context, 1, imageUrls);
                                break;
                            case R.id.iv_img3:
                                ImagePagerLauncher.startWithUrls(context, 2, imageUrls);
                                break;
                            case R.id.iv_img4:
                                ImagePagerLauncher.startWithUrls(context, 3, imageUrls);
                                break;
                            case R.id.iv_img5:
                                ImagePagerLauncher.startWithUrls(context, 4, imageUrls);
                                break;
                            case R.id.iv_img6:
                                ImagePagerLauncher.startWithUrls(context, 5, imageUrls);
                                break;
                            case R.id.iv_img7:
                                ImagePagerLauncher.startWithUrls(context, 6, imageUrls);
                                break;
                            case R.id.iv_img8:
                                ImagePagerLauncher.startWithUrls(context, 7, imageUrls);
                                break;
                            case R.id.iv_img9:
                                ImagePagerLauncher.startWithUrls(context, 8, imageUrls);
                                break;
                        }
                    }
                };
                List<ImageView> imgviews = new ArrayList<>();
                // Falls through: shows one image view per picture, collected from the last one down
                switch (num) {
                    case 9:
                        ImageView imgview = rootView.findViewById(R.id.iv_img9);
                        imgview.setVisibility(View.VISIBLE);
                        imgview.setOnClickListener(l);
                        imgviews.add(imgview);
                    case 8:
                        imgview = rootView.findViewById(R.id.iv_img8);
                        imgview.setVisibility(View.VISIBLE);
                        imgview.setOnClickListener(l);
                        imgviews.add(imgview);
                    case 7:
                        // The rows l_img1, l_img2 and l_img3 become visible when there are at
                        // least 1, 4 and 7 photos, so each row holds three thumbnails.
                        lImg3.setVisibility(View.VISIBLE);
                        imgview = rootView.findViewById(R.id.iv_img7);
                        imgview.setVisibility(View.VISIBLE);
                        imgview.setOnClickListener(l);
                        imgviews.add(imgview);
                    case 6:
                        imgview = rootView.findViewById(R.id.iv_img6);
                        imgview.setVisibility(View.VISIBLE);
                        imgview.setOnClickListener(l);
                        imgviews.add(imgview);
                    case 5:
                        imgview = rootView.findViewById(R.id.iv_img5);
                        imgview.setVisibility(View.VISIBLE);
                        imgview.setOnClickListener(l);
                        imgviews.add(imgview);
                    case 4:
                        lImg2.setVisibility(View.VISIBLE);
                        imgview = rootView.findViewById(R.id.iv_img4);
                        imgview.setVisibility(View.VISIBLE);
                        imgview.setOnClickListener(l);
                        imgviews.add(imgview);
                    case 3:
                        imgview = rootView.findViewById(R.id.iv_img3);
                        imgview.setVisibility(View.VISIBLE);
                        imgview.setOnClickListener(l);
                        imgviews.add(imgview);
                    case 2:
                        imgview = rootView.findViewById(R.id.iv_img2);
                        imgview.setVisibility(View.VISIBLE);
                        imgview.setOnClickListener(l);
                        imgviews.add(imgview);
                    case 1:
                        lImg1.setVisibility(View.VISIBLE);
                        imgview = rootView.findViewById(R.id.iv_img1);
                        imgview.setVisibility(View.VISIBLE);
                        imgview.setOnClickListener(l);
                        imgviews.add(imgview);
                }
                // imgviews is in reverse order, so index num - i - 1 pairs URL i with iv_img(i+1).
                // For num 3 the list is [iv_img3, iv_img2, iv_img1], and URL 0 goes to index 2,
                // which is iv_img1.
                for (int i = 0; i < num; i++) {
                    ImageLoader.loadUrl(context, imgviews.get(num - i - 1), StringUtils.buildAvatarUrl(imageUrls.get(i)));
                }
            }
            // The error or loading layout is hidden only when everything above ran without an
            // exception.
            errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by both buttons, which get this listener only in states 0 and 1. It reads id, state
     * and type as last set by showDetail, so it always acts on the detail currently shown.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            switch (v.getId()) {
                case R.id.btn_left:
                    Bundle bundle = new Bundle();
                    // The left button hands the current record id to TextPostFragment.
                    bundle.putInt("id", id);
                    addFragmentWithBundle(new TextPostFragment(), bundle);
                    break;
                case R.id.btn_right:
                    HashMap<String, String> map = new HashMap<>();
                    // State 0 posts access_confirm with state "1", and state 1 posts access_pass
                    // with the record's type. Both send the current userId as eid and reload on
                    // success; any other state posts nothing.
                    if (state == 0) {//确认放行
                        ParamUtil.putInt(map, "id", id);
                        ParamUtil.putInt(map, "eid", AppContext.userId);
                        ParamUtil.putString(map, "state", "1");
                        IntentRouter.showPostDialogWithBack(getFragment(), "确认放行？", "access_confirm", map, new IdCallback() {
                            @Override
                            public void onSuccess(int id)
                            {
                                loadData();
                            }

                            // A failed post leaves the detail as it is drawn and triggers no
                            // reload.
                            @Override
                            public void onFailed()
                            {
                            }
                        }, false);
                    } else if (state == 1) {//核实通过
                        ParamUtil.putInt(map, "id", id);
                        ParamUtil.putInt(map, "eid", AppContext.userId);
                        ParamUtil.putInt(map, "type", type);
                        IntentRouter.showPostDialogWithBack(getFragment(), "核实通过？", "access_pass", map, new IdCallback() {
                            @Override
                            public void onSuccess(int id)
                            {
                                loadData();
                            }

                            @Override
                            public void onFailed()
                            {
                            }
                        }, false);
                    }
                    break;
            }
        }
    };

}
