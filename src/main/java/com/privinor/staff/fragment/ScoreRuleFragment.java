/*
 * Loads the rules for the zoneId and jobType in its arguments. When a rule is tapped, it returns
 * that rule's id and text to the target fragment with RESULT_OK and then goes back.
 */
package com.privinor.staff.fragment;

import android.app.Activity;
import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.adapter.ScoreRuleAdapter;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.RuleEntity;

import app.network.api.ApiRequests;

import java.util.List;

public class ScoreRuleFragment extends BaseRecyclerFragment {

    @Override
    public BaseQuickAdapter newAdapter() {
        return new ScoreRuleAdapter();
    }

    @Override
    public void loadData(boolean showDialog) {
        super.loadData(showDialog);
        // The arguments are read on every load, so they must be set before the fragment loads.
        ApiRequests.getTargetRule(args.getInt("zoneId"), args.getInt("jobType")).enqueue(requestCallback);
    }

    @Override
    public List parseData(String data) {
        // The data from the response is used as the row list as it stands.
        return AppContext.getGson().fromJson(data, RuleEntity.class).getData();
    }

    @Override
    public void onItemClick(int position, Object data) {
        // Each row is a RuleEntity.Rule because parseData only returns those.
        RuleEntity.Rule rule = (RuleEntity.Rule) data;
        Intent intent = new Intent();
        intent.putExtra("ruleId", rule.getId());
        intent.putExtra("rule", rule.getRule());
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        activity.onBackPressed();
    }

    @Override
    public int getTitleRes() {
        return R.string.rule_choose;
    }
}
