/*
 * Central helpers that open screens and dialogs. Most screen launches build an Intent for
 * GeneralActivity or CheckActivity, put the target fragment class under the "r_id" extra,
 * optionally set "allowJump" to false, and merge a Bundle of arguments into the extras. Many
 * launches first check login through AppContext, either with isLoggedIn() or with a zero
 * AppContext.userId, and go to openLoginActivity instead when that check fails. openLoginActivity
 * opens LoginFragment and finishes MainActivity.instance when it exists. The dialog methods only
 * pick a DialogHelper builder and show its result, and the keyboard helpers wrap
 * InputMethodManager.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import app.base.AppApplication;
import app.base.BaseFragmentActivity;
import app.ui.fragment.BaseFragment;
import app.callback.IdCallback;
import app.callback.IntCallback;
import app.core.dialog.DialogHelper;

import com.privinor.staff.AppContext;
import com.privinor.staff.fragment.CheckActivity;
import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.fragment.LoginFragment;
import com.privinor.staff.fragment.MobileFragment;
import com.privinor.staff.fragment.WebFragment;
import com.privinor.staff.fragment.oa.WebCheckFragment;
import com.privinor.staff.fragment.oa.WebOAFragment;
import com.privinor.staff.main.MainActivity;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class IntentRouter {
    /**
     * Builds DialogHelper's confirm dialog with the tip and shows it at once; clickInterface is
     * handed to the builder unchanged.
     */
    public static void showTipDialog(Context context, String tip, IntCallback clickInterface) {
        DialogHelper.showConfirmCallbackDialog(context, tip, clickInterface).show();
    }

    /**
     * Each post dialog below passes the fragment, tip, URL, params and callback straight to one
     * DialogHelper builder and shows it at once. They differ only in which builder they call, in
     * the back flag, and, for the image variant, in the extra imgs string.
     */
    public static void showPostDialog(Fragment fragment, String tip, String post_url, Map<String, String> params, IdCallback postInterface) {
        DialogHelper.buildFragmentPostDialog(fragment, tip, post_url, params, postInterface).show();
    }

    public static void showPostDialogWithBack(Fragment fragment, String tip, String post_url, Map<String, String> params, IdCallback postInterface, boolean needBack) {
        DialogHelper.buildFragmentPostDialogCore(fragment, tip, post_url, params, postInterface, needBack).show();
    }

    public static void showRequestDialog(Fragment fragment, String tip, String post_url, Map<String, String> params, IdCallback postInterface) {
        DialogHelper.buildType1PostDialog(fragment, tip, post_url, params, postInterface).show();
    }

    public static void showSubmitDialog(Fragment fragment, String tip, String post_url, Map<String, String> params, IdCallback postInterface) {
        DialogHelper.buildType2PostDialog(fragment, tip, post_url, params, postInterface).show();
    }

    /**
     * Passes false as the back flag to buildType1PostDialogBack; showPostDialogAlt below does the
     * same with buildType2PostDialogBack.
     */
    public static void showPostDialogNoBack(Fragment fragment, String tip, String post_url, Map<String, String> params, IdCallback postInterface) {
        DialogHelper.buildType1PostDialogBack(fragment, tip, post_url, params, postInterface, false).show();
    }

    public static void showPostDialogAlt(Fragment fragment, String tip, String post_url, Map<String, String> params, IdCallback postInterface) {
        DialogHelper.buildType2PostDialogBack(fragment, tip, post_url, params, postInterface, false).show();
    }

    public static void showPostDialogWithImages(Fragment fragment, String tip, String post_url, Map<String, String> params, String imgs, IdCallback postInterface) {
        DialogHelper.buildImageUploadDialog(fragment, tip, post_url, params, imgs, postInterface).show();
    }

    /**
     * Pushes WebCheckFragment inside the given activity through startFragmentWithArgs, with title
     * and url as arguments. Unlike openWebCheck, it starts no new activity and makes no login
     * check.
     */
    public static void openWebCheckFragment(BaseFragmentActivity cxt, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        cxt.startFragmentWithArgs(new WebCheckFragment(), bundle);
    }

    public static void openWebFragment(BaseFragmentActivity cxt, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        cxt.startFragmentWithArgs(new WebFragment(), bundle);
    }

    /**
     * Builds the GeneralActivity intent without starting it and without a login check.
     * FLAG_ACTIVITY_NEW_TASK is added so the caller can also start it from a non-activity context,
     * such as the application context.
     */
    public static Intent createFragmentIntent(Context cxt, Class<? extends BaseFragment> clz, Bundle bundle) {
        Intent intent = new Intent(cxt, GeneralActivity.class);
        intent.putExtra("r_id", clz);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Delegates with a null bundle, so it returns null when the login check fails.
     */
    public static Intent createFragmentIntentNoBundle(Context cxt, Class<? extends BaseFragment> clz) {
        return IntentRouter.createGuardedIntent(cxt, clz, null);
    }

    /**
     * Returns null after opening the login screen, so callers must check the result before passing
     * it to startActivity.
     */
    public static Intent createGuardedIntent(Context cxt, Class<? extends BaseFragment> clz, Bundle bundle) {
        // Not logged in: open the login screen instead and return no intent
        if(MainActivity.instance == null && AppApplication.getIntPref("uid") == 0 || (MainActivity.instance != null && !AppContext.getInstance2().isLoggedIn())){
            // By operator precedence the test reads (no MainActivity and stored uid 0) or
            // (MainActivity running and not logged in). A cold start with uid 0 in preferences
            // takes this branch; while MainActivity is alive, only isLoggedIn() decides. NEW_TASK
            // is requested because cxt may not be an activity.
            openLoginActivity(cxt, true);
            return null;
        }
        Intent intent = new Intent(cxt, GeneralActivity.class);
        intent.putExtra("r_id", clz);
        if(bundle!=null)
            intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
    /**
     * Uses view only for its window token; passing 0 as flags hides the keyboard however it was
     * shown.
     */
    public static void hideKeyboard(Context cxt, View view){
        InputMethodManager imm =(InputMethodManager) cxt.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the soft keyboard through view's window, then closes the form, back to the screen under it.
     */
    public static void finishForm(Activity activity, View view) {
        hideKeyboard(activity, view);
        activity.onBackPressed();
    }

    /**
     * Opens the fragment in CheckActivity rather than GeneralActivity. MobileFragment skips the
     * login check, while any other class goes to the login screen when logged out. No NEW_TASK
     * flag is added, so cxt should be an activity.
     */
    public static void startCheckActivity(Context cxt, Class<? extends BaseFragment> clz){
        if(clz != MobileFragment.class && !AppContext.getInstance2().isLoggedIn()){
            IntentRouter.openLogin(cxt);
            return;
        }
        Intent generalIntent = new Intent(cxt, CheckActivity.class);
        generalIntent.putExtra("r_id", clz);
        cxt.startActivity(generalIntent);
    }

    /**
     * Starts the target in GeneralActivity before finishing the current activity, so back from the
     * new screen does not return here. No login check is made.
     */
    public static void finishAndOpen(Activity activity, Class<? extends BaseFragment> targetFragment, Bundle args) {
        Intent intent = new Intent(activity, GeneralActivity.class);
        intent.putExtra("r_id", targetFragment);
        intent.putExtras(args);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Same login rule as startCheckActivity: only MobileFragment skips it.
     */
    public static void startGeneralActivity(Context cxt, Class<? extends BaseFragment> clz){
        if(clz != MobileFragment.class && !AppContext.getInstance2().isLoggedIn()) {
            IntentRouter.openLogin(cxt);
            return;
        }
        Intent generalIntent = new Intent(cxt, GeneralActivity.class);
        generalIntent.putExtra("r_id", clz);
        cxt.startActivity(generalIntent);
    }

    /**
     * This login check has no MobileFragment exemption, so every target needs a logged-in user.
     */
    public static void startGeneralActivityWithBundle(Context cxt, Class<? extends BaseFragment> clz, Bundle bundle){
        if(!AppContext.getInstance2().isLoggedIn()) {
            IntentRouter.openLogin(cxt);
            return;
        }
        Intent generalIntent = new Intent(cxt, GeneralActivity.class);
        generalIntent.putExtra("r_id", clz);
        generalIntent.putExtras(bundle);
        cxt.startActivity(generalIntent);
    }

    /**
     * allowJump is set before the bundle is merged, so a bundle that carries its own allowJump key
     * overrides the false.
     */
    public static void startGeneralNoJump(Context cxt, Class<? extends BaseFragment> clz, Bundle bundle){
        if(!AppContext.getInstance2().isLoggedIn()) {
            IntentRouter.openLogin(cxt);
            return;
        }
        Intent generalIntent = new Intent(cxt, GeneralActivity.class);
        generalIntent.putExtra("r_id", clz);
        generalIntent.putExtra("allowJump", false);
        generalIntent.putExtras(bundle);
        cxt.startActivity(generalIntent);
    }

    /**
     * allowJump is false here as well, and the MobileFragment exemption is kept.
     */
    public static void startGeneralNoJumpNoBundle(Context cxt, Class<? extends BaseFragment> clz) {
        if(clz != MobileFragment.class && !AppContext.getInstance2().isLoggedIn()) {
            IntentRouter.openLogin(cxt);
            return;
        }
        Intent generalIntent = new Intent(cxt, GeneralActivity.class);
        generalIntent.putExtra("r_id", clz);
        generalIntent.putExtra("allowJump", false);
        cxt.startActivity(generalIntent);
    }

    /**
     * Requests the keyboard for v after 108 ms, from the Timer's own thread rather than the
     * calling thread. Each call creates a new Timer that runs the task once.
     */
    public static void showKeyboard(final View v){
        Timer timer = new Timer();
        timer.schedule(new TimerTask(){
            public void run(){
                InputMethodManager m = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                m.showSoftInput(v, 0);
            }
        }, 108);
    }

    /**
     * Opens login without NEW_TASK, so cxt needs to be an activity.
     */
    public static void openLogin(Context cxt) {
        IntentRouter.openLoginActivity(cxt, false);
    }

    /**
     * Opens LoginFragment in GeneralActivity with allowJump false, then finishes
     * MainActivity.instance if one exists, so back from login does not return to it. Any exception
     * while starting is printed and swallowed, which leaves the caller on its current screen.
     */
    public static void openLoginActivity(Context cxt, boolean needFlag) {
        try {
            Intent loginIntent = new Intent(cxt, GeneralActivity.class);
            loginIntent.putExtra("r_id", LoginFragment.class);
            loginIntent.putExtra("allowJump", false);
            if(needFlag)
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cxt.startActivity(loginIntent);
            if(MainActivity.instance != null)
                MainActivity.instance.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These web openers test AppContext.userId == 0 rather than isLoggedIn(), then pass title and
     * url as extras to the chosen web fragment; this one targets WebOAFragment.
     */
    public static void openWebOA(Context cxt, String title, String url) {
        int uid = AppContext.userId;
        if (uid == 0) {
            IntentRouter.openLogin(cxt);
            return;
        }
        Intent webIntent = new Intent(cxt, GeneralActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        webIntent.putExtra("r_id", WebOAFragment.class);
        webIntent.putExtras(bundle);
        cxt.startActivity(webIntent);
    }

    public static void openWebCheck(Context cxt, String title, String url) {
        int uid = AppContext.userId;
        if (uid == 0) {
            IntentRouter.openLogin(cxt);
            return;
        }
        Intent webIntent = new Intent(cxt, GeneralActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        webIntent.putExtra("r_id", WebCheckFragment.class);
        webIntent.putExtras(bundle);
        cxt.startActivity(webIntent);
    }

    /**
     * Same as openWebCheck but targets WebFragment; openWebPage below makes no login check.
     */
    public static void openWebFragmentChecked(Context cxt, String title, String url) {
        int uid = AppContext.userId;
        if (uid == 0) {
            IntentRouter.openLogin(cxt);
            return;
        }
        Intent webIntent = new Intent(cxt, GeneralActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        webIntent.putExtra("r_id", WebFragment.class);
        webIntent.putExtras(bundle);
        cxt.startActivity(webIntent);
    }

    /**
     * No login check here. allowJump goes into the bundle rather than directly onto the intent,
     * but putExtras merges it into the same extras, so GeneralActivity reads it under the same
     * key.
     */
    public static void openWebPage(Context cxt, String title, String url) {
        Intent webIntent = new Intent(cxt, GeneralActivity.class);
        webIntent.putExtra("r_id", WebFragment.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("allowJump", false);
        webIntent.putExtras(bundle);
        cxt.startActivity(webIntent);
    }
}
