/*
 * Lists task participants for review. View type 0 rows head a group with a name and head count,
 * and view type 1 rows show one participant's avatar, name, submitted text, time and photos. When
 * the adapter is checkable, participants in status 2 or 3 get a panel with reject and approve
 * buttons. Either button asks for confirmation in a dialog and posts the verdict to mission/check;
 * on success it hides the panel and posts event 2577. Tapping a photo opens a full-screen pager
 * over the participant's image list.
 */
package com.privinor.staff.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.MissionMap;
import com.privinor.staff.bean.Task;
import com.privinor.staff.bean.TaskCheckTitle;
import com.privinor.staff.widget.decoration.HqSpaceItemDecoration;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.image.ImagePagerLauncher;
import app.callback.IdCallback;
import app.util.StringUtils;
import app.util.EventPoster;
import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.ParamUtil;
import app.util.IntentRouter;

import java.util.HashMap;

public class TaskCheckAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Host used to show the confirmation dialog for review posts.
     */
    private Fragment fragment;
    /**
     * When false, the review panel's visibility is never set and stays as the layout inflates it.
     */
    private boolean checkable;

    public TaskCheckAdapter(Fragment fragment, boolean checkable) {
        super(null);
        this.checkable = checkable;
        this.fragment = fragment;
        addItemType(0, R.layout.item_mission_check_title);
        addItemType(1, R.layout.item_mission_check_item2);

    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                TaskCheckTitle title = (TaskCheckTitle) item;
                helper.setText(R.id.tv_title, title.getName());
                // The count follows a full-width colon; for example, a count of 3 gives ：3人.
                helper.setText(R.id.tv_all, "：" + title.getNum() + "人");
                break;
            case 1:
                Task.People people = (Task.People) item;

                ImageView ivAvatar = helper.getView(R.id.iv_head);
                if (!StringUtils.isEmpty(people.getEmployeeObj().getAvatar()))
                    ImageLoader.loadUrl(getContext(), ivAvatar, StringUtils.buildAvatarUrl(people.getEmployeeObj().getAvatar()));
                else
                    ivAvatar.setImageResource(R.drawable.head);
                helper.setText(R.id.tv_name, people.getEmployeeObj().getName());

                final View checkView = helper.getView(R.id.li_check);
                if (checkable) {
                    // Only statuses 2 and 3 can be reviewed. Any other status hides the panel,
                    // which also resets a recycled view that showed the panel for an earlier row.
                    switch (people.getStatus()) {
                        case 2:
                        case 3:
                            checkView.setVisibility(View.VISIBLE);
                            // Listeners are set again on every bind, so a recycled row's buttons
                            // act on the participant now shown, whose mission id the click
                            // captures.
                            helper.getView(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HashMap<String, String> params = new HashMap<>();
                                    // The request carries the mission id, the signed-in user as
                                    // operator, and isPass 0 for a rejection.
                                    ParamUtil.put(params, "missionId", people.getMissionId());
                                    ParamUtil.put(params, "optEid", AppContext.userId);
                                    ParamUtil.put(params, "isPass", 0);
                                    IntentRouter.showPostDialogNoBack(fragment, "确认不通过？", "mission/check", params, new IdCallback() {
                                        @Override
                                        public void onSuccess(int code) {
                                            // The panel is hidden right away and event 2577 is
                                            // posted through EventPoster. The failure callback
                                            // does nothing, so the panel and its buttons stay
                                            // available for another attempt.
                                            checkView.setVisibility(View.GONE);
                                            EventPoster.postEvent(2577);
                                        }

                                        @Override
                                        public void onFailed() {

                                        }
                                    });
                                }
                            });
                            helper.getView(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HashMap<String, String> params = new HashMap<>();
                                    ParamUtil.put(params, "missionId", people.getMissionId());
                                    ParamUtil.put(params, "optEid", AppContext.userId);
                                    // Same request as the rejection, except that isPass is 1.
                                    ParamUtil.put(params, "isPass", 1);
                                    IntentRouter.showPostDialogNoBack(fragment, "确认通过？", "mission/check", params, new IdCallback() {
                                        @Override
                                        public void onSuccess(int code) {
                                            checkView.setVisibility(View.GONE);
                                            EventPoster.postEvent(2577);
                                        }

                                        @Override
                                        public void onFailed() {

                                        }
                                    });
                                }
                            });
                            break;
                        default:
                            checkView.setVisibility(View.GONE);
                            break;
                    }
                }

                final MissionMap overMissionMap = people.getOverMissionMap();
                final TextView contentView = helper.getView(R.id.tv_content);
                final TextView timeView = helper.getView(R.id.tv_time);
                final RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                if (overMissionMap != null) {
                    // Expects getImgs() to return a list. A non-empty list shows a four-column
                    // grid, with a new ImageViewAdapter on each bind.
                    if (overMissionMap.getImgs().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
                        BaseQuickAdapter<String, BaseViewHolder> adapter = new ImageViewAdapter(overMissionMap.getImgs());
                        // A recycled RecyclerView keeps its decorations, so the spacing decoration
                        // is added only the first time; adding it on every bind would stack the
                        // spacing.
                        if (recyclerView.getItemDecorationCount() == 0)
                            recyclerView.addItemDecoration(new HqSpaceItemDecoration(DensityUtils.dpToPx(10.0F), false, 1));
                        recyclerView.setAdapter(adapter);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Opens the pager at the tapped position over the full image list,
                                // reaching the outer adapter's context through the static helper.
                                ImagePagerLauncher.startWithUrls(getAdapterContext(TaskCheckAdapter.this), position, overMissionMap.getImgs());
                            }
                        });
                    } else {
                        recyclerView.setVisibility(View.GONE);
                    }
                    // Status 0 hides the time even when a creation time exists. Otherwise the time
                    // shows as yyyy/MM/dd HH:mm, or is hidden when empty.
                    if (people.getStatus() != 0) {
                        if (!StringUtils.isEmpty(overMissionMap.getCreateTime())) {
                            timeView.setText(StringUtils.formatTimestamp(overMissionMap.getCreateTime(), "yyyy/MM/dd HH:mm"));
                            timeView.setVisibility(View.VISIBLE);
                        } else {
                            timeView.setVisibility(View.GONE);
                        }
                    } else {
                        timeView.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(overMissionMap.getContent())) {
                        contentView.setText(overMissionMap.getContent());
                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        contentView.setVisibility(View.GONE);
                    }
                } else {
                    // Without submission data all three views are hidden, so a recycled row does
                    // not keep an earlier participant's content.
                    recyclerView.setVisibility(View.GONE);
                    timeView.setVisibility(View.GONE);
                    contentView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Static access to the fragment given to the constructor.
     */
    public static Fragment getFragment(TaskCheckAdapter adapter) {
        return adapter.fragment;
    }

    /**
     * Static access to an adapter's context, used by the photo click listener.
     */
    public static Context getAdapterContext(TaskCheckAdapter adapter) {
        return adapter.getContext();
    }
}
