/*
 * On start it requests recipients for the bundle's zoneId and houseCode, prefills the first one,
 * then requests the message template for that name and puts an editable field in each gap between
 * its '#'-separated parts. btnUser opens a recipient picker, btnGet rebuilds the message and the
 * details array from the fields, and btnSend checks the phone and content before sending them
 * through a confirm dialog. The template request is issued only inside the recipient callback, and
 * smsUsers, qfStr, details, detailEdits, nameIndex and smsContent are shared between those
 * callbacks and the click handler.
 */
package com.privinor.staff.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.SmsEntity;
import com.privinor.staff.bean.SmsUserEntity;

import app.staff.core.api.Api;
import app.staff.core.base.ToastHelper;
import app.staff.core.base.ui.BaseFragment;
import app.staff.core.callback.ConfirmCallback;
import app.staff.core.util.DialogUtil;
import app.staff.core.util.EventUtil;
import app.staff.core.util.ParamUtil;
import app.staff.core.util.ResponseCallback;
import app.staff.core.util.ResponseUtil;
import app.staff.core.widget.picker.OptionsPickerWindow;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 给业主发送催费短信
 */

public class SmsSendFragment extends BaseFragment {

    @BindView(R.id.lText)
    public LinearLayout LText;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.etPhone)
    public EditText etPhone;
    @BindView(R.id.tvSms)
    public TextView tvSms;

    /**
     * nameIndex is the position in details that holds the recipient's name, or -1 when there is
     * none; it also indexes detailEdits.
     */
    private int zoneId, nameIndex;
    private String houseCode, qfStr;
    private String[] details;
    private OptionsPickerWindow userPicker;
    private ArrayList<SmsUserEntity.SmsUser> smsUsers;
    private ArrayList<EditText> detailEdits;
    /**
     * The message as last built, either on load or by btnGet; btnSend sends this text, so edits
     * not yet applied with btnGet are not sent.
     */
    private StringBuilder smsContent;

    @Override
    public void initView(View view) {
        super.initView(view);
        zoneId = bundle.getInt("zoneId");
        houseCode = bundle.getString("houseCode");
        userPicker = new OptionsPickerWindow(getContext());
        // names is handed to the picker while still empty and is filled only when the recipient
        // list arrives.
        final ArrayList<String> names = new ArrayList<>();
        userPicker.setItems(names);
        userPicker.setSelectedIndex(0);
        userPicker.setOnSelectListener(new OptionsPickerWindow.OnSelectListener() {
            @Override
            public void onSelect(int options1, int option2, int options3) {
                try {
                    // options1 indexes smsUsers; if the list has not arrived yet, the exception is
                    // printed and the selection is ignored.
                    tvName.setText(smsUsers.get(options1).getName());
                    etPhone.setText(smsUsers.get(options1).getPhone());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Api.getSmsUsers(zoneId, houseCode).enqueue(new ResponseCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(String json) {
                if (ResponseUtil.isSuccess(json)) {
                    SmsUserEntity smsUserEntity = AppContext.getGson().fromJson(json, SmsUserEntity.class);
                    smsUsers = smsUserEntity.getData();
                    // With no recipients, the name and phone fields keep their layout text and the
                    // picker gets no entries.
                    if (smsUsers.size() > 0) {
                        SmsUserEntity.SmsUser smsUser = smsUsers.get(0);
                        tvName.setText(smsUser.getName());
                        etPhone.setText(smsUser.getPhone());
                        for (SmsUserEntity.SmsUser smsUser1 : smsUsers) {
                            names.add(smsUser1.getName() + "-" + smsUser1.getPhone());
                        }
                    }
                    // Requested only after the recipients load, using the name now in tvName, so
                    // the template is built for the first recipient.
                    Api.getSmsContent(zoneId, houseCode, tvName.getText().toString()).enqueue(new ResponseCallback() {
                        @Override
                        public void onFailure() {
                        }

                        @Override
                        public void onSuccess(String json) {
                            if (ResponseUtil.isSuccess(json)) {
                                SmsEntity smsEntity = AppContext.getGson().fromJson(json, SmsEntity.class);
                                qfStr = smsEntity.getData().getQfStr();
                                nameIndex = smsEntity.getData().getNameIndex();
                                details = smsEntity.getData().getDetail();
                                detailEdits = new ArrayList<>();
                                // Trace: qfStr "Dear #, owe #." splits into three parts, which
                                // gives two EditTexts filled from details[0] and details[1] and
                                // the text part0+details[0]+part1+details[1]+part2. Java's split
                                // drops trailing empty parts, so a template ending in '#' yields
                                // one field fewer; details must hold at least parts.length-1
                                // entries.
                                String[] parts = qfStr.split("#");
                                smsContent = new StringBuilder();
                                int sIndex = 0;
                                for (String part : parts) {
                                    smsContent.append(part);
                                    if (sIndex < parts.length - 1) {
                                        EditText editText = new EditText(activity);
                                        editText.setText(details[sIndex]);
                                        smsContent.append(details[sIndex]);
                                        detailEdits.add(editText);
                                        LText.addView(editText);
                                    }
                                    sIndex++;
                                }
                                tvSms.setText(smsContent.toString());
                            }
                        }
                    });
                }
            }
        });
    }

    @OnClick({R.id.btnUser, R.id.btnGet, R.id.btnSend})
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btnUser:
                userPicker.showAtLocation(tvName, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btnGet:
                // Needs qfStr and detailEdits from the template response; the split matches the
                // one done on load, so part i lines up with field i.
                String[] parts = qfStr.split("#");
                smsContent = new StringBuilder();
                int sIndex = 0;
                for (String part : parts) {
                    smsContent.append(part);
                    if (sIndex < parts.length - 1) {
                        smsContent.append(detailEdits.get(sIndex).getText().toString());
                        // Copies the edited value back so the JSON sent as detail matches the
                        // message text.
                        details[sIndex] = detailEdits.get(sIndex).getText().toString();
                    }
                    sIndex++;
                }
                if (nameIndex != -1) {
                    // Shows the edited name field in tvName; this does not change the phone in
                    // etPhone.
                    tvName.setText(detailEdits.get(nameIndex).getText().toString());
                }
                tvSms.setText(smsContent.toString());
                break;
            case R.id.btnSend:
                String phone = etPhone.getText().toString();
                // Only an exact length of 11 characters passes; the characters themselves are not
                // checked here.
                if (phone.length() != 11) {
                    ToastHelper.show("请检查手机号是否正确");
                    break;
                }
                if (smsContent == null || smsContent.length() == 0) {
                    ToastHelper.show("短信内容异常");
                    break;
                }
                HashMap params = new HashMap<>();
                if (nameIndex != -1) {
                    ParamUtil.putString(params, "name", detailEdits.get(nameIndex).getText().toString());
                }
                ParamUtil.putString(params, "mobile", phone);
                ParamUtil.putInt(params, "zoneId", zoneId);
                ParamUtil.putString(params, "houseCode", houseCode);
                ParamUtil.putInt(params, "eid", AppContext.eid);
                ParamUtil.putString(params, "data", smsContent.toString());
                // details as a JSON string array, as updated from the fields by the last btnGet.
                ParamUtil.putString(params, "detail", new Gson().toJson(details));
                // The dialog takes the action name sendQfInfo and the params; on success, event
                // 2600 is posted and the screen closes by going back.
                DialogUtil.confirm(getHostContext(), "确认给" + phone + "发送短信", "sendQfInfo", params, new ConfirmCallback() {
                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onSuccess(int errorCode) {
                        EventUtil.post(2600);
                        activity.onBackPressed();
                    }
                });
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sms_send;
    }

    @Override
    public int getTitleId() {
        return R.string.sms_send;
    }
}
