/*
 * Binds inspection records into list rows: the employee's avatar or a default head image, the
 * employee's name, the community name with the title, a colored status label and the creation
 * time. The label is chosen from the numeric status code. The whole binding sits in a try block,
 * so a failure while reading the nested employee or zone objects only prints a stack trace and
 * leaves the row partly filled.
 */
package app.adapter;

import android.widget.TextView;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.InspectEntity;

import de.hdodenhof.circleimageview.CircleImageView;

public class InspectAdapter extends BaseQuickAdapter<InspectEntity.Inspect, BaseViewHolder> {

    public InspectAdapter() {
        super(R.layout.item_inspect);
    }
    @Override
    public void convert(BaseViewHolder helper, InspectEntity.Inspect data) {

        // A null employee or zone object throws here and is caught below; any fields already set
        // on the row stay as they are.
        try {
            CircleImageView iv_head = helper.getView(R.id.iv_head);
            TextView tvStatusRight = helper.getView(R.id.tvStatusRight);

            // An empty avatar falls back to the bundled head drawable instead of loading a URL.
            if (StringUtils.isEmpty(data.getEmployeeObj().getAvatar())) {
                iv_head.setImageResource(R.drawable.head);
            } else {
                ImageLoader.loadUrl(getContext(), iv_head, StringUtils.buildAvatarUrl(data.getEmployeeObj().getAvatar()));
            }
            //员工
            helper.setText(R.id.tvName, data.getEmployeeObj().getName());
            //小区和标题
            helper.setText(R.id.tv_content, "小区：" + data.getZonesObj().getName() + "\n" + "标题：" + data.getTitle());

            TextView tv_time = helper.getView(R.id.tv_time);
            // Statuses 0 and 1 use the active blue. Every other value, including codes not listed
            // here, is shown as completed in the info color.
            switch (data.getStatus()) {
                case 0: {
                    tvStatusRight.setText("待检查");
                    tvStatusRight.setTextColor(AppUtils.textActiveBlue);
                    break;
                }
                case 1: {
                    tvStatusRight.setText("待整改");
                    tvStatusRight.setTextColor(AppUtils.textActiveBlue);
                    break;
                }
                default: {
                    tvStatusRight.setText("已完成");
                    tvStatusRight.setTextColor(AppUtils.infoTextColor);
                    break;
                }
            }
            // The time is set last, so an exception in any earlier step skips it.
            tv_time.setText(StringUtils.formatMinute(data.getCreateTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
