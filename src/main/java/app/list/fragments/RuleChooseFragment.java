/*
 * Loads the rules for the zoneId and jobType passed in the arguments and lists them. A tap sends
 * the chosen rule's id and text to the target fragment through onActivityResult, then goes back.
 */
package app.list.fragments;

import android.app.Activity;
import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.RuleEntity;

import app.adapter.RuleAdapter;
import app.network.api.ApiRequests;

import java.util.List;

/**
 * 规则选择
 */
public class RuleChooseFragment extends BaseRecyclerFragment {
    @Override
    public int getTitleResId() {
        return R.string.rule_choose;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new RuleAdapter();
    }

    @Override
    public void requestData(boolean isRefresh) {
        super.requestData(isRefresh);
        // Both values are read from the arguments on every request, including refreshes.
        int zoneId = args.getInt("zoneId");
        int jobType = args.getInt("jobType");
        ApiRequests.getTargetRule(zoneId, jobType).enqueue(requestCallback);
    }

    @Override
    public List parseResponse(String response) {
        RuleEntity entity = AppContext.createGson().fromJson(response, RuleEntity.class);
       // The data list is used as the rows as it is.
       return entity.getData();
    }

    @Override
    public void onItemClick(int position, Object item) {
        // The cast assumes every row is a Rule.
        RuleEntity.Rule rule = (RuleEntity.Rule) item;
        Intent i = new Intent();
        i.putExtra("ruleId", rule.getId());
        i.putExtra("rule", rule.getRule());
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, i);
        activity.onBackPressed();
    }
}
