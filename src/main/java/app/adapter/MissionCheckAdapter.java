/*
 * Shows review results for a mission in two row types. Type 0 rows are TaskCheckTitle headers with
 * a head count. Type 1 rows are Task.People entries showing avatar, name, submitted content, time
 * and images. When the adapter is built for the publisher, people in status 2 or 3 get reject and
 * pass buttons. Each button posts to mission/check through a confirmation dialog hosted by the
 * stored fragment. On success it hides the buttons and posts event 2577. Tapping a thumbnail opens
 * the image pager at that position.
 */
package app.adapter;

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

import app.callback.IdCallback;
import app.image.ImagePagerLauncher;
import app.ui.spacing.SpaceItemDecoration;
import app.util.DensityUtils;
import app.util.EventPoster;
import app.util.ImageLoader;
import app.util.IntentRouter;
import app.util.ParamUtil;
import app.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.HashMap;

public class MissionCheckAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Fixed in the constructor. Only when true are the review buttons considered at all.
     */
    private boolean isPublish;
    /**
     * Host for the confirmation dialogs started from the review buttons.
     */
    private Fragment fragment;

    public MissionCheckAdapter(Fragment fragment, boolean isPublish) {
        // Starts with no data; rows are supplied later through the base adapter.
        super(null);
        this.isPublish = isPublish;
        this.fragment = fragment;
        // These type numbers must match the item types the entities report, because convert casts
        // each item by its view type.
        this.addItemType(0, R.layout.item_mission_check_title);
        this.addItemType(1, R.layout.item_mission_check_item2);
    }

    /**
     * Static accessors let the anonymous click handlers reach the fragment and context through
     * MissionCheckAdapter.this.
     */
    public static Fragment getFragment(MissionCheckAdapter adapter) {
        return adapter.fragment;
    }

    public static Context contextOf(MissionCheckAdapter adapter) {
        return adapter.getContext();
    }

    @Override
    public void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                // A type 0 row must hold a TaskCheckTitle, or this cast throws ClassCastException.
                TaskCheckTitle title = (TaskCheckTitle) item;
                helper.setText(R.id.tv_title, title.getName());
                // For num 5 the label reads "：5人".
                helper.setText(R.id.tv_all, "：" + title.getNum() + "人");
                break;
            case 1:
                final Task.People people = (Task.People) item;
                ImageView imageView = helper.getView(R.id.iv_head);
                // With no avatar the bundled head image is set, so a recycled view does not keep
                // another person's picture.
                if (!StringUtils.isEmpty(people.getEmployeeObj().getAvatar())) {
                    ImageLoader.loadUrl(getContext(), imageView, StringUtils.buildAvatarUrl(people.getEmployeeObj().getAvatar()));
                } else {
                    imageView.setImageResource(R.drawable.head);
                }
                helper.setText(R.id.tv_name, people.getEmployeeObj().getName());

                final View checkLayout = helper.getView(R.id.li_check);
                if (isPublish) {
                    int status = people.getStatus();
                    // Only statuses 2 and 3 show the buttons; every other status hides the layout.
                    if (status == 2 || status == 3) {
                        checkLayout.setVisibility(View.VISIBLE);
                        // The listener is replaced on each bind, so it captures the person
                        // currently shown in this row.
                        helper.getView(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                ParamUtil.putParam(hashMap, "missionId", people.getMissionId());
                                ParamUtil.putParam(hashMap, "optEid", AppContext.userId);
                                // isPass 0 rejects. The right-hand button sends the same missionId
                                // and operator id with isPass 1.
                                ParamUtil.putParam(hashMap, "isPass", 0);

                                IntentRouter.showPostDialogNoBack(
                                        getFragment(MissionCheckAdapter.this),
                                        "确认不通过？",
                                        "mission/check",
                                        hashMap,
                                        new IdCallback() {
                                            @Override
                                            public void onSuccess(int id) {
                                                // After a successful post, only this row's button
                                                // layout is hidden.
                                                checkLayout.setVisibility(View.GONE);

                                                // 2577: event posted once a check result is submitted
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
                                HashMap<String, String> hashMap = new HashMap<>();
                                ParamUtil.putParam(hashMap, "missionId", people.getMissionId());
                                ParamUtil.putParam(hashMap, "optEid", AppContext.userId);
                                ParamUtil.putParam(hashMap, "isPass", 1);

                                IntentRouter.showPostDialogNoBack(
                                        getFragment(MissionCheckAdapter.this),
                                        "确认通过？",
                                        "mission/check",
                                        hashMap,
                                        new IdCallback() {
                                            @Override
                                            public void onSuccess(int id) {
                                                checkLayout.setVisibility(View.GONE);

                                                EventPoster.postEvent(2577);
                                            }

                                            @Override
                                            public void onFailed() {

                                            }
                                        });
                            }
                        });
                    } else {
                        checkLayout.setVisibility(View.GONE);
                    }
                }

                // When this is null, the images, time and content views are all hidden.
                final MissionMap overMissionMap = people.getOverMissionMap();

                TextView textView = helper.getView(R.id.tv_content);
                TextView time = helper.getView(R.id.tv_time);
                RecyclerView picture = helper.getView(R.id.recyclerView);
                if (overMissionMap != null) {
                    if (overMissionMap.getImgs().size() > 0) {
                        picture.setVisibility(View.VISIBLE);

                        // Each bind creates a new four-column grid and a new ImageAdapter over the
                        // submitted image URLs.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
                        BaseQuickAdapter<String, BaseViewHolder> taskImageAdapter = new ImageAdapter(overMissionMap.getImgs());
                        // The RecyclerView is recycled with its row, so the spacing decoration is
                        // added only when none is present. Adding it on every bind would stack the
                        // spacing.
                        if (picture.getItemDecorationCount() == 0) {
                            picture.addItemDecoration(
                                    new SpaceItemDecoration(DensityUtils.dpToPx(10.0F), false, 1));
                        }
                        picture.setAdapter(taskImageAdapter);
                        picture.setLayoutManager(gridLayoutManager);

                        taskImageAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Opens the pager at the tapped index over the full list of image
                                // URLs.
                                ImagePagerLauncher.startWithUrls(contextOf(MissionCheckAdapter.this), position, overMissionMap.getImgs());
                            }
                        });
                    } else {
                        picture.setVisibility(View.GONE);
                    }
                    // Status 0 never shows a time. Other statuses show the submit time in the
                    // yyyy/MM/dd HH:mm pattern, when one is present.
                    if (people.getStatus() != 0) {
                        if (!StringUtils.isEmpty(overMissionMap.getCreateTime())) {
                            time.setText(StringUtils.formatWithPattern(overMissionMap.getCreateTime(), "yyyy/MM/dd HH:mm"));
                            time.setVisibility(View.VISIBLE);
                        } else {
                            time.setVisibility(View.GONE);
                        }
                    } else {
                        time.setVisibility(View.GONE);
                    }
                    // Empty content hides the text view instead of leaving text from a recycled
                    // row.
                    if (!StringUtils.isEmpty(overMissionMap.getContent())) {
                        textView.setText(overMissionMap.getContent());
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                } else {
                    picture.setVisibility(View.GONE);
                    time.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                }
                break;
        }
    }
}
