package com.privinor.staff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.privinor.staff.fragment.GeneralActivity;
import com.privinor.staff.main.MainActivity;

import app.common.AppPreferences;
import app.base.AppApplication;
import app.core.dialog.PrivacyDialog;

/**
 * Launch screen. It waits 1100 ms, then shows the first-start dialog or goes to the main or
 * login-flow screen.
 */
public class AppStart extends Activity {
	/**
	 * 跳转到新的activity
	 */
	public static void startNext(AppStart appStart) {
		// Static entry point that lets the delayed Runnable call the private jumpToNext.
		appStart.jumpToNext();
	}

	/**
	 * 2.跳转至下一个界面
	 */
	private void jumpToNext() {
		// 首次启动时先显示对话框
		if (AppApplication.getBooleanPref("IsFirstYs", true)) {
			// The activity is not finished on this path, so the dialog must handle navigation
			// itself.
			new PrivacyDialog(this).show();
		}
		else {
			Intent intent = new Intent();
			// userId must already be loaded from preferences in onCreate before this check runs.
			if (AppContext.userId > 0) {
				intent.setClass(this, MainActivity.class);
			}
			else {
				intent.setClass(this, GeneralActivity.class);
			}
			startActivity(intent);
			// Finishing removes the splash from the back stack, so Back does not return to it.
			this.finish();
		}
	}

	// 1.显示启动页，延时后跳转
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.app_start);
			AppPreferences.getInstance(this).initDisplaySize();
			// 读取已保存的用户ID
			AppContext.userId =AppApplication.getIntPref("uid");
			// The 1100 ms delay is posted on a view; the Runnable still runs after Back has
			// finished the activity, so it goes on only while the splash is open.
			findViewById(R.id.app_start_view).postDelayed(
					new Runnable() {

						@Override
						public void run() {
							// 跳转到新的activity
							if (!isFinishing())
								startNext(AppStart.this);
						}
					}, 1100);
		}
		catch (Exception e1) {
			// Any failure here leaves the splash on screen with no navigation.
			e1.printStackTrace();
		}
	}
}
