/*
 * Shows the list of access devices for a zone, fetched from the server with getOpenDevices, and
 * lets the user narrow it by name from a text box. A tapped item is handled by device type: for
 * Bluetooth devices (type 1) the door is opened through DoorOpenHelper and the result is reported,
 * and any other type pushes a DetailFragment holding the device. initView reads type, zoneId and
 * zoneName from the arguments before the base setup runs, so the request and the cache prefix use
 * the right zone. The opening flag is shared between onItemClick and the result callback, and it
 * blocks a second open while one is pending.
 */
package com.privinor.staff.fragment.door;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.DoorDev;
import com.privinor.staff.bean.DoorDevEntity;

import app.adapter.DoorDevAdapter;
import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.BaseListFragment2;
import app.util.ResponseCallback;
import app.util.StringUtils;
import app.core.dialog.LoadingDialog;
import app.ui.spacing.DividerItemDecoration;

import device.sdk.DoorOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class ListFragment extends BaseListFragment2 {
  /**
   * Full list from the last parsed response, kept so filtering always starts from the unfiltered
   * data; it is null until the first response, and until then filtering does nothing.
   */
  private ArrayList<DoorDev> devList;
  @BindView(R.id.et_input)
  public EditText etInput;
  private int deviceType;//类型1：蓝牙门禁
  private int zoneId;
  private String zoneName;

  private boolean opening = false;
  /**
   * Receives the outcome of the open started in onItemClick. It clears opening and dismisses that
   * call's dialog. On result 0 it posts an open-door record for devId and ignores the server's
   * reply. Any exception is caught and printed.
   */
  public DoorOpenHelper.DoorOpenCallback openDoorCallback = new DoorOpenHelper.DoorOpenCallback() {
    @Override
    public void onResult(int openResult, Bundle devPara) {
      try {
        opening = false;
        loadingDialog.dismiss();
        if (openResult == 0) {//成功
          AppApplication.showToastCenter("开门成功");
          ApiRequests.addOpenDoorRecord(devId).enqueue(new ResponseCallback() {//上行开门记录到服务端
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailed() {
            }
          });
        } else {
          AppApplication.showToastCenter("开门失败，请稍后再试");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  private LoadingDialog loadingDialog;

  /**
   * Case-sensitive substring match on the device name, and empty text restores the full list; e.g.
   * "A" keeps "Gate A" but not "gate a".
   */
  private void filterDevices(String string) {
    if (devList == null) return;
    if (StringUtils.isEmpty(string)) {
      adapter.setList(devList);
    } else {
      List<DoorDev> list = new ArrayList<>();
      for (DoorDev dev : devList) {
        if (dev.getName().contains(string)) {
          list.add(dev);
        }
      }
      adapter.setList(list);
    }
  }

  @Override
  public BaseQuickAdapter createAdapter() {
    return new DoorDevAdapter();
  }

  @Override
  public void requestData(boolean clean) {
    super.requestData(clean);
    ApiRequests.getOpenDevices(zoneId).enqueue(requestCallback);
  }

  @Override
  public List<DoorDev> parseResponse(String response) {
    devList = AppContext.createGson().fromJson(response, DoorDevEntity.class).getData();
    return devList;
  }

  @Override
  public void onItemClick(int position, Object item) {
    DoorDev dev = (DoorDev) item;
    if (deviceType == 1) { // 蓝牙门禁
      // opening stays true from the openDoor call below until the callback runs, so taps in
      // between only show a wait message.
      if (opening) {
        AppApplication.showToastSimple("正在开门，请耐心等待...");
        return;
      }
      BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      if (mBluetoothAdapter == null) {
        AppApplication.showToastCenter("设备不支持蓝牙或没有蓝牙模块");
        return;
      }
      // When Bluetooth is off, the tap only asks to enable it and opens nothing; the user has to
      // tap again.
      if (!mBluetoothAdapter.isEnabled()) {
        mBluetoothAdapter.enable();
        return;
      }
      loadingDialog = new LoadingDialog(activity);
      loadingDialog.show();
      opening = true;
      // eKey is filled from devKey before the device object is handed to DoorOpenHelper.
      dev.eKey = dev.getDevKey();
      // Stored for the callback, which uploads the open record after the result arrives.
      devId = dev.getId();
      int openResult = DoorOpenHelper.openDoor(activity, dev, openDoorCallback);
      // Return values 0 and 1 keep opening set and wait for the callback; any other value releases
      // the lock at once.
      if (openResult != 0 && openResult != 1) {
        opening = false;
        AppApplication.showToastCenter("请耐心等待");
      }
    } else {
      Bundle bundle = new Bundle();
      bundle.putSerializable("door", dev);
      addFragmentWithBundle(new DetailFragment(), bundle);
    }
  }

  @Override
  public String getCachePrefix() {
    // Includes the zone, so each zone caches apart; e.g. zoneId 12 gives "ListFragment12".
    return getClass().getSimpleName() + zoneId;
  }

  private int devId;

  @Override
  public void initView(View view) {
    deviceType = args.getInt("type", 0);
    // Falls back to AppContext.loginFlag when no zoneId argument is given.
    zoneId = args.getInt("zoneId", AppContext.loginFlag);
    zoneName = args.getString("zoneName");
    // The arguments are read first so that zoneId and deviceType are already set for anything the
    // base setup triggers.
    super.initView(view);
    if (StringUtils.isEmpty(zoneName)) {
      setTitleText("门禁列表");
    } else {
      setTitleText(zoneName + "-门禁列表");
    }

    mRecyclerView.addItemDecoration(new DividerItemDecoration());
    etInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before,
                                int count) {
        // Filters on every text change, so the list follows each keystroke.
        filterDevices(s.toString());
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    // Asks for Bluetooth to be enabled as soon as the screen opens, so a later tap does not stop
    // at the enable step.
    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    if (mBluetoothAdapter == null) {
      AppApplication.showToastCenter("设备不支持蓝牙或没有蓝牙模块");
    } else if (!mBluetoothAdapter.isEnabled()) {
      mBluetoothAdapter.enable();
    }
  }

  @Override
  public int getContentLayoutId() {
    return R.layout.fragment_door_list;
  }

  @Override
  public int getTitleResId() {
    return 0;
  }

}
