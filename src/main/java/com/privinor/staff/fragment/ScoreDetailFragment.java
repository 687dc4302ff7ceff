/*
 * Shows the details of one score record: requestData fetches it by the id that initView reads from
 * the arguments, and handleData parses the JSON reply and fills the bound views. Up to nine
 * attached images go into three rows of three slots. The score type decides the title, which
 * person's avatar and name are shown, and whether a tappable detail row opens a related record.
 * Tapping an image opens a pager over the full image list, using the same imageUrls field that
 * handleData filled.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ui.fragment.BaseDetailFragment;
import app.image.ImagePagerLauncher;
import app.network.api.ApiRequests;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;
import app.util.WorkUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class ScoreDetailFragment extends BaseDetailFragment {
    @BindView(R.id.tv_score_title)
    public TextView tvScoreTitle;
    @BindView(R.id.tv_score)
    public TextView tvScore;
    @BindView(R.id.iv_avatar)
    public CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.iv_img1)
    public ImageView ivImg1;
    @BindView(R.id.iv_img2)
    public ImageView ivImg2;
    @BindView(R.id.iv_img3)
    public ImageView ivImg3;
    @BindView(R.id.l_img1)
    public LinearLayout lImg1;
    @BindView(R.id.iv_img4)
    public ImageView ivImg4;
    @BindView(R.id.iv_img5)
    public ImageView ivImg5;
    @BindView(R.id.iv_img6)
    public ImageView ivImg6;
    @BindView(R.id.l_img2)
    public LinearLayout lImg2;
    @BindView(R.id.iv_img7)
    public ImageView ivImg7;
    @BindView(R.id.iv_img8)
    public ImageView ivImg8;
    @BindView(R.id.iv_img9)
    public ImageView ivImg9;
    @BindView(R.id.l_img3)
    public LinearLayout lImg3;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.lDetail)
    public LinearLayout lDetail;
    private int scoreId;
    /**
     * Image paths parsed from the record's "images" field; set by handleData and read by
     * imageClickListener, so a tap opens the pager over the list from the most recent response.
     */
    private ArrayList<String> imageUrls;

    @Override
    public String getRequestUrl() {
        // Joins the score id, the class's simple name and the user id into one string with no
        // separators, e.g. scoreId 42 and userId 7 give "42ScoreDetailFragment7", so the value
        // differs per record and per user.
        return scoreId + getClass().getSimpleName() + AppContext.userId;
    }

    @Override
    public void handleData(String json) {
        // Any exception thrown while parsing or binding is caught and printed below; the error
        // layout is hidden only as the last step, so a failure anywhere leaves it showing.
        try {
            // A response that fails this check returns before any view is touched.
            if (!AppUtils.isResponseOk(json)) {
                return;
            }
            JSONObject obj = new JSONObject(json);

            JSONObject data = obj.optJSONObject("data");

            // The image list arrives as a JSON array encoded inside a string, so it is read as
            // text here and parsed again with Gson.
            String images = data.optString("images");
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            imageUrls = AppContext.createGson().fromJson(images, type);

            // Only sizes 1 to 9 match a case; an empty list or one with more than nine entries
            // shows no image at all. For size 5 the cases 5, 4, 3, 2 and 1 run, showing slots 5 to
            // 1 and rows two and one, while row three keeps its layout default.
            if (imageUrls != null) {
                // Falls through so every slot up to the image count is shown
                switch (imageUrls.size()) {
                    case 9:
                        ivImg9.setVisibility(View.VISIBLE);
                        ivImg9.setOnClickListener(imageClickListener);
                        ImageLoader.loadUrl(activity, ivImg9, StringUtils.buildAvatarUrl(imageUrls.get(8)));
                    case 8:
                        ivImg8.setVisibility(View.VISIBLE);
                        ivImg8.setOnClickListener(imageClickListener);
                        ImageLoader.loadUrl(activity, ivImg8, StringUtils.buildAvatarUrl(imageUrls.get(7)));
                    case 7:
                        // Each row container is made visible at the first slot of that row (slots
                        // 7, 4 and 1), so a row appears exactly when at least one of its slots is
                        // filled.
                        lImg3.setVisibility(View.VISIBLE);
                        ivImg7.setVisibility(View.VISIBLE);
                        ivImg7.setOnClickListener(imageClickListener);
                        ImageLoader.loadUrl(activity, ivImg7, StringUtils.buildAvatarUrl(imageUrls.get(6)));
                    case 6:
                        ivImg6.setVisibility(View.VISIBLE);
                        ivImg6.setOnClickListener(imageClickListener);
                        ImageLoader.loadUrl(activity, ivImg6, StringUtils.buildAvatarUrl(imageUrls.get(5)));
                    case 5:
                        ivImg5.setVisibility(View.VISIBLE);
                        ivImg5.setOnClickListener(imageClickListener);
                        ImageLoader.loadUrl(activity, ivImg5, StringUtils.buildAvatarUrl(imageUrls.get(4)));
                    case 4:
                        lImg2.setVisibility(View.VISIBLE);
                        ivImg4.setVisibility(View.VISIBLE);
                        ivImg4.setOnClickListener(imageClickListener);
                        ImageLoader.loadUrl(activity, ivImg4, StringUtils.buildAvatarUrl(imageUrls.get(3)));
                    case 3:
                        ivImg3.setVisibility(View.VISIBLE);
                        ivImg3.setOnClickListener(imageClickListener);
                        ImageLoader.loadUrl(activity, ivImg3, StringUtils.buildAvatarUrl(imageUrls.get(2)));
                    case 2:
                        ivImg2.setVisibility(View.VISIBLE);
                        ivImg2.setOnClickListener(imageClickListener);
                        ImageLoader.loadUrl(activity, ivImg2, StringUtils.buildAvatarUrl(imageUrls.get(1)));
                    case 1:
                        lImg1.setVisibility(View.VISIBLE);
                        ivImg1.setVisibility(View.VISIBLE);
                        ivImg1.setOnClickListener(imageClickListener);
                        ImageLoader.loadUrl(activity, ivImg1, StringUtils.buildAvatarUrl(imageUrls.get(0)));
                        break;
                }
            }

            int scoreType = data.optInt("scoreType");

            int score = data.optInt("score");
            // Positive scores get an explicit plus sign and yellow text, e.g. 5 shows "+5"; zero
            // and negative scores show as plain numbers such as "0" or "-3" in the default text
            // color.
            if (score > 0) {
                tvScore.setText("+" + score);
                tvScore.setTextColor(AppUtils.getColor(activity, R.color.yellow));
            } else {
                tvScore.setText("" + score);
                tvScore.setTextColor(AppUtils.textColor);
            }

            String reason = data.optString("reason");

            // Type 1 links to a source record; types 2 and 3 show the operator's avatar and name;
            // type 4 shows the target's. Any other type leaves the title, avatar and name as the
            // layout sets them.
            switch (scoreType) {
                case 1:
                    // The title label depends on both the score type and the record's own "type"
                    // field, which also picks the detail screen opened on tap.
                    tvScoreTitle.setText(WorkUtil.scoreTypeLabel(1, data.optInt("type")));
                    line.setVisibility(View.VISIBLE);
                    lDetail.setVisibility(View.VISIBLE);
                    // The listener keeps a reference to the parsed data object, so the tap reads
                    // the fields of the response in hand when the listener was set.
                    lDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle args = new Bundle();
                            // Types 1 and 2 open the valuation detail with type 1, types 3 and 4
                            // open it with type 2, and type 5 opens the repair detail by taskId.
                            // Any other value makes the tap do nothing. Every branch passes
                            // justSee as true.
                            switch (data.optInt("type")) {
                                case 1:
                                case 2:
                                    args.putInt("id", data.optInt("appraisalId"));
                                    args.putInt("type", 1);
                                    args.putBoolean("justSee", true);
                                    addFragmentWithBundle(new ValuationDetailFragment(), args);
                                    break;
                                case 3:
                                case 4:
                                    args.putInt("id", data.optInt("appraisalId"));
                                    args.putInt("type", 2);
                                    args.putBoolean("justSee", true);
                                    addFragmentWithBundle(new ValuationDetailFragment(), args);
                                    break;
                                case 5:
                                    args.putInt("id", data.optInt("taskId"));
                                    args.putBoolean("justSee", true);
                                    addFragmentWithBundle(new RepairDetailFragment(), args);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    break;
                case 2:
                    tvScoreTitle.setText(WorkUtil.scoreTypeLabel(2, 0));

                    String optAvatar = data.optString("optAvatar");
                    // The literal text "null" is treated like an empty value, because optString
                    // turns a JSON null into that text; both fall back to the default head
                    // drawable.
                    if (StringUtils.isEmpty(optAvatar) || optAvatar.equals("null")) {
                        ivAvatar.setImageResource(R.drawable.head);
                    } else {
                        ImageLoader.loadUrl(activity, ivAvatar, StringUtils.buildAvatarUrl(optAvatar));
                    }

                    tvName.setText(data.optString("optEname"));
                    break;
                case 3:
                    tvScoreTitle.setText(WorkUtil.scoreTypeLabel(3, 0));

                    optAvatar = data.optString("optAvatar");
                    if (StringUtils.isEmpty(optAvatar) || optAvatar.equals("null")) {
                        ivAvatar.setImageResource(R.drawable.head);
                    } else {
                        ImageLoader.loadUrl(activity, ivAvatar, StringUtils.buildAvatarUrl(optAvatar));
                    }

                    tvName.setText(data.optString("optEname"));
                    break;
                case 4:
                    tvScoreTitle.setText("任务得分");

                    String targetAvatar = data.optString("targetAvatar");
                    if (StringUtils.isEmpty(targetAvatar) || targetAvatar.equals("null")) {
                        ivAvatar.setImageResource(R.drawable.head);
                    } else {
                        ImageLoader.loadUrl(activity, ivAvatar, StringUtils.buildAvatarUrl(targetAvatar));
                    }

                    tvName.setText(data.optString("targetEname"));
                    break;
                default:
                    break;
            }

            String createTime = data.optString("createTime");
            // A missing or empty createTime leaves the time view as the layout sets it; otherwise
            // the timestamp is shown as month-day and hour:minute.
            if (!StringUtils.isEmpty(createTime)) {
                String time = StringUtils.formatTimestamp(createTime, "MM-dd HH:mm");
                tvTime.setText(time);
            }

            // For type 2 the content starts with a label, the "info" field and the "targetName"
            // field in full-width parentheses, then a line break and the reason; every other type
            // shows only the reason.
            if (scoreType == 2) {
                tvContent.setText("具体指标：" + data.optString("info") + "（" + data.optString("targetName") + "）\n" + reason);
            } else {
                tvContent.setText(reason);
            }

            errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestData() {
        // The callback's response is handed to handleData by the base class.
        ApiRequests.getScoreRecordDetail(scoreId).enqueue(requestCallback);
    }

    @Override
    public void initView(View view) {
        // A missing "id" argument gives 0. It is read before super.initView so the field is
        // already set when the base class's setup runs.
        scoreId = args.getInt("id", 0);
        super.initView(view);
    }

    /**
     * Shared by all nine image slots. handleData attaches it only to visible slots, and it maps
     * the tapped slot's view id to its index 0 to 8 in imageUrls, the position where the pager
     * opens.
     */
    public View.OnClickListener imageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The index for each slot matches the list position that handleData loaded into it,
            // e.g. iv_img4 shows imageUrls.get(3) and opens the pager at 3.
            switch (view.getId()) {
                case R.id.iv_img1:
                    ImagePagerLauncher.startWithUrls(getContext(), 0, imageUrls);
                    break;
                case R.id.iv_img2:
                    ImagePagerLauncher.startWithUrls(getContext(), 1, imageUrls);
                    break;
                case R.id.iv_img3:
                    ImagePagerLauncher.startWithUrls(getContext(), 2, imageUrls);
                    break;
                case R.id.iv_img4:
                    ImagePagerLauncher.startWithUrls(getContext(), 3, imageUrls);
                    break;
                case R.id.iv_img5:
                    ImagePagerLauncher.startWithUrls(getContext(), 4, imageUrls);
                    break;
                case R.id.iv_img6:
                    ImagePagerLauncher.startWithUrls(getContext(), 5, imageUrls);
                    break;
                case R.id.iv_img7:
                    ImagePagerLauncher.startWithUrls(getContext(), 6, imageUrls);
                    break;
                case R.id.iv_img8:
                    ImagePagerLauncher.startWithUrls(getContext(), 7, imageUrls);
                    break;
                case R.id.iv_img9:
                    ImagePagerLauncher.startWithUrls(getContext(), 8, imageUrls);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_score_detail;
    }

    @Override
    public int getTitleRes() {
        return R.string.score_detail;
    }
}
