/*
 * Lists the users from the consult history request and opens a chat screen for the one tapped.
 * requestPage enqueues getHistoryUsers through the base's cacheHandler, and parseCustomResponse
 * turns the body into the items list. The list is refreshed through onRefresh2 on each resume
 * after the first load and whenever event code 2562 arrives.
 */
package app.ui.tab;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.bean.ConsultEntity;
import com.privinor.staff.bean.EventCenter;
import com.privinor.staff.fragment.ChatNewFragment;

import app.adapter.ConsultAdapter;
import app.network.api.ApiRequests;
import app.base.adapter.BaseListAdapter;
import app.ui.fragment.BaseListFragment;
import app.util.IntentRouter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ConsultFragment extends BaseListFragment<ConsultEntity.Consult> {

  @Override
  public Type getDataType() {
    return new TypeToken<ArrayList<ConsultEntity>>() {
    }.getType();
  }

  @Override
  public boolean parseCustomResponse(String response) {
    Gson gson = AppContext.createGson();
    // The whole body is read as one ConsultEntity, and items is replaced by its data list.
    ConsultEntity envitity = gson.fromJson(response, ConsultEntity.class);
    items = envitity.getData();

    return true;
  }

  @Override
  public void requestPage(int page) {
    super.requestPage(page);
    // The page number is not sent, so every page asks for the same history list; load-more is
    // turned off in initView.
    ApiRequests.getHistoryUsers().enqueue(cacheHandler.getHandler());
  }

  @Override
  public void initView(View view) {
    // Set before the base initView so any read of it there already sees false.
    loadMoreEnabled = false;
    super.initView(view);

    clearRightButton();
  }

  @Override
  public void handleEvent(EventCenter event) {
    super.handleEvent(event);
    switch (event.getEventCode()) {
      case 2562:
        // The refresh is posted to the UI thread so it runs there whichever thread delivers the
        // event.
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            onRefresh2();
          }
        });
        break;
    }
  }

  @Override
  public BaseListAdapter<ConsultEntity.Consult> createAdapter() {
    return new ConsultAdapter(this);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    try {
      // An out-of-range position or a failing getter is caught below, so a bad tap opens nothing.
      ConsultEntity.Consult consult = adapter.getItem(position);
      Bundle bundle = new Bundle();
      bundle.putInt("uid", consult.getUid());
      bundle.putString("title", consult.getUname());
      bundle.putString("avatar", consult.getAvtar());
      IntentRouter.startGeneralActivityWithBundle(getContext(), ChatNewFragment.class, bundle);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // The first visit is skipped; later returns reload the list.
    if (!isFirstLoad) {
      onRefresh2();
    }
  }

  @Override
  public boolean useEventBus() {
    return true;
  }

  @Override
  public int getTitleResId() {
    return R.string.main_tab_consult;
  }
}
