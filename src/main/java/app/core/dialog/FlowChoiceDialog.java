/*
 * Lets the user pick between two flows of one request kind, card replacement (flowType 1) or leave
 * (flowType 2), and then starts the chosen one. The constructor fills in the title and two button
 * labels from flowType and the flows list, and the caller shows it with show. Each button takes
 * its flow by fixed position, 0 or 1, and leave flows go through WorkUtil.openLeaveProcess with
 * the flow's special flag and leave days, while the others go through WorkUtil.openStartProcess.
 */
package app.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.privinor.staff.R;
import com.privinor.staff.bean.Flow;

import app.util.WorkUtil;

import java.util.ArrayList;

public class FlowChoiceDialog {

    private Dialog dialog;
    private String flowTypeName, flowTitle;
    private Activity activity;
    private int zoneId, uid, type, flowType;
    private String userName, zoneName;
    public TextView titleView, flowButton, flowButton2, cancelButton;
    /**
     * Read by fixed index only: entry 0 backs the first button and entry 1 the second, so at least
     * two entries are needed.
     */
    private ArrayList<Flow> flows;

    public FlowChoiceDialog(Activity activity, int flowType, ArrayList<Flow> flows, int uid, String userName, int type, int zoneId, String zoneName) {
        // Any exception during setup is printed and swallowed; the object is still built, but its
        // dialog may lack a content view.
        try {
            this.activity = activity;
            dialog = new Dialog(activity, R.style.check_dialog);
            dialog.setCanceledOnTouchOutside(true);
            this.zoneId = zoneId;
            this.uid = uid;
            this.userName = userName;
            this.zoneName = zoneName;
            this.type = type;
            this.flows = flows;
            this.flowType = flowType;

            LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_check_qing, null);
            titleView = layout.findViewById(R.id.tvTitle);
            flowButton = layout.findViewById(R.id.btnFlow);
            flowButton2 = layout.findViewById(R.id.btnFlow2);
            cancelButton = layout.findViewById(R.id.btnCancel);
            flowButton.setOnClickListener(clickListener);
            flowButton2.setOnClickListener(clickListener);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
            // Only flowType 1 and 2 are handled; for any other value the title and labels keep
            // their layout text and flowTypeName stays null.
            switch (flowType) {
                case 1:
                    flowTypeName = "补卡申请";
                    titleView.setText("请选择你要提交的补卡类型");
                    flowButton.setText("普通补卡流程");
                    // The first button keeps a fixed generic label, while the second shows the
                    // name of flows[1]; with fewer than two flows this get throws and is caught
                    // below.
                    flowButton2.setText(flows.get(1).getFlowName());
                    break;
                case 2:
                    flowTypeName = "请假申请";
                    titleView.setText("请选择你要提交的请假类型");
                    flowButton.setText("普通请假流程");
                    flowButton2.setText(flows.get(1).getFlowName());
                    break;
            }


            Window wd = dialog.getWindow();
            wd.setGravity(Gravity.CENTER);
            dialog.setContentView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hide() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnFlow:
                    Flow flow = flows.get(0);
                    // Leave flows need the flow's special flag and leave days as extra arguments,
                    // so they take a separate launcher.
                    if (flowType == 2) {
                        WorkUtil.openLeaveProcess(activity, flowTypeName, flow, uid, userName, type, flow.getIsSpecial(), flow.getLeaveDay(), zoneId, zoneName);
                    } else {
                        WorkUtil.openStartProcess(activity, flowTypeName, flow, uid, userName, type, zoneId, zoneName);
                    }
                    hide();
                    break;
                case R.id.btnFlow2:
                    Flow flow2 = flows.get(1);
                    if (flowType == 2) {
                        WorkUtil.openLeaveProcess(activity, flowTypeName, flow2, uid, userName, type, flow2.getIsSpecial(), flow2.getLeaveDay(), zoneId, zoneName);
                    } else {
                        // Outside the leave kind, the second flow opens under its own name as
                        // title, while the first flow uses the kind name set in the constructor.
                        WorkUtil.openStartProcess(activity, flow2.getFlowName(), flow2, uid, userName, type, zoneId, zoneName);
                    }
                    hide();
                    break;
            }
        }
    };

}
