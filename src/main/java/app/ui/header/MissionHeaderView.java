/*
 * Builds the header of a task detail screen from a Task. It inflates a fixed layout, then fills a
 * name and avatar, the content with an optional colored tag, start and end times, a status label,
 * and up to nine thumbnails. All of this happens once, inside the constructor. For non-fixed
 * tasks, initView also derives taskId, isPublisher and isExecuting, which the people row's click
 * handler and the static accessors read later. isSolid chooses between the fixed-period layout
 * (type tag, score, people row hidden) and the regular layout with completion counts, while
 * justSee switches the name, avatar and status to the first mission entry's assignee.
 */
package app.ui.header;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.Task;
import com.privinor.staff.bean.TaskTran;

import app.fragment.zone.TaskCheckFragment;
import app.image.ImagePagerLauncher;
import app.ui.fragment.BaseTitleFragment;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;
import app.util.WorkUtil;

import java.util.ArrayList;

/**
 * Holds state derived during construction; its accessors are static and take the instance as an
 * argument rather than being instance methods.
 */
public class MissionHeaderView extends RelativeLayout {
    /**
     * The owning fragment's context, captured in initView; it is used for image loading and,
     * through getViewContext, as the context for launching the image pager.
     */
    private Context context;

    /**
     * Boxed status code of the current user for this task; null is shown as pending, the same
     * label as 0.
     */
    private Integer mineStatus;
    /**
     * Assigned only in the non-fixed branch, so it stays 0 for fixed tasks; it is sent as "id" to
     * the check page.
     */
    private int taskId;

    private Handler handler;

    /**
     * Stays false for fixed tasks, so those always take the non-publisher status labels further
     * down.
     */
    private boolean isPublisher = false;
    /**
     * Set only for the publisher of a non-fixed task; it is true while other_num is above zero and
     * is read when the people row is clicked, after construction has finished.
     */
    private boolean isExecuting = false;

    /**
     * Does all the work up front; the fragment supplies the context and also hosts the check page
     * opened from the people row.
     */
    public MissionHeaderView(BaseTitleFragment context, boolean isSolid, final Task task, boolean justSee) {
        super(context.getContext());

        initView(context, isSolid, task, justSee);
    }

    /**
     * Everything runs inside one try block. Any exception, such as an empty mission list at
     * get(0), stops filling at that point and is only printed, so views set earlier keep their
     * values and later ones keep their layout defaults.
     */
    private void initView(final BaseTitleFragment fragment, boolean isSolid, final Task task, final boolean justSee) {
        context = fragment.getContext();
        try {
            LayoutInflater.from(context).inflate(R.layout.view_mission_header, this, true);

            final View l_person = findViewById(R.id.li_person);

            final TextView tvDot = findViewById(R.id.tvDot);
            TextView tv_person = (TextView) findViewById(R.id.tv_person);// 多少人完成、多少人未完成
            TextView name = findViewById(R.id.tvName);
            TextView tv_content = findViewById(R.id.tv_content);
            TextView tv_time = findViewById(R.id.tv_time);
            TextView tv_finish = findViewById(R.id.tv_finish_time);
            TextView tv_score = findViewById(R.id.tvScore);
            ImageView iv_head = findViewById(R.id.iv_head);
            TextView tv_status = findViewById(R.id.tv_status);
            // Only the first mission entry is used; it supplies the assignee for justSee and the
            // start and end times of fixed tasks.
            final Task.People mine = task.getMissionList().get(0);

            // Both start empty, so a missing publisher gives a blank name and, because the avatar
            // is empty, the default head image.
            String n = "";
            String a = "";
            if (justSee) {
                n = mine.getEmployeeObj().getName();
                a = mine.getEmployeeObj().getAvatar();
            } else {
                if (task.getPublishEmployeeObj() != null) {
                    n = task.getPublishEmployeeObj().getName();
                    a = task.getPublishEmployeeObj().getAvatar();
                }
            }
            name.setText(n);
            if (!StringUtils.isEmpty(a)) {
                ImageLoader.loadUrl(context, iv_head, StringUtils.buildAvatarUrl(a));
            } else {
                iv_head.setImageResource(R.drawable.head);
            }

            mineStatus = task.getMineStatus();

            // Fixed-period tasks hide the people row and show a type tag and a score instead of
            // completion counts.
            if (isSolid) {
                l_person.setVisibility(View.GONE);
                String type = "";
                // Types -1, 1, 2 and 3 map to period tags; any other type leaves the tag empty, so
                // only the colored content shows.
                switch (task.getType()) {
                    case -1:
                        type = "#时间段任务#";
                        break;
                    case 1:
                        type = "#日任务#";
                        break;
                    case 2:
                        type = "#周任务#";
                        break;
                    case 3:
                        type = "#月任务#";
                        break;
                }
                // The tag and the content are colored separately with two font spans rendered
                // through Html.fromHtml.
                tv_content.setText(Html.fromHtml("<font color='" + AppUtils.textActiveBlue + "'>" + type + "</font><font color='" + AppUtils.textColor + "'>" + task.getContent() + "</font>"));

                // For fixed tasks the times come from the mission entry, not the task: the start
                // keeps minutes, the end is date only, and an empty value leaves the layout's
                // default text.
                final String startTime = mine.getCreateTime();
                if (!StringUtils.isEmpty(startTime)) {
                    tv_time.setText(StringUtils.formatTimestamp(startTime, "yyyy/MM/dd HH:mm"));
                }

                final String endTime = mine.getEndTime();
                if (!StringUtils.isEmpty(endTime)) {
                    tv_finish.setText(StringUtils.formatTimestamp(endTime, "yyyy/MM/dd"));
                }

                tv_score.setText("可获得分数：" + task.getScore() + "分");
            } else {
                // Level 9 prefixes a red urgent tag; every other level shows the plain content.
                if (task.getLevel() == 9) {
                    tv_content.setText(Html.fromHtml("<font color='" + AppUtils.redLight + "'>#紧急#</font><font color='" + AppUtils.textColor + "'>" + task.getContent() + "</font>"));
                } else {
                    tv_content.setText(task.getContent());
                }

                String createTime = task.getCreateTime();
                if (!StringUtils.isEmpty(createTime)) {
                    tv_time.setText(StringUtils.formatTimestamp(createTime, "yyyy/MM/dd HH:mm"));
                }

                final String endTime = task.getEndTime();
                if (!StringUtils.isEmpty(endTime)) {
                    tv_finish.setText(StringUtils.formatTimestamp(endTime, "yyyy/MM/dd"));
                }

                this.taskId = task.getId();
                // When there is no publisher, the current user is not treated as the publisher.
                // The result decides both the status text and who
                // may add entries on the check page.
                this.isPublisher = task.getPublishEmployeeObj() != null && task.getPublishEmployeeObj().getId() == AppContext.userId;
                // The listener reads the taskId, isExecuting and isPublisher fields at click time,
                // so it sees values assigned further down in this method.
                l_person.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Bundle args = new Bundle();
                        args.putInt("id", taskId);
                        // canAdd is put only while executing and when an end time exists;
                        // otherwise the key is absent from the bundle.
                        if (isExecuting && !StringUtils.isBlank(endTime)) {
                            args.putBoolean("canAdd", true);
                        }
                        args.putBoolean("isFabu", isPublisher);

                        fragment.addFragmentWithBundle(new TaskCheckFragment(), args);
                    }
                });

                // countTasks summarises the task's missions into the counts used below for the
                // dot, the publisher status and the people line.
                TaskTran tasks = WorkUtil.countTasks(task);
                // Only the publisher gets the pending-check dot and the executing or finished
                // status; for anyone else the dot keeps its layout visibility and the status is
                // set further down.
                if (isPublisher){
                    if (tasks.getNeed_check() > 0) {
                        tvDot.setVisibility(View.VISIBLE);
                    } else {
                        tvDot.setVisibility(View.INVISIBLE);
                    }

                    // Example: other_num 2 shows executing and sets isExecuting to true; 0 shows
                    // finished in the info color, and the check page then gets no canAdd.
                    if (tasks.getOther_num() > 0) {
                        tv_status.setText("执行中");
                        isExecuting = true;
                    } else {
                        tv_status.setText("已完结");
                        isExecuting = false;
                        tv_status.setTextColor(AppUtils.getColor(getContext(), R.color.infoTextColor));
                    }
                }
                // Three counts on one line: not finished, unable to finish and finished, e.g.
                // "2人未完成  1人无法完成  5人已完成".
                tv_person.setText(tasks.getOther_num() + "人未完成  " + tasks.getUnfinish_str() + "人无法完成  " + tasks.getFinish_str() + "人已完成");

            }

            // With justSee, WorkUtil sets the label from the assignee's own status. Otherwise only
            // non-publishers are labelled here, because the publisher's label was already set
            // above.
            if (justSee) {
                WorkUtil.setExpireStatus(tv_status, mine.getStatus());
            } else {
                if (!isPublisher) {
                    if (mineStatus == null) {
                        tv_status.setText("待完成");
                    } else {
                        // Codes -2, -1, 0, 2 and 3 have their own labels; any other value, e.g. 1,
                        // falls to default and shows completed. Expired, review-pending and
                        // completed use the info color, while -1 and 0 keep the layout color.
                        switch (mineStatus) {
                            case -2:
                                tv_status.setText("已过期");
                                tv_status.setTextColor(AppUtils.infoTextColor);
                                break;
                            case -1:
                                tv_status.setText("无法完成");
                                break;
                            case 0:
                                tv_status.setText("待完成");
                                break;
                            case 3:
                                tv_status.setText("已完成，待审核");
                                tv_status.setTextColor(AppUtils.infoTextColor);
                                break;
                            case 2:
                                tv_status.setText("无法完成，待审核");
                                tv_status.setTextColor(AppUtils.infoTextColor);
                                break;
                            default:
                                tv_status.setText("已完成");
                                tv_status.setTextColor(AppUtils.infoTextColor);
                                break;
                        }
                    }
                }
            }

            // 后期-图片处理
            final ArrayList<String> images = task.getImgs();

            // Thumbnails are shown only when there is at least one image. More than nine show the
            // first nine.
            if (images != null && images.size() > 0) {
                final int imgSize = Math.min(images.size(), 9);
                // Three row containers, each holding three thumbnails; a row is made visible only
                // when at least one shown image falls in it.
                final View l_img1 = findViewById(R.id.l_img1);
                final View l_img2 = findViewById(R.id.l_img2);
                final View l_img3 = findViewById(R.id.l_img3);

                // Each thumbnail opens the pager at its own zero-based index in the full images
                // list, e.g. iv_img4 starts at index 3.
                OnClickListener on_img_click = new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        switch (arg0.getId()) {
                            case R.id.iv_img1:
                                ImagePagerLauncher.startWithUrls(getViewContext(MissionHeaderView.this), 0, images);
                                break;
                            case R.id.iv_img2:
                                ImagePagerLauncher.startWithUrls(getViewContext(MissionHeaderView.this), 1, images);
                                break;
                            case R.id.iv_img3:
                                ImagePagerLauncher.startWithUrls(getViewContext(MissionHeaderView.this), 2, images);
                                break;
                            case R.id.iv_img4:
                                ImagePagerLauncher.startWithUrls(getViewContext(MissionHeaderView.this), 3, images);
                                break;
                            case R.id.iv_img5:
                                ImagePagerLauncher.startWithUrls(getViewContext(MissionHeaderView.this), 4, images);
                                break;
                            case R.id.iv_img6:
                                ImagePagerLauncher.startWithUrls(getViewContext(MissionHeaderView.this), 5, images);
                                break;
                            case R.id.iv_img7:
                                ImagePagerLauncher.startWithUrls(getViewContext(MissionHeaderView.this), 6, images);
                                break;
                            case R.id.iv_img8:
                                ImagePagerLauncher.startWithUrls(getViewContext(MissionHeaderView.this), 7, images);
                                break;
                            case R.id.iv_img9:
                                ImagePagerLauncher.startWithUrls(getViewContext(MissionHeaderView.this), 8, images);
                                break;
                            default:
                                break;
                        }
                    }
                };

                ArrayList<ImageView> ivs = new ArrayList<>();

                // 如果图片大小大于3，说明有2行，展示第二个
                switch (imgSize) {
                    // Cases fall through on purpose: entering at imgSize shows that slot and every
                    // lower one, adding them to ivs from the highest slot down to iv_img1. Row two
                    // appears from 4 images, row three from 7.
                    case 9:
                        ImageView iv_img9 = findViewById(R.id.iv_img9);
                        iv_img9.setVisibility(VISIBLE);
                        iv_img9.setOnClickListener(on_img_click);
                        ivs.add(iv_img9);
                    case 8:
                        ImageView iv_img8 = findViewById(R.id.iv_img8);
                        iv_img8.setVisibility(VISIBLE);
                        iv_img8.setOnClickListener(on_img_click);
                        ivs.add(iv_img8);
                    case 7:
                        l_img3.setVisibility(VISIBLE);

                        ImageView iv_img7 = findViewById(R.id.iv_img7);
                        iv_img7.setVisibility(VISIBLE);
                        iv_img7.setOnClickListener(on_img_click);
                        ivs.add(iv_img7);
                    case 6:
                        ImageView iv_img6 = findViewById(R.id.iv_img6);
                        iv_img6.setVisibility(VISIBLE);
                        iv_img6.setOnClickListener(on_img_click);
                        ivs.add(iv_img6);
                    case 5:
                        ImageView iv_img5 = findViewById(R.id.iv_img5);
                        iv_img5.setVisibility(VISIBLE);
                        iv_img5.setOnClickListener(on_img_click);
                        ivs.add(iv_img5);
                    case 4:

                        l_img2.setVisibility(VISIBLE);

                        ImageView iv_img4 = findViewById(R.id.iv_img4);
                        iv_img4.setVisibility(VISIBLE);
                        iv_img4.setOnClickListener(on_img_click);
                        ivs.add(iv_img4);
                    case 3:
                        ImageView iv_img3 = findViewById(R.id.iv_img3);
                        iv_img3.setVisibility(VISIBLE);
                        iv_img3.setOnClickListener(on_img_click);
                        ivs.add(iv_img3);
                    case 2:
                        ImageView iv_img2 = findViewById(R.id.iv_img2);
                        iv_img2.setVisibility(VISIBLE);
                        iv_img2.setOnClickListener(on_img_click);
                        ivs.add(iv_img2);
                    case 1:
                        l_img1.setVisibility(VISIBLE);

                        ImageView iv_img1 = findViewById(R.id.iv_img1);
                        iv_img1.setVisibility(VISIBLE);
                        iv_img1.setOnClickListener(on_img_click);
                        ivs.add(iv_img1);
                        break;
                }

                // ivs holds the slots in reverse, so image i goes to ivs.get(imgSize - i - 1).
                // Example: imgSize 3 gives ivs [iv3, iv2, iv1]; i = 0 loads into iv1 and i = 2
                // into iv3.
                for (int i = 0; i < imgSize; i++) {
                    ImageLoader.loadUrl(context, ivs.get(imgSize - i - 1), StringUtils.buildAvatarUrl(images.get(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value initView derived, e.g. 0 for fixed tasks.
     */
    public static int getTaskId(MissionHeaderView missionHeaderView) {
        return missionHeaderView.taskId;
    }

    /**
     * False unless the viewer is the publisher of a non-fixed task with unfinished members.
     */
    public static boolean isExecuting(MissionHeaderView missionHeaderView) {
        return missionHeaderView.isExecuting;
    }

    public static boolean isPublisher(MissionHeaderView missionHeaderView) {
        return missionHeaderView.isPublisher;
    }

    /**
     * Used by the thumbnail listener as the context for starting the image pager.
     */
    public static Context getViewContext(MissionHeaderView in) {
        return in.context;
    }
}
