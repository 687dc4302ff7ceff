/*
 * Builds an attendance action sheet for one user and day, with buttons for card-replacement,
 * leave, overtime, business-trip, going-out and appeal requests. The constructor wires the views
 * and shows a loading spinner but not the sheet. A caller must then call loadCheckData, which
 * fetches the user's flow lists, makes visible only the buttons whose lists are non-empty, and
 * then shows the sheet. The shared click listener hands the chosen list to WorkUtil.openFlows or
 * routes to an appeal screen, then dismisses the sheet. State flows one way: the constructor's
 * arguments are stored, loadCheckData fills data and the five lists, and clicks read both.
 */
package app.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.CheckEntity;
import com.privinor.staff.bean.Flow;
import com.privinor.staff.fragment.AppealListFragment;
import com.privinor.staff.fragment.RecordAppealFragment;

import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.util.WorkUtil;
import app.util.EmptyLayoutCallback;
import app.util.IntentRouter;
import app.util.AppUtils;

import java.util.ArrayList;

public class CheckDialog {

    private Dialog dialog;
    private Activity activity;
    private LoadingDialog loadingDialog;
    /**
     * userId, type, zoneId, userName and zoneName are passed unchanged to every WorkUtil.openFlows
     * call; userId also keys the network request and the appeal bundle.
     */
    private int userId, type, zoneId;
    private String userName, clockDay, zoneName;
    public TextView bkButton, qingButton, jiaButton, chuChaiButton, outButton, appealButton, cancelButton;
    /**
     * Stays null until loadCheckData parses an OK response; the click handler reads it only after
     * the loaded check passes.
     */
    private CheckEntity.Data data;
    /**
     * Each list holds the flows for one request kind and is set straight from the parsed data, so
     * any of them may be null or empty.
     */
    private ArrayList<Flow> qjFlows, bkFlows, jbFlows, ccFlows, wcggFlows;
    /**
     * loaded turns true only at the end of a successful parse, after every button has been set up.
     */
    private boolean hasAppeal, loaded;
    private Context context;

    public CheckDialog(Activity activity, int userId, String userName, int type, String clockDay,
                       boolean hasAppeal, int zoneId, String zoneName) {
        this.activity = activity;
        context = activity;
        // The dialog is created here but only shown from onSuccess, so a failed load never puts
        // the sheet on screen.
        dialog = new Dialog(context, R.style.check_dialog);
        dialog.setCanceledOnTouchOutside(true);
        this.activity = activity;
        this.userId = userId;
        this.zoneId = zoneId;
        this.type = type;
        this.userName = userName;
        this.zoneName = zoneName;
        this.clockDay = clockDay;
        this.hasAppeal = hasAppeal;

        // Inflated with no parent; its size comes from the MATCH_PARENT params given to
        // setContentView below.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_check, null);
        bkButton = layout.findViewById(R.id.btnBu);
        qingButton = layout.findViewById(R.id.btnQing);
        jiaButton = layout.findViewById(R.id.btnJia);
        chuChaiButton = layout.findViewById(R.id.btnChuChai);
        outButton = layout.findViewById(R.id.btnOut);
        appealButton = layout.findViewById(R.id.btnAppeal);
        cancelButton = layout.findViewById(R.id.btnCancel);
        bkButton.setOnClickListener(clickListener);
        qingButton.setOnClickListener(clickListener);
        jiaButton.setOnClickListener(clickListener);
        chuChaiButton.setOnClickListener(clickListener);
        outButton.setOnClickListener(clickListener);
        appealButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        Window wd = dialog.getWindow();
        wd.setGravity(Gravity.CENTER);
        dialog.setContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);

        // The spinner appears here and is dismissed only by loadCheckData, in onFailed, after a
        // successful parse, or on a response that is not OK or fails to parse.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
    }

    private void hide() {
        dialog.dismiss();
    }

    private boolean hasItems(ArrayList arrayList) {
        return null != arrayList && arrayList.size() > 0;
    }

    /**
     * One listener serves all six action buttons and dispatches on the view id; the cancel button
     * has its own listener.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Guards every action, since data and the flow lists are unset until loadCheckData has
            // finished; the sheet is closed rather than left open.
            if (!loaded) {
                AppApplication.showToastCenter("数据异常请重试");
                hide();
                return;
            }
            switch (v.getId()) {
                case R.id.btnBu:
                    // The monthly limit check: with bkNum 3 and hasBkNum 3, 3 >= 3 blocks the
                    // request and the toast names the limit of 3; with hasBkNum 2 the flow opens.
                    if (data.getHasBkNum() >= data.getBkNum()) {
                        hide();
                        AppApplication.showToastCenter("月补卡次数不能超过" + data.getBkNum() + "次");
                        return;
                    }
                    // Each request kind passes its own integer code, 1 to 5, together with its own
                    // flow list and title to WorkUtil.openFlows.
                    WorkUtil.openFlows(activity, 1, bkFlows, "补卡申请", userId, userName, type, zoneId, zoneName);
                    hide();
                    break;
                case R.id.btnQing:
                    WorkUtil.openFlows(activity, 2, qjFlows, "请假申请", userId, userName, type, zoneId, zoneName);
                    hide();
                    break;
                case R.id.btnJia:
                    WorkUtil.openFlows(activity, 3, jbFlows, "加班申请", userId, userName, type, zoneId, zoneName);
                    hide();
                    break;
                case R.id.btnChuChai:
                    WorkUtil.openFlows(activity, 4, ccFlows, "出差申请", userId, userName, type, zoneId, zoneName);
                    hide();
                    break;
                case R.id.btnOut:
                    WorkUtil.openFlows(activity, 5, wcggFlows, "外出申请", userId, userName, type, zoneId, zoneName);
                    hide();
                    break;
                case R.id.btnAppeal:
                    Bundle bundle = new Bundle();
                    bundle.putInt("uid", userId);
                    bundle.putString("clockDay", clockDay);
                    // hasAppeal, fixed at construction, picks the screen: the appeal list when it
                    // is true, a new appeal record when it is false; both get the same uid and
                    // clockDay bundle.
                    if (hasAppeal) {
                        IntentRouter.startGeneralActivityWithBundle(context, AppealListFragment.class, bundle);
                    } else {
                        IntentRouter.startGeneralActivityWithBundle(context, RecordAppealFragment.class, bundle);
                    }
                    hide();
                    break;

            }
        }
    };

    /**
     * Sends one request per call and sets fields and button states from the reply; it must run
     * after the constructor, which owns the spinner it dismisses.
     */
    public void loadCheckData() {
        ApiRequests.getCheckFlow(userId).enqueue(new EmptyLayoutCallback() {

            @Override
            public void onFailed() {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
                // Dismissing a dialog that was never shown is harmless, so the same hide call
                // serves every failure path.
                hide();
            }

            @Override
            public void onSuccess(String responseString) {
                try {
                    // On a response that is not OK, or on a parse exception, the loading dialog
                    // and the sheet are dismissed, and loaded stays false.
                    if (AppUtils.isResponseOk(responseString)) {
                        CheckEntity entity = AppContext.createGson().fromJson(responseString, CheckEntity.class);
                        data = entity.getData();
                        bkFlows = data.getBk();
                        qjFlows = data.getQj();
                        jbFlows = data.getJb();
                        ccFlows = data.getCc();
                        wcggFlows = data.getWcgg();

                        // Buttons are only ever made visible here, never hidden, so their default
                        // visibility comes from the layout.
                        if (hasItems(bkFlows)) {
                            bkButton.setVisibility(View.VISIBLE);
                            // The label gains a usage note only once a card has been replaced;
                            // e.g. bkNum 3 and hasBkNum 1 give "已补卡1次，剩2次", the remainder being 3
                            // − 1.
                            if (data.getHasBkNum() > 0) {
                                bkButton.setText(Html.fromHtml("<font color='" + AppUtils.textColor + "'>补卡申请</font>" +
                                        "<font color='" + AppUtils.infoTextColor + "'>（已补卡" + data.getHasBkNum() + "次，" +
                                        "剩" + (data.getBkNum() - data.getHasBkNum()) + "次）</font>"));
                            }
                        }

                        if (hasItems(qjFlows)) {
                            qingButton.setVisibility(View.VISIBLE);
                        }

                        if (hasItems(jbFlows)) {
                            jiaButton.setVisibility(View.VISIBLE);
                        }
                        if (hasItems(ccFlows)) {
                            chuChaiButton.setVisibility(View.VISIBLE);
                        }
                        if (hasItems(wcggFlows)) {
                            outButton.setVisibility(View.VISIBLE);
                        }
                        // The appeal button depends on the kqss flag from the response, not on a
                        // flow list, and only the value 1 shows it.
                        if (data.getKqss() == 1) {
                            appealButton.setVisibility(View.VISIBLE);
                        }
                        // loaded is set before the sheet is shown, so any click on a visible sheet
                        // passes the guard.
                        loaded = true;
                        loadingDialog.dismiss();
                        dialog.show();

                    } else {
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                        }
                        hide();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                    }
                    hide();
                }
            }

        });
    }

}
