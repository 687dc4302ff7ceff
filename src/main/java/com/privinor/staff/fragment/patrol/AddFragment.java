/*
 * Collects one patrol record. initView reads the device id and version, wires the result radios
 * and the item list, and starts loadItems. loadItems fetches the check items and builds a parallel
 * list of PatrolSubItem values, one per item in the same order. Rows show and edit those values by
 * position: taps on the marks set "1" or "0", and typed rows write back through a TextWatcher.
 * onViewClicked checks the result, and for an abnormal result the remark or image count, then
 * builds a PatrolPost and submits it with the images through the base form's confirmation dialog.
 */
package com.privinor.staff.fragment.patrol;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.PatrolItem;
import com.privinor.staff.bean.PatrolItemEntity;
import com.privinor.staff.bean.PatrolPost;
import com.privinor.staff.bean.PatrolSubItem;

import app.adapter.PatrolItemAdapter;
import app.base.AppApplication;
import app.callback.IdCallback;
import app.network.api.ApiRequests;
import app.ui.fragment.BaseFormFragment;
import app.core.dialog.DialogHelper;
import app.util.AppUtils;
import app.util.EventPoster;
import app.util.ResponseCallback;
import app.util.StringUtils;

import java.util.ArrayList;

/**
 * Form for one device patrol (巡检): the device's check items (an on-off item is passed or failed, a
 * typed item takes its value), the result, normal or abnormal, a remark and photos. Opened from
 * PatrolFragment with the device "id" and its "version". A result must be chosen, and an abnormal
 * result also needs text or an image.
 */
public class AddFragment extends BaseFormFragment {
    @BindView(R.id.etInput)
    public EditText etInput;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
    @BindView(R.id.radioGroup)
    public RadioGroup radioGroup;
    @BindView(R.id.radio1)
    public RadioButton radio1;
    @BindView(R.id.radio2)
    public RadioButton radio2;
    @BindView(R.id.btnSubmit)
    public Button btnSubmit;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Taken from the "id" argument; a missing argument gives 0.
     */
    private int deviceId;
    /** The device's version as PatrolFragment loaded it; its check items are asked for by it. */
    private int version;
    /**
     * -1 means no result is chosen yet, and onViewClicked refuses to submit until it changes.
     */
    private int status = -1;
    /** The check items' subject, and the value entered for each item, in the list's order. */
    private int subjectId;
    private final ArrayList<PatrolSubItem> subItems = new ArrayList<>();
    private PatrolItemAdapter itemAdapter;

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_patrol_record_add;
    }

    @Override
    public void initView(View view) {
        // Both arguments are read before super.initView, so they are set before any base setup
        // runs.
        deviceId = args.getInt("id");
        version = args.getInt("version");
        super.initView(view);
        setTitleText("巡检记录");

        tvStatus.setText("巡检结果");

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // status stays -1 until a radio is checked. radio1 maps to 1 (normal) and radio2
                // to 2 (abnormal), the codes PatrolPost and Record use.
                if (checkedId == radio1.getId()) {
                    status = 1;
                } else if (checkedId == radio2.getId()) {
                    status = 2;
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        itemAdapter = new PatrolItemAdapter(false) {
            @Override
            public void convert(BaseViewHolder helper, PatrolItem item) {
                super.convert(helper, item);
                // The value is found by the item's index in the adapter data. subItems and the
                // data must therefore keep the same length and order, and loadItems rebuilds both
                // together to keep that true.
                PatrolSubItem value = subItems.get(getData().indexOf(item));
                // Type 2 is an on-off item: its pass and fail marks show and the text box hides.
                // Any other type does the reverse.
                boolean onOff = item.getType() == 2;
                helper.setGone(R.id.ivLeft, !onOff).setGone(R.id.ivRight, !onOff).setGone(R.id.etValue, onOff);
                // "1" lights the pass mark and "0" the fail mark; any other value, such as "-1",
                // leaves both off.
                helper.setImageResource(R.id.ivLeft, "1".equals(value.getItemValue()) ? R.mipmap.ic_gou_on : R.mipmap.ic_gou_off);
                helper.setImageResource(R.id.ivRight, "0".equals(value.getItemValue()) ? R.mipmap.ic_cha_on : R.mipmap.ic_cha_off);
                // A recycled row drops the watcher of the item it showed before.
                EditText input = helper.getView(R.id.etValue);
                if (input.getTag() != null) input.removeTextChangedListener((TextWatcher) input.getTag());
                // The text is set after the old watcher is removed and before the new one is
                // added, so filling the box writes to no value. A "-1" value appears as an empty
                // box.
                input.setText("-1".equals(value.getItemValue()) ? "" : value.getItemValue());
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each change stores the whole text, so clearing the box stores an empty
                        // string, not "-1".
                        value.setItemValue(s.toString());
                    }
                };
                input.addTextChangedListener(watcher);
                input.setTag(watcher);
            }
        };
        // The pass mark sets "1", the fail mark "0", the values PatrolItemAdapter shows in a record.
        itemAdapter.addChildClickViewIds(R.id.ivLeft, R.id.ivRight);
        itemAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            // position indexes subItems directly, because both lists share the same order.
            subItems.get(position).setItemValue(v.getId() == R.id.ivLeft ? "1" : "0");
            // Only the tapped row is redrawn, which updates its two marks.
            itemAdapter.notifyItemChanged(position);
        });
        mRecyclerView.setAdapter(itemAdapter);
        loadItems();
    }

    private void loadItems() {
        ApiRequests.getPatrolSubject(deviceId, version).enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                // A rejected response, or a list view that is already gone, leaves everything
                // unchanged.
                if (!AppUtils.isResponseOk(json) || mRecyclerView == null) return;
                PatrolItemEntity.Data data = AppContext.createGson().fromJson(json, PatrolItemEntity.class).getData();
                subjectId = data.getId();
                // Cleared before refilling, so there is one value per new item, each created from
                // that item's id.
                subItems.clear();
                for (PatrolItem item : data.getWlXjSubjectItem()) subItems.add(new PatrolSubItem(item.getId()));
                // The data is replaced only after the values exist, because binding a row reads
                // subItems by index.
                itemAdapter.replaceData(data.getWlXjSubjectItem());
            }

            // A failed load is ignored: the list stays empty and subjectId keeps its old value, 0
            // if nothing has loaded yet.
            @Override
            public void onFailed() {
            }
        });
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClicked() {
        try {
            if (status == -1) {
                AppApplication.showToastCenter("请选择巡检结果");
                return;
            }
            String content = etInput.getText().toString();
            boolean empty = StringUtils.isBlank(content);
            int images = picturesPreviewer.getImages();
            // Only an abnormal result needs evidence. For example, status 2 with a blank remark
            // and 0 images stops here, while either text or one image lets the record through.
            if (status == 2 && empty && images == 0) {
                DialogHelper.showOkDialog(getContext(), "请上传图片或者输入内容").show();
                // Focusable is set before requestFocus, because a view that cannot take focus
                // ignores the request.
                etInput.setFocusable(true);
                etInput.requestFocus();
                return;
            }

            PatrolPost patrolPost = new PatrolPost();
            patrolPost.setDeviceId(deviceId);
            // The operator is the logged-in user held in AppContext.userId.
            patrolPost.setOptEid(AppContext.userId);
            patrolPost.setStatus(status);
            patrolPost.setRemark(content);
            patrolPost.setXjSubjectId(subjectId);
            patrolPost.setRecordItemList(subItems);

            postBeanWithImagesDialog("确认提交记录？", "patrol/addRecord", patrolPost, new IdCallback() {
                @Override
                public void onSuccess(int id) {
                    // PatrolFragment reloads the device (latest record and version) on 2583.
                    EventPoster.postEvent(2583);
                    // The event is posted before closing, so PatrolFragment is told to reload
                    // before this form leaves.
                    activity.onBackPressed();
                }

                // A failed post does nothing here, so the form stays open with its input for
                // another try.
                @Override
                public void onFailed() {
                }
            });
        } catch (Exception e) {
            // Any exception during validation or posting is printed and swallowed. The form stays open.
            e.printStackTrace();
        }
    }
}
