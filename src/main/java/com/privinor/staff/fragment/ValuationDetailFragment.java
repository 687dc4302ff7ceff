/*
 * Shows the detail of one praise or complaint record and sets up the action buttons a staff member
 * may use on it. initView reads the record id, type and display flags from the arguments and works
 * out the user's role from the stored job type. requestPage loads the record, and
 * parseCustomResponse rebuilds the list header, replaces the progress items and turns the bottom
 * button bar on or off. The button choice depends on the record state, the record type, role flags
 * and the response's own flags. Button handlers read the record id and worker data saved during
 * parsing and open follow-up screens, or submit and then refresh.
 */
package com.privinor.staff.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.bean.HqMap;
import com.privinor.staff.bean.ValuationMap;
import com.privinor.staff.bean.Worker;

import app.adapter.ValuationAdapter2;
import app.base.AppApplication;
import app.base.adapter.BaseListAdapter;
import app.callback.IdCallback;
import app.network.api.ApiRequests;
import app.ui.fragment.BaseListFragment;
import app.ui.header.ValuationHeaderView;
import app.util.AppUtils;
import app.util.DensityUtils;
import app.util.EventPoster;
import app.util.IntentRouter;
import app.util.ParamUtil;
import app.util.StringUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ValuationDetailFragment extends BaseListFragment<ValuationMap> {
    @BindView(R.id.l_btn)
    public LinearLayout lBtn;
    @BindView(R.id.btn_left)
    public Button btnLeft;
    @BindView(R.id.btn_mid)
    public Button btnMid;
    @BindView(R.id.btn_right)
    public Button btnRight;
    /**
     * 1 for praise, and any other value for complaint, as in the title set in initView.
     */
    private int type;
    /**
     * Starts as an empty string so the "0" check in the adjust handlers works even before a
     * response has been parsed.
     */
    private String date = "";
    private String location;
    /**
     * titles and names are rebuilt from each response and passed to the adjust screen as "items"
     * and "ename".
     */
    private String titles;
    private String names;
    /**
     * Maps a department id to the workers listed for it in the last parsed response; it is wrapped
     * in an HqMap for the adjust screen.
     */
    private HashMap<Integer, ArrayList<Worker>> departmentWorkers;
    private int bottomMargin;// 修改RefreshView的bottom位置
    /**
     * Defaults to true; when false, parseCustomResponse skips all button setup and does not store
     * location, date, titles, names or workers.
     */
    private boolean needDeal;
    /**
     * hasComplain and hasPraise come from the response's hjComplain and hjPraise flags and narrow
     * what leaders may do.
     */
    private boolean hasComplain;
    private boolean hasPraise;
    /**
     * One shared instance that showBottomBar and hideBottomBar both change, so the refresh view's
     * bottom margin always follows the bar state.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * True for job types 1 and 2, while isManager is true for 6 and 7; other job types get neither
     * flag.
     */
    private boolean isLeader;
    private boolean justSee;// 只查看，无更多操作
    private boolean isManager;
    /**
     * Read from app preferences in initView; besides the role flags, the value 2 unlocks complaint
     * dispatch and 3 unlocks the scoring buttons.
     */
    private int jobType;
    private boolean hideUser;//不显示表扬、投诉业主
    /**
     * Kept so the next parse can remove the old header before adding a new one, which stops
     * headers from stacking on refresh.
     */
    private ValuationHeaderView headerView;

    /**
     * Event delivery is switched on so handleEvent can react to code 2566.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Gson uses this type to read the response's "progress" string into the adapter items.
     */
    @Override
    public Type getDataType() {
        return new TypeToken<ArrayList<ValuationMap>>() {
        }.getType();
    }

    @Override
    public BaseListAdapter<ValuationMap> createAdapter() {
        return new ValuationAdapter2(this);
    }

    /**
     * Returns 0 because initView sets the title text directly.
     */
    @Override
    public int getTitleResId() {
        return 0;
    }

    /**
     * The page number is ignored; both the base call and the request use the record id in lastId,
     * so every refresh loads the same single record.
     */
    @Override
    public void requestPage(int page) {
        super.requestPage(lastId);
        ApiRequests.getAppraisalDetail(lastId)
                .enqueue(cacheHandler.getHandler());
    }

    /**
     * Returns false for a response that is not OK and true after a full parse. Any exception, such
     * as a missing "data" or "departments" entry, is printed and the base parser handles the raw
     * response instead.
     */
    @Override
    public boolean parseCustomResponse(String response) {
        try {

            if (AppUtils.isResponseOk(response)) {
                JSONObject jsonObject = new JSONObject(response);
                if (headerView != null) {
                    listView.removeHeaderView(headerView);
                }

                    JSONObject data = jsonObject.optJSONObject("data");

                    // Record state: 1 gets the accept buttons, 2 and 4 the complaint detail
                    // buttons, and 2 also the scoring buttons for job type 3.
                    int real_state = data.optInt("real_state");
                    hasComplain = data.optBoolean("hjComplain");
                    hasPraise = data.optBoolean("hjPraise");

                    JSONArray departments = data.optJSONArray("departments");
                    String staffName = "";
                    // Builds the header's staff label, joining departments with "、": a department
                    // without a person shows its item, and one with a person shows "man(item)".
                    // Example: [{item A, hasMan 0}, {item B, hasMan 1, man X}] gives "A、X(B)".
                    for (int i = 0; i < departments.length(); i++) {
                        JSONObject department = departments.optJSONObject(i);
                        String item = department.optString("item");
                        int hasPeople = department.optInt("hasMan");
                        if (hasPeople == 0) {
                            if (i == 0) {
                                staffName += item;
                            } else {
                                staffName += "、" + item;
                            }
                        } else {
                            String man = department.optString("man");
                            if (i == 0) {
                                staffName += man + "(" + item + ")";
                            } else {
                                staffName += "、" + man + "(" + item + ")";
                            }
                        }
                    }
                    // The header is built from the whole data object and its adjustInfo entry, so
                    // it is recreated on every successful parse.
                    headerView = new ValuationHeaderView(activity, type, hideUser, staffName, data, data.optJSONObject("adjustInfo"), null);
                    listView.addHeaderView(headerView);

                // Replaces the list items with the progress entries.
                items = AppContext.createGson().fromJson(data
                        .optString("progress"), getDataType());

                // This block covers the buttons and also the storing of location, date and worker
                // data further down.
                if (needDeal) {
                    boolean deal = data.optBoolean("isdeal");
                    int adjust = data.optInt("adjust");
                    if (real_state == 1) {// 待受理

                        // Type 1 awaiting acceptance: managers, or leaders when hjPraise is false,
                        // get the bar with an optional adjust button and a submit button.
                        if (type == 1) {
                            //表扬处理权限
                            if (isManager || (!hasPraise && isLeader)) {
                                showBottomBar();
                                // adjust equal to 2 means no adjust button is set up here; any
                                // other value shows it.
                                if (adjust != 2) {
                                    btnLeft.setVisibility(View.VISIBLE);
                                    btnLeft.setText("信息调整");
                                    btnLeft.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            HqMap hqMap = new HqMap(departmentWorkers);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("map", hqMap);
                                            bundle.putInt("id", lastId);
                                            bundle.putInt("type", type);
                                            bundle.putString("items", titles);
                                            bundle.putString("ename", names);
                                            // Example: a date of "0" is left out of the bundle,
                                            // while "" or a real value is passed as "time".
                                            if (!date.equals("0")) {
                                                bundle.putString("time", date);
                                            }
                                            if (!StringUtils.isEmpty(location)) {
                                                bundle.putString("location", location);
                                            }
                                            addFragmentWithBundle(new ValuationAdjustFragment(), bundle);
                                        }
                                    });
                                }

                                btnRight.setText("确认提交");
                                btnRight.setVisibility(View.VISIBLE);
                                btnRight.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // The submit request carries the record id, the current
                                        // user's id and the record type.
                                        HashMap<String, String> params = new HashMap<>();
                                        ParamUtil.put(params, "aid", lastId);
                                        ParamUtil.put(params, "eid", AppContext.userId);
                                        ParamUtil.put(params, "type", type);
                                        IntentRouter.showRequestDialog(getFragment(), "确认提交表扬信息",
                                                "appraisals/submit", params, new IdCallback() {
                                                    @Override
                                                    public void onSuccess(int arrangeId) {
                                                        // After a successful submit the bar is hidden, this
                                                        // screen reloads and event 2566 is posted so other
                                                        // screens listening for it reload too.
                                                        hideBottomBar();
                                                        onRefresh2();
                                                        EventPoster.postEvent(2566);
                                                    }

                                                    @Override
                                                    public void onFailed() {

                                                    }
                                                });
                                    }
                                });
                            } else {
                                btnLeft.setVisibility(View.GONE);
                            }
                        }
                        // Type 2 awaiting acceptance: the same role rule, using hjComplain, gives
                        // an adjust button and a start button that opens the assign screen.
                        if (type == 2) {
                            //投诉处理权限
                            if (isManager || (!hasComplain && isLeader)) {
                                showBottomBar();
                                if (adjust != 2) {
                                    btnLeft.setVisibility(View.VISIBLE);
                                    btnLeft.setText("信息调整");
                                    btnLeft.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            HqMap hqMap = new HqMap(departmentWorkers);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("map", hqMap);
                                            bundle.putInt("id", lastId);
                                            bundle.putInt("type", type);
                                            bundle.putString("items", titles);
                                            bundle.putString("ename", names);
                                            if (!date.equals("0")) {
                                                bundle.putString("time", date);
                                            }
                                            if (!StringUtils.isEmpty(location)) {
                                                bundle.putString("location", location);
                                            }
                                            addFragmentWithBundle(new ValuationAdjustFragment(), bundle);
                                        }
                                    });
                                } else {
                                    // With adjust equal to 2 the left and middle buttons are both
                                    // hidden, which leaves only the start button.
                                    btnLeft.setVisibility(View.GONE);
                                    btnMid.setVisibility(View.GONE);
                                }

                                btnRight.setText("开始处理");
                                btnRight.setVisibility(View.VISIBLE);
                                btnRight.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Bundle bundle = new Bundle();

                                        bundle.putString("title", "指派处理人");
                                        bundle.putInt("id", lastId);
                                        bundle.putInt("type", 1);
                                        addFragmentWithBundle(new ArrangeFragment(), bundle);
                                    }
                                });
                            } else {
                                btnLeft.setVisibility(View.GONE);
                            }
                        }
                    }

                    if (type == 2) {
                        // 非待受理状态时隐藏底部按钮
                        if (!isManager && !isLeader || real_state == 1) {

                        } else {
                            hideBottomBar();
                        }
                        // States 2 and 4 always show the middle details button, even for users
                        // without further rights.
                        if (real_state == 2 || real_state == 4) {

                            // 处理明细
                            showBottomBar();
                            btnLeft.setVisibility(View.GONE);
                            btnRight.setVisibility(View.GONE);
                            btnMid.setVisibility(View.VISIBLE);
                            btnMid.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putInt("id", lastId);
                                    bundle1.putInt("type", 1);//显示处理明细
                                    addFragmentWithBundle(new FeedUpdateFragment(), bundle1);
                                }
                            });

                            if (isManager || isLeader || deal) {

                                // Left and right buttons follow the same rule, since the right
                                // one's hide test is the exact negation: managers, or job type 2
                                // with hjComplain false, get both.
                                if (isManager || (!hasComplain && jobType == 2)) {
                                    //展示操作权限
                                    btnLeft.setVisibility(View.VISIBLE);
                                    btnLeft.setText("派人");
                                    btnLeft.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            Bundle bundle = new Bundle();
                                            bundle.putString("title", "新增处理人");
                                            bundle.putInt("id", lastId);
                                            bundle.putInt("type", 1);
                                            bundle.putBoolean("addNew", true);
                                            addFragmentWithBundle(new ArrangeFragment(), bundle);
                                        }
                                    });
                                } else {
                                    btnLeft.setVisibility(View.GONE);
                                }

                                if (!isManager && (hasComplain || jobType != 2)) {
                                    btnRight.setVisibility(View.GONE);
                                } else {
                                    btnRight.setVisibility(View.VISIBLE);
                                    btnRight.setText("完成处理");
                                    btnRight.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("id", lastId);
                                            bundle.putInt("type", 2);//完成处理
                                            addFragmentWithBundle(new FeedUpdateFragment(), bundle);
                                        }
                                    });
                                }
                            }
                        }
                    } else if (real_state == 2 && jobType == 3 && deal) {
                        // Reached only for types other than 2 in state 2 when the user has job
                        // type 3 and the response sets isdeal; the two buttons open the update
                        // screen with state 0 or 1.
                        showBottomBar();
                        btnLeft.setText("不加分");
                        btnLeft.setVisibility(View.VISIBLE);
                        btnRight.setText("加分");
                        btnRight.setVisibility(View.VISIBLE);

                        btnLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", lastId);
                                bundle.putInt("state", 0);
                                addFragmentWithBundle(new FeedUpdateFragment(), bundle);
                            }
                        });
                        btnRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", lastId);
                                bundle.putInt("state", 1);
                                addFragmentWithBundle(new FeedUpdateFragment(), bundle);
                            }
                        });
                    } else {
                        // Other cases hide the bar unless the record awaits acceptance, where the
                        // type-specific block above already decided.
                        if (real_state != 1) hideBottomBar();
                    }

                // Stored for the adjust buttons, whose handlers read these fields when clicked
                // rather than when created.
                location = data.optString("location");
                date = data.optString("date");
                // 存储处理人
                departmentWorkers = new HashMap<>();
                titles = "";
                names = "";
                if (departments.length() > 0) {
                    for (int i = 0; i < departments.length(); i++) {
                        JSONObject department = (JSONObject) departments.opt(i);
                        String title = department.optString("title");
                        int eid = department.optInt("eid");
                        String name = department.optString("name");
                        // Worker data is gathered only while the record awaits acceptance; in
                        // other states the map stays empty and both strings stay "".
                        if (real_state == 1) {
                            // Titles are joined with "，" and skipped when already present as a
                            // substring. Example: titles A, A, B give "A，B".
                            if (!titles.contains(title)) {
                                if (i == 0) {
                                    titles = title;
                                } else {
                                    titles += "，" + title;
                                }
                            }
                            // Only positive employee ids add to the names text; addWorker keeps
                            // any non-zero id.
                            if (eid > 0) {

                                if (StringUtils.isEmpty(names)) {
                                    names = name;
                                } else {
                                    names += "，" + name;
                                }
                            }
                            // Called even for a department with no person, so that department
                            // still appears in the map with an empty list.
                            addWorker(department.optInt("department_id"), eid, name);
                        }
                    }
                }
                }


            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return super.parseCustomResponse(response);
        }

        return true;
    }

    @Override
    public void initView(View rootView) {
        // Arguments are read before the base initView call: lastId holds the record id, needDeal
        // defaults to true, and hideUser and justSee default to false.
        showEmptyView = true;
        isCacheEnabled = false;
        loadMoreEnabled = false;
        lastId = args.getInt("id");
        type = args.getInt("type");
        needDeal = args.getBoolean("deal", true);
        hideUser = args.getBoolean("hideUser", false);
        justSee = args.getBoolean("justSee", false);
        // The cache key is scoped to the current user, although caching is switched off just
        // above.
        cacheKey = AppContext.userId + getClass().getSimpleName() + "java";
        super.initView(rootView);
        setTitleText((type == 1 ? "表扬" : "投诉") + "详情");
        jobType = AppApplication.getIntPref("job_type");
        isManager = jobType == 6 || jobType == 7;
        isLeader = jobType == 1 || jobType == 2;
        // The refresh view fills its parent, and its bottom margin of 52.5 dp is added only while
        // the button bar is shown.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bottomMargin = DensityUtils.dpToPx(52.5f);
        refreshLayout.setLayoutParams(layoutParams);

    }

    /**
     * Clears the margin and hides the bar even when justSee is set.
     */
    private void hideBottomBar() {
        layoutParams.setMargins(0, 0, 0, 0);
        refreshLayout.setLayoutParams(layoutParams);
        lBtn.setVisibility(View.GONE);
    }

    /**
     * Does nothing when justSee is set, so view-only screens never show the bar or change its
     * margin.
     */
    private void showBottomBar() {
        if (!justSee) {
            layoutParams.setMargins(0, 0, 0, bottomMargin);
            refreshLayout.setLayoutParams(layoutParams);
            lBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleEvent(EventCenter eventCenter) {
        super.handleEvent(eventCenter);
        // 2566 is the code posted after a successful praise submit, so any open detail screen
        // reloads its record.
        if (eventCenter.getEventCode() == 2566) {
            onRefresh2();
        }
    }

    /**
     * A new list is created for an unseen department and put back into the map; a zero employee id
     * leaves the list unchanged but still registers the department.
     */
    private void addWorker(int departmentId, int eid, String name) {
        ArrayList<Worker> workers = departmentWorkers.get(departmentId);
        if (workers == null) {
            workers = new ArrayList<>();
        }
        if (eid != 0) {
            workers.add(new Worker(eid, name));
        }
        departmentWorkers.put(departmentId, workers);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_base_repair;
    }
}
