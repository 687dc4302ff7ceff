/*
 * Shows a billing web page in a fragment for browsing only: it loads the URL from the bundle,
 * shows a network error layout that can reload the page, and routes back presses through web
 * history. Its JavaScript bridge answers payment calls with a toast, and a title-bar button passes
 * the same zoneId and houseCode to SmsSendFragment. loadError is set by the WebViewClient and
 * cleared by the retry click, and while it is set a finished load does not hide the error state.
 */
package com.privinor.staff.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.privinor.staff.R;
import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.widget.ZWebView;

import app.staff.core.base.BaseActivity;
import app.staff.core.base.ToastHelper;
import app.staff.core.base.ui.BaseFragment;
import app.staff.core.util.LogUtil;

/**
 * 物业催费webView
 */
public class SmsPayFeeFragment extends BaseFragment {
	@BindView(R.id.webview)
	public ZWebView webView;

	@BindView(R.id.error_layout)
	public EmptyLayout mErrorLayout;
	private boolean loadError = false;
	private int zoneId;
	private String houseCode;

	@Override
	public int getTitleId() {
		return 0;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_web_service;
	}

	@Override
	public void initView(View view) {
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		super.initView(view);
		// Appends a timestamp parameter so each open requests a distinct URL; the '&' assumes the
		// passed URL already has a query string.
		String url = bundle.getString("url") + "&t="
				+ System.currentTimeMillis();
		String title = bundle.getString("title", "");
		zoneId = bundle.getInt("zoneId");
		houseCode = bundle.getString("houseCode");
		setTitleText(title);
		// Pages reach the bridge under this name, for example AndroidCheckJs.alipay(url).
		webView.addJavascriptInterface(new PayJsBridge(),
				"AndroidCheckJs");
		webView.setWebViewClient(new PayWebViewClient());
		LogUtil.d("webPay url=" + url);
		webView.loadUrl(url);
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				loadError = false;
				// Reloads from inside the current page through JavaScript rather than loading the
				// URL again.
				webView.loadUrl("javascript:window.location.reload(true)");
			}
		});
		// Returning true consumes the back press after stepping back in web history; false lets
		// the activity handle it.
		getBaseActivity().setOnBackPressListener(new BaseActivity.OnBackPressListener() {
			@Override
			public boolean onBack() {
				if (webView != null && webView.canGoBack()) {
					webView.goBack();
					return true;
				} else {
					return false;
				}
			}
		});
		setRightButton("发送催费短信", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("zoneId", zoneId);
				bundle.putString("houseCode", houseCode);
				startFragment(new SmsSendFragment(), bundle);
			}
		});
	}

	@Override
	public void onDestroy() {
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}

	public class PayWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			try {
				if (loadError) {
					return;
				}
				mErrorLayout.setVisibility(8);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
				WebResourceError error) {
			super.onReceivedError(view, request, error);
			try {
				// getErrorCode on WebResourceError needs API 23, hence the version check; on older
				// versions nothing is flagged.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					int errorCode = error.getErrorCode();
					// Only error code -2 on the main frame switches to the network error layout;
					// errors on sub-resources are ignored.
					if (errorCode == -2 && request.isForMainFrame()) {
						loadError = true;
						mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public class PayJsBridge {
		private PayJsBridge() {
		}

		@JavascriptInterface
		public void wxpay(String username, String path, String miniprogramType) {
			ToastHelper.show("仅用于查询账单，不支持缴费");
		}

		@JavascriptInterface
		public void alipay(String url) {
			ToastHelper.show("仅用于查询账单，不支持缴费");
		}
	}
}
