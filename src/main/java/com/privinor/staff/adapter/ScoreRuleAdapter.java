/*
 * Shows each rule's text as one single-text row per rule entry. The superclass is given a null
 * initial data list.
 */
package com.privinor.staff.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.RuleEntity;

public class ScoreRuleAdapter extends BaseQuickAdapter<RuleEntity.Rule, BaseViewHolder> {


    public ScoreRuleAdapter() {
        super(R.layout.item_score_rule, null);
    }

    @Override
    public void convert(BaseViewHolder holder, RuleEntity.Rule rule) {
        holder.setText(R.id.tvText, rule.getRule());
    }
}
