/*
 * Builds dialogs and drives a confirm, upload, post and report sequence. Each confirm builder only
 * assembles an AlertDialog.Builder; nothing happens until the caller shows it and the user presses
 * the positive button. The post builders all lead into confirmPost, confirmFormPost or
 * confirmBeanPost. These open a progress dialog, upload pictures through an UploadCallback when
 * needed, and then call post or send. send parses the reply and chooses between the success steps
 * and failWithMessage. Every path that ends the sequence dismisses the progress dialog, and every
 * failure path calls the callback's onFailed once.
 */
package app.core.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.privinor.staff.AppContext;
import com.privinor.staff.bean.BasePost;
import com.privinor.staff.bean.ImgEntity;

import app.base.AppApplication;
import app.callback.IdCallback;
import app.callback.IntCallback;
import app.network.api.ApiRequests;
import app.ui.fragment.BaseFormFragment;
import app.util.AppLog;
import app.util.ResponseCallback;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Factories for the app's message, choice and progress dialogs, and for the confirm-then-post
 * dialogs. The message dialogs come back as unshown AlertDialog.Builders, so callers can still
 * chain setCancelable or setOnDismissListener before show().
 * <p>
 * A post dialog asks with the given tip; on "确认" it shows a progress dialog, uploads the
 * pictures first when there are any, and then posts. The transport follows the method name:
 * the plain builders post through ApiRequests.postByUrl (API_BASE_URL), the Type1 builders through
 * postRawByUrl (WUYE_API_URL) and the Type2 builders through submitForm (ZHYL_API_URL); the
 * BasePost builders send a JSON body through submitBody. A reply with code 1 counts as success:
 * the callback gets the reply's insert_id (or its numeric data), "提交成功" is toasted, and the
 * screen goes back or finishes where the method says so. Any other reply shows its message in an
 * OK dialog and calls onFailed, and a network failure toasts and calls onFailed.
 */
public class DialogHelper {

    /**
     * OK labels the message dialogs, CONFIRM the positive button of every post dialog, and CANCEL
     * negative buttons that only close the dialog.
     */
    private static final String OK = "确定";
    private static final String CANCEL = "取消";
    private static final String CONFIRM = "确认";

    /**
     * Chooses which ApiRequests method post uses; any value other than TYPE1 or TYPE2 falls
     * through to postByUrl.
     */
    private static final int TRANSPORT_PLAIN = 0;
    private static final int TRANSPORT_TYPE1 = 1;
    private static final int TRANSPORT_TYPE2 = 2;

    /** After success: stay on the screen. */
    private static final int AFTER_STAY = 0;
    /** After success: go back one step (pops the top fragment, or closes the screen). */
    private static final int AFTER_BACK = 1;
    /** After success: finish the host activity. */
    private static final int AFTER_FINISH = 2;

    /**
     * Parameter name for the uploaded pictures when the caller gives no key.
     */
    private static final String DEFAULT_IMAGE_KEY = "img";

    // ---- plain dialogs ----

    public static AlertDialog.Builder createBaseDialog(Context context) {
        // Shared starting point of every builder here; it adds nothing to a plain
        // AlertDialog.Builder.
        return new AlertDialog.Builder(context);
    }

    public static AlertDialog.Builder showOkDialog(Context context, String message) {
        AlertDialog.Builder builder = createBaseDialog(context);
        builder.setMessage(message);
        // A null listener still closes the dialog on tap, as AlertDialog does for any button.
        builder.setPositiveButton(OK, null);
        return builder;
    }

    /**
     * showMessageDialog, build and create all return the same builder as showOkDialog.
     */
    public static AlertDialog.Builder showMessageDialog(Context context, String message) {
        return showOkDialog(context, message);
    }

    public static AlertDialog.Builder build(Context context, String message) {
        return showOkDialog(context, message);
    }

    public static AlertDialog.Builder create(Context context, String message) {
        return showOkDialog(context, message);
    }

    public static AlertDialog.Builder showOkCancelDialog(Context context, String message,
                                                         DialogInterface.OnClickListener okListener,
                                                         DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = createBaseDialog(context);
        builder.setMessage(message);
        builder.setPositiveButton(OK, okListener);
        builder.setNegativeButton(CANCEL, cancelListener);
        return builder;
    }

    /**
     * Title and message with OK running okListener; "取消" only closes the dialog.
     */
    public static AlertDialog.Builder showTitledOkDialog(Context context, String title, String message,
                                                         DialogInterface.OnClickListener okListener) {
        // cancelListener is null, so that button only dismisses.
        return showTitledOkCancelDialog(context, title, message, okListener, null);
    }

    public static AlertDialog.Builder showTitledOkCancelDialog(Context context, String title, String message,
                                                               DialogInterface.OnClickListener okListener,
                                                               DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = showOkCancelDialog(context, message, okListener, cancelListener);
        builder.setTitle(title);
        return builder;
    }

    /**
     * Only confirming calls the callback, always with 0; "取消" just closes the dialog.
     */
    public static AlertDialog.Builder showConfirmCallbackDialog(Context context, String tip,
                                                                final IntCallback callback) {
        return showOkCancelDialog(context, tip, (dialog, which) -> {
            // When callback is null, confirming only closes the dialog.
            if (callback != null) callback.onResult(0);
        }, null);
    }

    /**
     * The message is HTML (e.g. with &lt;br&gt; or coloured spans); OK runs okListener.
     */
    public static AlertDialog.Builder showHtmlDialog(Context context, String html,
                                                     DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = createBaseDialog(context);
        // A null html becomes an empty message.
        builder.setMessage(Html.fromHtml(html == null ? "" : html));
        builder.setPositiveButton(OK, okListener);
        return builder;
    }

    public static AlertDialog.Builder showMessageOnDismiss(Context context, String message,
                                                           DialogInterface.OnDismissListener dismissListener) {
        AlertDialog.Builder builder = showOkDialog(context, message);
        // Fires on any dismissal: the OK button, back, or an outside tap.
        builder.setOnDismissListener(dismissListener);
        return builder;
    }

    /**
     * However the dialog is closed, the activity is finished afterwards.
     */
    public static AlertDialog.Builder showMessageFinishOnDismiss(final Activity activity, String message) {
        return showMessageOnDismiss(activity, message, dialog -> activity.finish());
    }

    public static AlertDialog.Builder getSelectDialog(Context context, String title, String[] items,
                                                      DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = createBaseDialog(context);
        builder.setTitle(title);
        // listener receives the tapped item's index as which, and choosing an item also closes the
        // dialog.
        builder.setItems(items, listener);
        return builder;
    }

    public static AlertDialog.Builder buildListDialog(Context context, String title, String[] items,
                                                      DialogInterface.OnClickListener listener) {
        return getSelectDialog(context, title, items, listener);
    }

    // ---- progress dialogs ----

    public static ProgressDialog createProgressDialog(Context context, String message) {
        // Returned unshown; the caller calls show and later dismiss.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        return dialog;
    }

    /**
     * A "加载中..." progress dialog that neither back nor an outside tap can close.
     */
    public static ProgressDialog createLoadingDialogNoCancel(Context context) {
        ProgressDialog dialog = createProgressDialog(context, "加载中...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    // ---- confirm-then-post dialogs for any fragment ----

    public static AlertDialog.Builder buildFragmentPostDialog(Fragment fragment, String tip, String url,
                                                              Map<String, String> params, IdCallback callback) {
        // Defaults to going back one step after success.
        return buildFragmentPostDialogCore(fragment, tip, url, params, callback, true);
    }

    /**
     * Plain transport; needBack goes back one step after success.
     */
    public static AlertDialog.Builder buildFragmentPostDialogCore(Fragment fragment, String tip, String url,
                                                                  Map<String, String> params, IdCallback callback,
                                                                  boolean needBack) {
        // With needBack false, the screen stays open after success.
        return confirmPost(fragment, tip, TRANSPORT_PLAIN, url, params, callback, needBack ? AFTER_BACK : AFTER_STAY);
    }

    public static AlertDialog.Builder buildType1PostDialog(Fragment fragment, String tip, String url,
                                                           Map<String, String> params, IdCallback callback) {
        // Like buildFragmentPostDialog, this defaults to going back after success, and so does
        // buildType2PostDialog.
        return buildType1PostDialogBack(fragment, tip, url, params, callback, true);
    }

    public static AlertDialog.Builder buildType1PostDialogBack(Fragment fragment, String tip, String url,
                                                               Map<String, String> params, IdCallback callback,
                                                               boolean needBack) {
        return confirmPost(fragment, tip, TRANSPORT_TYPE1, url, params, callback, needBack ? AFTER_BACK : AFTER_STAY);
    }

    public static AlertDialog.Builder buildType2PostDialog(Fragment fragment, String tip, String url,
                                                           Map<String, String> params, IdCallback callback) {
        return buildType2PostDialogBack(fragment, tip, url, params, callback, true);
    }

    public static AlertDialog.Builder buildType2PostDialogBack(Fragment fragment, String tip, String url,
                                                               Map<String, String> params, IdCallback callback,
                                                               boolean needBack) {
        return confirmPost(fragment, tip, TRANSPORT_TYPE2, url, params, callback, needBack ? AFTER_BACK : AFTER_STAY);
    }

    /**
     * imgs holds local file paths separated by "," (a saved draft's pictures). They are uploaded
     * first and the upload's data goes into "img"; an empty imgs posts at once. Plain transport,
     * the screen stays.
     */
    public static AlertDialog.Builder buildImageUploadDialog(final Fragment fragment, String tip, final String url,
                                                             final Map<String, String> params, final String imgs,
                                                             final IdCallback callback) {
        // fragment.getActivity() is the context here and again on confirm, so the fragment must be
        // attached at both times.
        AlertDialog.Builder builder = createBaseDialog(fragment.getActivity());
        builder.setMessage(tip);
        builder.setPositiveButton(CONFIRM, (dialog, which) -> {
            // Shown as soon as confirm is pressed and kept up through the upload and the post;
            // every outcome dismisses it.
            final ProgressDialog progress = showSubmitting(fragment.getActivity());
            final ArrayList<String> paths = new ArrayList<>();
            if (!TextUtils.isEmpty(imgs)) {
                // Blank pieces are skipped: "a.jpg,,b.jpg" gives two paths, while "," gives none,
                // and the post then goes out without an img entry.
                for (String path : imgs.split(",")) {
                    if (!TextUtils.isEmpty(path)) paths.add(path);
                }
            }
            if (paths.isEmpty()) {
                post(fragment, progress, TRANSPORT_PLAIN, url, params, callback, AFTER_STAY);
                return;
            }
            // By the time onUploaded runs, UploadCallback has already checked for code 1 and a
            // data array.
            ApiRequests.uploadFiles(paths).enqueue(new UploadCallback(fragment, progress, callback) {
                @Override
                void onUploaded(JSONArray images) {
                    // Writes into the caller's params map, so the map keeps the img entry after
                    // this post.
                    params.put(DEFAULT_IMAGE_KEY, images.toString());
                    post(fragment, progress, TRANSPORT_PLAIN, url, params, callback, AFTER_STAY);
                }
            });
        });
        builder.setNegativeButton(CANCEL, null);
        return builder;
    }

    // ---- confirm-then-post dialogs for BaseFormFragment (pictures from its previewer) ----

    /**
     * imageCount is picturesPreviewer.getImages(); with pictures, their upload data goes into
     * "img". Plain transport; finishAfterSuccess finishes the activity after success.
     */
    public static AlertDialog.Builder buildPostDialogFinish(BaseFormFragment fragment, int imageCount, String tip,
                                                            String url, Map<String, String> params,
                                                            IdCallback callback, boolean finishAfterSuccess) {
        // A null existing means no merge: the uploaded array is used as it is.
        return confirmFormPost(fragment, imageCount, null, tip, TRANSPORT_PLAIN, url, params, callback,
                finishAfterSuccess ? AFTER_FINISH : AFTER_STAY, DEFAULT_IMAGE_KEY);
    }

    /**
     * As buildPostDialogFinish, with the pictures under resultKey (e.g. "imgs").
     */
    public static AlertDialog.Builder buildKeyedPostDialogFinish(BaseFormFragment fragment, int imageCount, String tip,
                                                                 String url, Map<String, String> params,
                                                                 IdCallback callback, boolean finishAfterSuccess,
                                                                 String resultKey) {
        return confirmFormPost(fragment, imageCount, null, tip, TRANSPORT_PLAIN, url, params, callback,
                finishAfterSuccess ? AFTER_FINISH : AFTER_STAY, resultKey);
    }

    /**
     * As buildKeyedPostDialogFinish, but after success the flag goes back one step instead of
     * finishing the activity.
     */
    public static AlertDialog.Builder buildKeyedPostDialog(BaseFormFragment fragment, int imageCount, String tip,
                                                           String url, Map<String, String> params,
                                                           IdCallback callback, boolean backAfterSuccess,
                                                           String resultKey) {
        return confirmFormPost(fragment, imageCount, null, tip, TRANSPORT_PLAIN, url, params, callback,
                backAfterSuccess ? AFTER_BACK : AFTER_STAY, resultKey);
    }

    /**
     * As buildKeyedPostDialogFinish, through the Type1 transport.
     */
    public static AlertDialog.Builder buildKeyedType1PostDialog(BaseFormFragment fragment, int imageCount, String tip,
                                                                String url, Map<String, String> params,
                                                                IdCallback callback, boolean finishAfterSuccess,
                                                                String resultKey) {
        return confirmFormPost(fragment, imageCount, null, tip, TRANSPORT_TYPE1, url, params, callback,
                finishAfterSuccess ? AFTER_FINISH : AFTER_STAY, resultKey);
    }

    /**
     * As buildKeyedType1PostDialog, through the Type2 transport.
     */
    public static AlertDialog.Builder buildKeyedType2PostDialog(BaseFormFragment fragment, int imageCount, String tip,
                                                                String url, Map<String, String> params,
                                                                IdCallback callback, boolean finishAfterSuccess,
                                                                String resultKey) {
        return confirmFormPost(fragment, imageCount, null, tip, TRANSPORT_TYPE2, url, params, callback,
                finishAfterSuccess ? AFTER_FINISH : AFTER_STAY, resultKey);
    }

    /**
     * existing holds the urls of pictures already on the server; they go first under resultKey,
     * followed by the newly uploaded ones. Plain transport.
     */
    public static AlertDialog.Builder buildImageListPostDialog(BaseFormFragment fragment, int imageCount,
                                                               ArrayList<String> existing, String tip, String url,
                                                               Map<String, String> params, IdCallback callback,
                                                               boolean finishAfterSuccess, String resultKey) {
        // A null existing becomes an empty list, so the key is always set here, even with no
        // pictures: zero pictures and no existing urls give "[]".
        return confirmFormPost(fragment, imageCount, existing == null ? new ArrayList<>() : existing, tip,
                TRANSPORT_PLAIN, url, params, callback, finishAfterSuccess ? AFTER_FINISH : AFTER_STAY, resultKey);
    }

    /**
     * Posts postBean as JSON, with the uploaded pictures set as its imgs; finishes the activity
     * after success.
     */
    public static AlertDialog.Builder buildPostDialog(BaseFormFragment fragment, int imageCount, String tip,
                                                      String url, BasePost postBean, IdCallback callback) {
        return confirmBeanPost(fragment, imageCount, tip, url, postBean, callback, AFTER_FINISH);
    }

    /**
     * As buildPostDialog, but the screen stays open after success.
     */
    public static AlertDialog.Builder buildPostDialogKeepActivity(BaseFormFragment fragment, int imageCount, String tip,
                                                                  String url, BasePost postBean, IdCallback callback) {
        return confirmBeanPost(fragment, imageCount, tip, url, postBean, callback, AFTER_STAY);
    }

    // ---- flow ----

    private static AlertDialog.Builder confirmPost(final Fragment fragment, String tip, final int transport,
                                                   final String url, final Map<String, String> params,
                                                   final IdCallback callback, final int after) {
        AlertDialog.Builder builder = createBaseDialog(fragment.getActivity());
        builder.setMessage(tip);
        builder.setPositiveButton(CONFIRM, (dialog, which) -> {
            // The progress dialog is handed on to post, which passes it to send to dismiss when
            // the reply arrives.
            ProgressDialog progress = showSubmitting(fragment.getActivity());
            post(fragment, progress, transport, url, params, callback, after);
        });
        builder.setNegativeButton(CANCEL, null);
        return builder;
    }

    private static AlertDialog.Builder confirmFormPost(final BaseFormFragment fragment, final int imageCount,
                                                       final ArrayList<String> existing, String tip,
                                                       final int transport, final String url,
                                                       final Map<String, String> params, final IdCallback callback,
                                                       final int after, final String imageKey) {
        AlertDialog.Builder builder = createBaseDialog(fragment.getActivity());
        builder.setMessage(tip);
        builder.setPositiveButton(CONFIRM, (dialog, which) -> {
            final ProgressDialog progress = showSubmitting(fragment.getActivity());
            // No pictures means no upload. When existing is given, its urls alone fill imageKey:
            // ["u1"] becomes [{"file":"u1"}].
            if (imageCount <= 0) {
                if (existing != null) params.put(imageKey, toFileArray(existing, null).toString());
                post(fragment, progress, transport, url, params, callback, after);
                return;
            }
            // uploadPictures waits for the previewer's small copies when they are still being made.
            fragment.uploadPictures(new UploadCallback(fragment, progress, callback) {
                @Override
                void onUploaded(JSONArray images) {
                    // Existing urls come first, then the uploaded items: existing [u1] plus
                    // uploaded [x] gives [{"file":"u1"}, x].
                    params.put(imageKey, (existing == null ? images : toFileArray(existing, images)).toString());
                    post(fragment, progress, transport, url, params, callback, after);
                }
            });
        });
        builder.setNegativeButton(CANCEL, null);
        return builder;
    }

    private static AlertDialog.Builder confirmBeanPost(final BaseFormFragment fragment, final int imageCount,
                                                       String tip, final String url, final BasePost postBean,
                                                       final IdCallback callback, final int after) {
        AlertDialog.Builder builder = createBaseDialog(fragment.getActivity());
        builder.setMessage(tip);
        builder.setPositiveButton(CONFIRM, (dialog, which) -> {
            final ProgressDialog progress = showSubmitting(fragment.getActivity());
            // Without pictures the bean is sent as it is, its imgs untouched.
            if (imageCount <= 0) {
                send(fragment, progress, ApiRequests.submitBody(url, postBean), callback, after);
                return;
            }
            fragment.uploadPictures(new UploadCallback(fragment, progress, callback) {
                @Override
                void onUploaded(JSONArray images) {
                    // Parses the whole upload reply stored in response, not the images argument,
                    // and hands its data to the bean.
                    ImgEntity entity = AppContext.createGson().fromJson(response, ImgEntity.class);
                    postBean.setImgs(entity.getData());
                    send(fragment, progress, ApiRequests.submitBody(url, postBean), callback, after);
                }
            });
        });
        builder.setNegativeButton(CANCEL, null);
        return builder;
    }

    private static void post(Fragment fragment, ProgressDialog progress, int transport, String url,
                             Map<String, String> params, IdCallback callback, int after) {
        // Logs the full parameter map on every post.
        AppLog.logInfo("params=" + params);
        Call<String> call;
        switch (transport) {
            case TRANSPORT_TYPE1:
                call = ApiRequests.postRawByUrl(url, params);
                break;
            case TRANSPORT_TYPE2:
                call = ApiRequests.submitForm(url, params);
                break;
            // TRANSPORT_PLAIN, and any unknown value, use postByUrl.
            default:
                call = ApiRequests.postByUrl(url, params);
                break;
        }
        send(fragment, progress, call, callback, after);
    }

    private static void send(final Fragment fragment, final ProgressDialog progress, Call<String> call,
                             final IdCallback callback, final int after) {
        call.enqueue(new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // Dismissed first, so the outcome dialog or toast is not shown beneath the
                // spinner.
                dismissQuietly(progress);
                JSONObject reply = parse(response);
                // A body that does not parse counts as a failure, and so does a missing or non-1
                // code, since optInt gives 0 for a missing code.
                if (reply == null || reply.optInt("code") != 1) {
                    failWithMessage(fragment, reply, callback);
                    return;
                }
                if (callback != null) {
                    // insert_id wins when present. Otherwise data is read as an int, which gives 0
                    // when it is absent or not numeric: {"code":1,"data":"ok"} yields 0.
                    callback.onSuccess(reply.has("insert_id") ? reply.optInt("insert_id") : reply.optInt("data"));
                }
                AppApplication.showToastSimple("提交成功");
                Activity activity = fragment.getActivity();
                // The callback and the toast still happen when the screen is already gone; only
                // the navigation is skipped.
                if (activity == null || activity.isFinishing()) return;
                // AFTER_STAY matches neither branch, so the screen stays as it is.
                if (after == AFTER_FINISH) {
                    activity.finish();
                } else if (after == AFTER_BACK) {
                    activity.onBackPressed();
                }
            }

            @Override
            public void onFailed() {
                dismissQuietly(progress);
                // Every transport failure gets the same network toast, whatever its cause.
                AppApplication.showToastCenter("请检查网络！");
                if (callback != null) callback.onFailed();
            }
        });
    }

    /**
     * Upload reply handler: code 1 hands the reply's data array on to onUploaded, anything else
     * ends the post with the reply's message, and a network failure ends it with a toast.
     */
    private abstract static class UploadCallback extends ResponseCallback {
        private final Fragment fragment;
        private final ProgressDialog progress;
        private final IdCallback callback;
        /**
         * Raw upload reply, set before onUploaded runs so that subclasses can parse more than the
         * data array.
         */
        String response;

        UploadCallback(Fragment fragment, ProgressDialog progress, IdCallback callback) {
            this.fragment = fragment;
            this.progress = progress;
            this.callback = callback;
        }

        abstract void onUploaded(JSONArray images);

        @Override
        public void onSuccess(String response) {
            this.response = response;
            JSONObject reply = parse(response);
            // data must be a JSON array; an object or a string there is treated as a failed
            // upload.
            JSONArray images = reply == null ? null : reply.optJSONArray("data");
            if (reply == null || reply.optInt("code") != 1 || images == null) {
                dismissQuietly(progress);
                String message = reply == null ? "" : reply.optString("message");
                // Uses the reply's message when there is one, and otherwise a generic upload
                // failure text.
                showFailure(fragment, TextUtils.isEmpty(message) ? "图片上传失败，请稍后再试" : message);
                if (callback != null) callback.onFailed();
                return;
            }
            // If the subclass step throws, the progress dialog is still dismissed and onFailed is
            // reported, but the user sees no message.
            try {
                onUploaded(images);
            } catch (Exception e) {
                e.printStackTrace();
                dismissQuietly(progress);
                if (callback != null) callback.onFailed();
            }
        }

        @Override
        public void onFailed() {
            dismissQuietly(progress);
            showFailure(fragment, "图片上传失败，请稍后再试");
            if (callback != null) callback.onFailed();
        }
    }

    /**
     * existing urls as {"file": url} items, followed by the uploaded items when given.
     */
    private static JSONArray toFileArray(ArrayList<String> existing, JSONArray uploaded) {
        JSONArray array = new JSONArray();
        try {
            for (String url : existing) {
                // JSONObject.put throws a checked JSONException, hence the catch; a failure midway
                // returns the items added so far.
                array.put(new JSONObject().put("file", url));
            }
            if (uploaded != null) {
                // Uploaded items are copied as they are, whatever their shape.
                for (int i = 0; i < uploaded.length(); i++) array.put(uploaded.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    private static ProgressDialog showSubmitting(Context context) {
        ProgressDialog progress = createProgressDialog(context, "提交中，请稍后...");
        // The user cannot cancel it, so the flow itself must dismiss it on every outcome.
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
        return progress;
    }

    /**
     * Returns null for text that is not a JSON object, such as an HTML error page or a top-level
     * array; callers treat null as a failed reply.
     */
    private static JSONObject parse(String response) {
        try {
            return new JSONObject(response);
        } catch (Exception e) {
            AppLog.logError("reply is not JSON: " + response);
            return null;
        }
    }

    private static void failWithMessage(Fragment fragment, JSONObject reply, IdCallback callback) {
        String message = reply == null ? "" : reply.optString("message");
        // A non-empty server message wins over the generic submit failure text.
        showFailure(fragment, TextUtils.isEmpty(message) ? "提交失败，请稍后再试" : message);
        if (callback != null) callback.onFailed();
    }

    private static void showFailure(Fragment fragment, String message) {
        Activity activity = fragment.getActivity();
        // Without a live activity to host a dialog, the message is toasted instead.
        if (activity == null || activity.isFinishing()) {
            AppApplication.showToastCenter(message);
            return;
        }
        // Built and shown in one go; its OK button only closes it.
        showOkDialog(activity, message).show();
    }

    private static void dismissQuietly(ProgressDialog progress) {
        try {
            // Dismissing after the window is gone can throw; the isShowing check and the catch
            // keep a late reply from crashing the app.
            if (progress != null && progress.isShowing()) progress.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
