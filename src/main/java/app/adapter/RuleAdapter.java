/*
 * Shows each scoring rule's text in an item_score_rule row; the adapter is created with no initial
 * data list.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.RuleEntity.Rule;

public class RuleAdapter extends BaseQuickAdapter<Rule, BaseViewHolder> {

    public RuleAdapter() {
        super(R.layout.item_score_rule, null);
    }

    @Override
    public void convert(final BaseViewHolder helper, Rule item) {
        helper.setText(R.id.tvText, item.getRule());
    }
}
