/*
 * Collects one or more WatchItemView entries and submits them in one of two modes. In type 2 mode
 * there is a single item: its images are uploaded first, then it is posted to "duty_done", and a
 * draft is saved on failure. In the other mode each item becomes a JSONObject appended to the
 * shared posts array. Items with images are handled by a chain of uploadImages calls that resumes
 * the build loop, and after the last item, submitQualityCheck sends the whole array. Department
 * names are fetched per zone, cached under "DEPARTS", and used for items created later.
 */
package com.privinor.staff.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.privinor.staff.AppContext;
import com.privinor.staff.R;
import com.privinor.staff.fragment.task.DetailFragment;

import app.common.AppPreferences;
import app.common.BackgroundExecutor;
import app.network.api.ApiRequests;
import app.base.AppApplication;
import app.ui.fragment.BaseTitleFragment;
import app.cache.CacheStore;
import app.callback.IdCallback;
import app.callback.IntCallback;
import app.core.dialog.DialogHelper;
import app.util.AppLog;
import app.util.CallbackHandler;
import app.util.DensityUtils;
import app.util.EmptyLayoutCallback;
import app.util.IntentRouter;
import app.util.ParamUtil;
import app.util.ResponseCallback;
import app.util.StringUtils;
import app.util.WorkUtil;
import app.ui.header.WatchItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchPostFragment extends BaseTitleFragment {

  /**
   * Default department list. Index 0 is a prompt entry, and a depart value of 0 is rejected on
   * submit. initView replaces this array with the cached one and later with the server list.
   */
  private String[] departs = {"请选择", "绿化", "清洁", "工程维修", "安保", "电梯", "服务中心"};

  @BindView(R.id.l_watch)
  public LinearLayout lWatch;
  @BindView(R.id.btn_add)
  public LinearLayout btnAdd;

  private String title;
  private CallbackHandler handler;

  private ProgressDialog progressDialog;
  private ArrayList<WatchItemView> items;
  private IntCallback removeListener;

  /**
   * posts and post are shared between the submit handler and the upload callbacks. post is the
   * entry currently being built, and it is appended to posts only after its images upload.
   */
  public JSONArray posts;
  public JSONObject post;

  /**
   * type 2 is the single duty upload mode. dutyId and info are read only in that mode; info is
   * passed to saveDraft.
   */
  private int type, dutyId;
  private String info;

  /**
   * Shows a confirmation dialog. On confirm it either posts params to url directly or first
   * uploads filePaths and stores the upload response in params under "img". On success it passes
   * insert_id to callback, shows a toast, dismisses progressDialog and finishes the host activity.
   * Failures only reach callback.onFailed, so that callback has to deal with the still-visible
   * progress dialog.
   */
  private void confirmAndSubmit(final Fragment fragment, String title, final String url,
                                final Map<String, String> params,
                                final ArrayList<String> filePaths, final IdCallback callback) {
    // A null or empty file list skips the upload step.
    if (filePaths == null || filePaths.size() == 0) {
      androidx.appcompat.app.AlertDialog.Builder builder = DialogHelper.createBaseDialog(fragment.getContext());
      builder.setMessage(title);
      EmptyLayoutCallback callback2 = new EmptyLayoutCallback() {
        @Override
        public void onFailed() {
          if(callback != null){
            callback.onFailed();
          }
        }

        @Override
        public void onSuccess(String content) {
          if(callback != null){
            try {
              JSONObject resp = new JSONObject(content);
              // optInt yields 0 when insert_id is missing or not numeric.
              callback.onSuccess(resp.optInt("insert_id"));
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
          AppApplication.showToastSimple("提交成功");
          progressDialog.dismiss();
          fragment.getActivity().finish();
        }
      };
      AppLog.logInfo("params=" + params);
      builder.setPositiveButton("确认", (dialog, which) -> {
        progressDialog.show();
        ApiRequests.postByUrl(url, params).enqueue(callback2);
      });
      builder.setNegativeButton("取消", null);
      builder.show();
    } else {
      androidx.appcompat.app.AlertDialog.Builder builder = DialogHelper.createBaseDialog(fragment.getContext());
      builder.setMessage(title);
      // Upload the images first, then submit the form with the returned paths.
      ResponseCallback callback2 = new ResponseCallback() {
        @Override
        public void onSuccess(String content) {
          // The raw upload response string becomes the "img" parameter unchanged.
          ParamUtil.putString(params, "img", content);
          EmptyLayoutCallback callback3 = new EmptyLayoutCallback() {
            @Override
            public void onFailed() {
              if(callback != null){
                callback.onFailed();
              }
            }

            @Override
            public void onSuccess(String content) {
              if(callback != null){
                try {
                  JSONObject resp = new JSONObject(content);
                  callback.onSuccess(resp.optInt("insert_id"));
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }
              AppApplication.showToastSimple("提交成功");
              progressDialog.dismiss();
              fragment.getActivity().finish();
            }
          };
          AppLog.logInfo("params=" + params);
          ApiRequests.postByUrl(url, params).enqueue(callback3);
        }

        @Override
        public void onFailed() {
          if(callback != null){
            callback.onFailed();
          }
        }
      };
      builder.setPositiveButton("确认", (dialog, which) -> {
        progressDialog.show();
        // The network check exists only in the upload branch. When offline, callback.onFailed runs
        // at once; in type 2 mode this saves a draft.
        if (!DensityUtils.isNetworkAvailable()) {
          if (callback != null) {
            callback.onFailed();
          }
          return;
        }
        ApiRequests.uploadFiles(filePaths).enqueue(callback2);
      });
      builder.setNegativeButton("取消", null);
      builder.show();
    }
  }

  /**
   * Sends every entry in posts as one JSON string under "data", together with the zone and user
   * id, to the "quality_check" endpoint through showPostDialog. Both callbacks here are empty.
   */
  private void submitQualityCheck() {
    Map<String, String> params = new HashMap<>();
    ParamUtil.putInt(params, "zone", AppContext.loginFlag);
    ParamUtil.putInt(params, "eid", AppContext.userId);
    ParamUtil.putString(params, "data", posts.toString());
    IntentRouter.showPostDialog(getFragment(), "确认发布监管取证？", "quality_check", params, new IdCallback() {
      @Override
      public void onSuccess(int insertId) {

      }

      @Override
      public void onFailed() {

      }
    });
  }

  /**
   * Uploads one item's images, then continues the build loop from index + 1. Example with items A
   * (no images), B (images), C (no images): the submit loop appends A, reaches B, calls
   * uploadImages(B, 1) and stops. On success B is appended, the loop builds and appends C, and
   * because 2 is the last index, submitQualityCheck runs.
   */
  private void uploadImages(final WatchItemView item, final int index) {
    ResponseCallback callback = new ResponseCallback() {
      @Override
      public void onSuccess(String content) {
        try {
          post.put("img", content);
          posts.put(post);

          // When index is the last item, submitting happens here. The loop below does not run
          // because i2 starts past the end.
          if (index == items.size() - 1) {
            AppLog.logError("post=" + posts.toString());
            submitQualityCheck();
          }

          // Continue with the remaining items; an item with images restarts the upload chain.
          for (int i2 = (index + 1); i2 < items.size(); i2++) {
            WatchItemView item = items.get(i2);

            // Reassigning the shared field makes this new entry the one that a recursive upload
            // callback will complete.
            post = new JSONObject();
            post.put("content", item.getContent());
            post.put("dname", item.getDname());
            post.put("depart", item.getDepart());
            if (!StringUtils.isEmpty(item.getLocation())) {
              post.put("location", item.getLocation());
            }

            // A later item with images starts a new upload, and break ends this loop. That
            // upload's own callback carries on from there.
            if (item.getImgCount() > 0) {
              uploadImages(item, i2);
              break;
            }
            posts.put(post);
            if (i2 == items.size() - 1) {
              AppLog.logError("post=" + posts.toString());
              submitQualityCheck();
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      // A failed upload does nothing. The chain stops and nothing is submitted.
      @Override
      public void onFailed() {

      }
    };
    ApiRequests.uploadFiles(item.getImg()).enqueue(callback);
  }

  @Override
  public void initView(View view) {
    super.initView(view);

    Bundle bundle = getArgsBundle();
    // type defaults to 1 when the arguments omit it.
    type = bundle.getInt("type", 1);

    // Hiding the add button keeps type 2 mode at exactly one item. In the other mode title
    // prefixes each item's label.
    if (type == 2) {
      dutyId = bundle.getInt("id");
      info = bundle.getString("info");
      setTitleText("上传取证");
      btnAdd.setVisibility(View.GONE);
    } else {
      title = AppPreferences.getString("zone") + "取证";
    }

    items = new ArrayList<>();
    // A department list cached from an earlier fetch replaces the defaults before the first item
    // is built.
    String[] cachedDeparts = (String[]) CacheStore.readObject(getContext(), "DEPARTS");
    if (cachedDeparts != null) {
      this.departs = cachedDeparts;
    }

    // Receives the outcome of saving a draft. what == 1 means saved: it shows a dialog and toast
    // and finishes the activity. Any other value reports failure and stays open. Both paths
    // dismiss progressDialog.
    handler = new CallbackHandler(msg -> {
      if (msg.what == 1) {
        progressDialog.dismiss();
        DialogHelper.showOkDialog(getContext(), "已存入草稿箱").show();
        AppApplication.showToastCenter("已存入草稿箱");
        activity.finish();
      } else {
        progressDialog.dismiss();
        DialogHelper.showOkDialog(getContext(), "存入草稿箱失败").show();
        AppApplication.showToastCenter("存入草稿箱失败");
      }
    });

    // Removes the item with the given id and the child view at the same index. This relies on
    // items and lWatch's children being in the same order, which holds because both are appended
    // together.
    removeListener = id -> {
      try {
        for (int i = 0; i < items.size(); i++) {
          if (items.get(i).getId() == id) {
            items.remove(i);
            lWatch.removeViewAt(i);
            break;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    };
    // The first item gets count 1, so its label is title followed by "1".
    int count = items.size() + 1;
    WatchItemView item = new WatchItemView(getContext(), title + count, count, departs, removeListener);
    if (type == 2) item.hideHeader();
    lWatch.addView(item);
    items.add(item);

    progressDialog = DialogHelper.createProgressDialog(getContext(), "请等待...");
    progressDialog.setCancelable(false);
    progressDialog.setCanceledOnTouchOutside(false);

    // Every item must have content of at least 5 characters and a non-zero depart. The first item
    // that fails shows a dialog and stops the submit.
    setRightTextAction("提交", v -> {
      try {
        for (WatchItemView item1 : items) {
          if (item1.getContent().length() < 5) {
            DialogHelper.showOkDialog(getContext(), "内容不够详细，请检查!").show();
            return;
          }
          if (item1.getDepart() == 0) {
            DialogHelper.showOkDialog(getContext(), "请选择岗位").show();
            return;
          }
        }
        // posts is reset on each submit, so a retry does not append to an earlier attempt.
        posts = new JSONArray();
        if (type == 2) {
          WatchItemView item1 = items.get(0);
          if (StringUtils.isEmpty(item1.getLocation())) {
            DialogHelper.showOkDialog(getContext(), "请输入地点").show();
            return;
          }

          final Map<String, String> params = new HashMap<>();
          ParamUtil.putInt(params, "id", dutyId);
          ParamUtil.putInt(params, "eid", AppContext.userId);
          ParamUtil.putInt(params, "s", 4);
          ParamUtil.putString(params, "content", item1.getContent());
          ParamUtil.putString(params, "location", item1.getLocation());
          ParamUtil.putInt(params, "departs", item1.getDepart());
          ParamUtil.putString(params, "depart_names", item1.getDname());
          // On success it notifies DetailFragment through WorkUtil.sendAction. On failure it saves
          // a draft holding the same params and the image paths joined by commas.
          confirmAndSubmit(getFragment(), "确认发布上传取证？", "duty_done", params, item1.getImg(), new IdCallback() {
            @Override
            public void onSuccess(int insertId) {
              WorkUtil.sendAction(getContext(), DetailFragment.class.getSimpleName());
            }

            @Override
            public void onFailed() {
              String images = StringUtils.joinList(item1.getImg(), ",");
              WorkUtil.saveDraft(getContext(), dutyId, info, params, 5,
                      item1.getContent(), item1.getLocation(), item1.getDname(), images, handler, progressDialog);
            }
          });
        } else {
          // Builds entries in order and stops at the first item with images, handing the rest to
          // the uploadImages chain. If no item has images, submitQualityCheck runs when the loop
          // reaches the last index.
          for (int i = 0; i < items.size(); i++) {
            WatchItemView item1 = items.get(i);
            post = new JSONObject();
            post.put("content", item1.getContent());
            post.put("dname", item1.getDname());
            post.put("depart", item1.getDepart());
            if (!StringUtils.isEmpty(item1.getLocation())) {
              post.put("location", item1.getLocation());
            }

            if (item1.getImgCount() > 0) {
              uploadImages(item1, i);
              break;
            }
            posts.put(post);
            if (i == items.size() - 1) {
              AppLog.logError("post=" + posts.toString());
              submitQualityCheck();
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    });

    // Builds departs with length n + 1, puts the prompt at index 0 and each "title" after it, then
    // caches it through BackgroundExecutor. Because departs is reassigned to a new array, items
    // created earlier keep the array they were given.
    ResponseCallback callback = new ResponseCallback() {
      @Override
      public void onSuccess(String content) {
        try {
          JSONArray array = new JSONArray(content);
          departs = new String[array.length() + 1];
          departs[0] = "请选择";
          for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            departs[i + 1] = item.optString("title");
          }
          BackgroundExecutor.execute2(new Runnable() {
            @Override
            public void run() {
              CacheStore.saveObject(getContext(), departs, "DEPARTS");
            }
          });
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailed() {

      }
    };
    // The zone id sent as a query parameter is the same loginFlag that submitQualityCheck sends as
    // "zone".
    ApiRequests.getByPath("department?zone=" + AppContext.loginFlag).enqueue(callback);
  }

  @OnClick(R.id.btn_add)
  public void onClick() {
    // The label number comes from the current size, so with two items the new one is numbered 3.
    int count = items.size() + 1;
    WatchItemView item = new WatchItemView(getContext(), title + count, count, departs, removeListener);
    lWatch.addView(item);
    items.add(item);
  }

  @Override
  public int getContentLayoutId() {
    return R.layout.fragment_watch;
  }

  @Override
  public int getTitleResId() {
    return R.string.mission_watch;
  }
}
