/*
 * Shows one task's detail as a header plus a list of map items, with cancel, discuss and finish
 * actions that open TaskUpdateFragment. initView reads the id, info, isSolid and justSee
 * arguments. loadPage fetches the detail, and parseResponse rebuilds the header and decides
 * whether the action bar shows. A broadcast receiver and the shared draft_key preference decide
 * whether a draft link appears. Event 2577 triggers a refresh, and the cancel button posts that
 * same code.
 */
package com.privinor.staff.fragment.task;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.TaskDetailEntity;
import com.privinor.staff.fragment.DraftFragment;
import com.privinor.staff.util.MyReceive;

import app.common.AppPreferences;
import app.adapter.MissionMapAdapter;
import app.network.api.ApiRequests;
import app.ui.fragment.BaseTaskListFragment;
import app.ui.header.MissionHeaderView;
import app.util.EventPoster;

import java.util.List;
import java.util.regex.Pattern;

public class DetailFragment extends BaseTaskListFragment {
    private boolean solid;
    private Integer mineStatus;
    private MissionHeaderView dataHelper;
    private int mineMissionId;
    private String info;
    private int itemId;
    private boolean justSee;
    @BindView(R.id.tv_draft)
    public TextView tvDraft;
    @BindView(R.id.l_btn)
    public LinearLayout lBtn;
    private MyReceive receiver;

    /**
     * A draft counts when draft_key contains draft_ followed by this id and no further digit. For
     * itemId 12, the text draft_12, matches while draft_123 does not.
     */
    private void updateDraftVisibility() {
        String draftStr = AppPreferences.getString("draft_key");
        if (Pattern.compile("draft_" + itemId + "(?!\\d)").matcher(draftStr).find()) {
            tvDraft.setVisibility(View.VISIBLE);
            tvDraft.setOnClickListener(draftClickListener);
        } else {
            tvDraft.setVisibility(View.GONE);
        }
    }

    /**
     * Attached only when a draft exists; it opens DraftFragment.
     */
    public View.OnClickListener draftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            addFragment(new DraftFragment());
        }
    };

    /**
     * Every action sends the same id, missionId, info and isSolid, and only type differs. Cancel
     * sends -1 for solid tasks and 2 otherwise, discuss sends 4, and finish sends 1 for solid
     * tasks and 3 otherwise.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_discuss, R.id.btn_finish})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", itemId);
        bundle.putInt("missionId", mineMissionId);
        bundle.putString("info", info);
        bundle.putBoolean("isSolid", solid);
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (solid) {
                    bundle.putInt("type", -1);
                } else {
                    bundle.putInt("type", 2);
                }
                // Cancel also posts event 2577, the code handleEvent answers with onRefresh.
                EventPoster.postEvent(2577);
                break;
            case R.id.btn_discuss:
                bundle.putInt("type", 4);
                break;
            case R.id.btn_finish:
                if (solid) {
                    bundle.putInt("type", 1);
                } else {
                    bundle.putInt("type", 3);
                }
                break;
        }
        addFragmentWithBundle(new TaskUpdateFragment(), bundle);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new MissionMapAdapter(justSee);
    }

    @Override
    public List parseResponse(String response) {
        try {
            TaskDetailEntity entity = AppContext.createGson().fromJson(
                    response, TaskDetailEntity.class);
            // The old header is removed first, so each refresh leaves exactly one header.
            if (dataHelper != null) {
                adapter.removeHeaderView(dataHelper);
            }
            mineMissionId = entity.getData().getMineMissionId();
            dataHelper = new MissionHeaderView(this, solid, entity.getData(), justSee);
            adapter.addHeaderView(dataHelper);
            mineStatus = entity.getData().getMineStatus();
            // Actions show only outside view-only mode and when mineStatus equals 0. The null test
            // comes first because comparing a null Integer with 0 would throw on unboxing.
            if (justSee || mineStatus == null || mineStatus != 0) {
                lBtn.setVisibility(View.GONE);
            } else {
                lBtn.setVisibility(View.VISIBLE);
            }
            return entity.getData().getMapList();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_mission_detail;
    }

    @Override
    public int getTitleResId() {
        return R.string.mission_detail;
    }

    @Override
    public void initView(View view) {
        // The arguments are read before super.initView; createAdapter, loadPage and getCacheKey
        // all read these fields. A missing id becomes 0.
        itemId = args.getInt("id", 0);
        info = args.getString("info");
        solid = args.getBoolean("isSolid");
        justSee = args.getBoolean("justSee", false);
        super.initView(view);
        updateDraftVisibility();
        // WorkUtil.sendAction tells this screen of a draft saved or removed.
        receiver = new MyReceive(activity, getClass().getSimpleName(), base -> updateDraftVisibility());
    }

    @Override
    public void onDestroy() {
        // receiver stays null if initView never ran.
        if (receiver != null) receiver.unregister(activity);
        super.onDestroy();
    }

    @Override
    public String getCacheKey() {
        // The key differs per user, kind and task. With solid true and itemId 7 it ends in
        // DetailFragmenttrue7, so a solid task and a temporary task with the same id never share a
        // cache entry.
        return AppContext.userId + getClass().getSimpleName() + solid + itemId;
    }

    @Override
    public void onItemClick(int position, Object item) {

    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        if (eventCenter.getEventCode() == 2577) {
            onRefresh();
        }
    }

    @Override
    public void loadPage(boolean update) {
        super.loadPage(update);
        // solid selects the kind of task and itemId the task itself.
        ApiRequests.getMissionDetail(solid, itemId).enqueue(
                requestCallback);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
