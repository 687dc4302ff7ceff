/*
 * Renders analysis modules in item_analyse cells, giving each module an icon picked by its id and
 * its name, while empty placeholder modules draw as blank white cells.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.Module;

public class ModuleAdapter extends BaseQuickAdapter<Module, BaseViewHolder> {
    public ModuleAdapter() {
        super(R.layout.item_analyse);
    }

    @Override
    public void convert(BaseViewHolder helper, Module module) {
        RelativeLayout lBackground = (RelativeLayout) helper.getView(R.id.lBackground);
        ImageView icon = (ImageView) helper.getView(R.id.iv_icon);
        TextView name = (TextView) helper.getView(R.id.tv_name);
        // Empty cells hide icon and name with INVISIBLE rather than GONE, so the cell keeps its
        // size, and it gets an opaque white background.
        if (module.isEmpty()) {
            icon.setVisibility(View.INVISIBLE);
            name.setVisibility(View.INVISIBLE);
            lBackground.setBackgroundColor(0xffffffff);
        } else {
            // Both views are made visible again because a recycled cell may have been hidden while
            // showing an empty module.
            icon.setVisibility(View.VISIBLE);
            name.setVisibility(View.VISIBLE);
            // Icons map from module ids 1 to 13; any other id sets no image, so the ImageView
            // keeps whatever it already showed.
            switch (module.getModule_id()) {
                case 1:
                    icon.setImageResource(R.mipmap.ic_ana_tousu);
                    break;
                case 2:
                    icon.setImageResource(R.mipmap.ic_ana_biaoyang);
                    break;
                case 3:
                    icon.setImageResource(R.mipmap.ic_ana_repair);
                    break;
                case 4:
                    icon.setImageResource(R.mipmap.ic_ana_score);
                    break;
                case 5:
                    icon.setImageResource(R.mipmap.ic_ana_event);
                    break;
                case 6:
                    icon.setImageResource(R.mipmap.ic_ana_card);
                    break;
                case 7:
                    icon.setImageResource(R.mipmap.ic_ana_mission);
                    break;
                case 8:
                    icon.setImageResource(R.mipmap.ic_ana_record);
                    break;
                case 9:
                    icon.setImageResource(R.mipmap.ic_ana_device);
                    break;
                case 10:
                    icon.setImageResource(R.mipmap.ic_ana_xg);
                    break;
                case 11:
                    icon.setImageResource(R.mipmap.ic_ana_xj);
                    break;
                case 12:
                    icon.setImageResource(R.mipmap.ic_ana_user);
                    break;
                case 13:
                    icon.setImageResource(R.mipmap.ic_ana_worker);
                    break;
            }

            // The name is set for every non-empty module, whether or not its id matched an icon.
            name.setText(module.getName());
        }
    }
}
