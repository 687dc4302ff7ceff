/*
 * Builds and submits a scoring form for one or more chosen staff, in one of two modes picked by
 * the "type" argument. Type 1 grades against a rule: staff are picked first, then a rule limited
 * to their zone and job type. The other mode awards or deducts 1 to 20 points through two pickers.
 * The pickers and the results from the people and rule screens fill the shared selection fields,
 * which the submit action checks before it posts the form with its images.
 */
package com.privinor.staff.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;

import app.base.AppApplication;
import app.list.fragments.RuleChooseFragment;
import app.callback.IdCallback;
import app.util.AppLog;
import app.util.ParamUtil;
import app.util.StringUtils;
import app.ui.fragment.BaseFormFragment;
import app.core.dialog.DialogHelper;
import com.privinor.staff.widget.pickview.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ScorePostFragment extends BaseFormFragment {
    @BindView(R.id.tvType)
    public TextView tvType;
    @BindView(R.id.tvScore)
    public TextView tvScore;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tvTypeTitle)
    public TextView tvTypeTitle;
    @BindView(R.id.lScore)
    public LinearLayout lScore;
    @BindView(R.id.tvWorker)
    public TextView tvWorker;
    @BindView(R.id.l_people)
    public LinearLayout lPeople;

    /**
     * 1 selects the rule-based form; any other value builds the pickers for the point-based one.
     */
    private int postType;
    private String postTitle;
    private OptionsPickerView typePicker;
    private OptionsPickerView scorePicker;
    /**
     * Index chosen in the type picker: -1 until a choice is made, 0 adds and 1 deducts.
     */
    private int selectedScoreType = -1;
    /**
     * Staff ids from the people screen; null until that screen returns a result.
     */
    private ArrayList<String> workerIds;
    /**
     * Points picked from 1 to 20; 0 means nothing has been picked yet, and submit checks for this.
     */
    private int scoreValue = 0;
    /**
     * Zone and job type of the last staff selection in rule mode; a jobType of 0 blocks opening
     * the rule chooser.
     */
    private int zoneId = 0;
    private int jobType;
    /**
     * Id of the chosen rule; 0 means none, and the rule is reset to 0 whenever the staff selection
     * changes in a way that no longer fits it.
     */
    private int ruleId = 0;

    @Override
    public void initView(View view) {
        super.initView(view);

        postType = getArgsBundle().getInt("type");

        // Rule mode keeps the pickers null and hides the score row. onClick shows a picker only
        // when postType is 2, so the null pickers are never used.
        if (postType == 1) {
            postTitle = "常规指标";
            tvTypeTitle.setText("具体指标");

            lScore.setVisibility(View.GONE);
        } else {
            postTitle = "领导评分";

            typePicker = new OptionsPickerView(getContext());
            scorePicker = new OptionsPickerView(getContext());

            final ArrayList<String> labels = new ArrayList<>();
            labels.add("加分");
            labels.add("扣分");
            typePicker.setPickerData(labels);
            typePicker.setOnTimeSelectListener(new OptionsPickerView.OnTimeSelectListener() {
                @Override
                public void onSelect(int options1, int option2, int options3) {
                    try {
                        String label = labels.get(options1);
                        selectedScoreType = options1;
                        tvType.setText(label);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            final ArrayList<String> list = new ArrayList<>();
            // Fills the score picker with the text values "1" to "20"; onSelect parses the chosen
            // entry back to an int.
            for (int i = 1; i < 21; i++) {
                list.add("" + i);
            }
            scorePicker.setPickerData(list);
            scorePicker.setOnTimeSelectListener(new OptionsPickerView.OnTimeSelectListener() {
                @Override
                public void onSelect(int options1, int option2, int options3) {
                    try {
                        String label = list.get(options1);
                        scoreValue = Integer.parseInt(label);
                        tvScore.setText(label);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        setTitleText(postTitle);
        setRightTextAction("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = etContent.getText().toString();

                // Checks run in order and stop at the first failure: non-empty content, at least
                // five characters, at least one image, at least one staff member. Only then are
                // the mode-specific choices checked.
                if (StringUtils.isEmpty(content)) {
                    DialogHelper.showOkDialog(getContext(), getString(R.string.notice_no_content)).show();

                    etContent.setFocusable(true);
                    etContent.requestFocus();
                } else if (etContent.length() < 5) {
                    DialogHelper.showOkDialog(getContext(), getString(R.string.notice_feed_short)).show();

                    etContent.setFocusable(true);
                    etContent.requestFocus();
                } else if (picturesPreviewer.getImages() == 0) {
                    DialogHelper.showOkDialog(getContext(), "请上传图片").show();
                } else if (workerIds == null || workerIds.size() == 0) {
                    DialogHelper.showOkDialog(getContext(), "请选择人员").show();
                } else {
                    // postType 2 needs both a direction and a score. Any other value needs a rule,
                    // so a missing choice stops the post with a dialog.
                    if (postType == 2) {
                        if (selectedScoreType == -1) {
                            DialogHelper.showOkDialog(getContext(), "请选择加分或扣分").show();
                            return;
                        } else {
                            if (scoreValue == 0) {
                                DialogHelper.showOkDialog(getContext(), "请选择分数").show();
                                return;
                            }
                        }
                    } else {
                        if (ruleId == 0) {
                            DialogHelper.showOkDialog(getContext(), "请选择具体指标").show();
                            return;
                        }
                    }

                    AppLog.logError("nowScore=" + scoreValue);

                    String action;
                    Map<String, String> maps = new HashMap<>();
                    // Both actions send the current user as optEid and the staff ids joined by
                    // commas, e.g. ids 3 and 8 become "3,8".
                    if (postType == 1) {
                        action = "ruleGrade";
                        ParamUtil.putInt(maps, "optEid", AppContext.userId);
                        ParamUtil.putString(maps, "targetEids", StringUtils.joinList(workerIds, ","));
                        ParamUtil.putInt(maps, "ruleId", ruleId);
                        ParamUtil.putString(maps, "reason", content);
                    } else {
                        action = "grade";
                        ParamUtil.putInt(maps, "optEid", AppContext.userId);
                        ParamUtil.putString(maps, "targetEids", StringUtils.joinList(workerIds, ","));
                        ParamUtil.putString(maps, "reason", content);
                        // Index 1 of the type picker deducts points
                        if (selectedScoreType == 1) {
                            // Picking "deduct" with 5 points sends a score of -5; "add" with 5
                            // sends 5.
                            ParamUtil.putInt(maps, "score", -scoreValue);
                        } else {
                            ParamUtil.putInt(maps, "score", scoreValue);
                        }
                    }

                    // The confirmation text names the form's title, and the images attached in the
                    // form are sent under the "images" key.
                    postFormKey("确认提交您的" + postTitle, action, maps, new IdCallback() {
                        @Override
                        public void onSuccess(int id) {
                        }

                        @Override
                        public void onFailed() {
                        }
                    }, false, "images");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Request code 2 is the rule chooser opened from lType; any other successful result is
            // treated as the people screen, which is started with code 1.
            if (requestCode == 2) {
                tvType.setText(data.getStringExtra("rule"));
                ruleId = data.getIntExtra("ruleId", 0);
            } else {
                workerIds = data.getStringArrayListExtra("ids");
                ArrayList<String> names = data.getStringArrayListExtra("names");
                // An empty staff selection resets the worker label, and in rule mode also the
                // rule, since a rule without staff cannot be submitted.
                if (workerIds == null || workerIds.size() == 0) {
                    tvWorker.setText("请选择");
                    if (postType == 1) {
                        tvType.setText("请选择");

                        ruleId = 0;
                    }
                } else {
                    if (postType == 1) {
                        int zone = data.getIntExtra("zoneId", 0);
                        int type = data.getIntExtra("jobType", 0);
                        // A different zone or job type invalidates the chosen rule
                        if (zone != zoneId || type != jobType) {
                            tvType.setText("请选择");

                            ruleId = 0;
                        }
                        // zoneId and jobType are updated only in rule mode, so they stay 0 in the
                        // point mode.
                        zoneId = zone;
                        jobType = type;
                    }
                    tvWorker.setText(StringUtils.joinList(names, "，"));
                }
            }
        }
    }

    @OnClick({R.id.l_people, R.id.lScore, R.id.lType})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lScore:
                if (postType == 2) {
                    scorePicker.showAtLocation(tvScore, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.lType:
                if (postType == 2) {
                    typePicker.showAtLocation(tvType, Gravity.BOTTOM, 0, 0);
                } else {
                    // jobType is set only after staff are picked in rule mode, so the rule list
                    // can be filtered by that staff's zone and job type.
                    if (jobType == 0) {
                        AppApplication.showToastCenter("请先选择具体人员");
                    } else {
                        Bundle args = new Bundle();
                        args.putInt("zoneId", zoneId);
                        args.putInt("jobType", jobType);
                        // Opened for result with request code 2, which onActivityResult handles as
                        // a rule choice.
                        replaceFragmentWithBundleForResult(getFragment(), new RuleChooseFragment(), args, 2);
                    }
                }
                break;
            case R.id.l_people:
                Bundle args = new Bundle();
                args.putInt("type", 1);
                // Opened with request code 1; its result carries the ids, names, zoneId and
                // jobType read in onActivityResult.
                replaceFragmentWithBundleForResult(this, new ZoneListFragment(), args, 1);
                break;
        }
    }

    @Override
    public int getTitleRes() {
        // Returns 0 because initView sets the title text directly from postTitle.
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_score_post;
    }
}
