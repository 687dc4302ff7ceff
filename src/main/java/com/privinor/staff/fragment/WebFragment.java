/*
 * Shows a web page inside a title fragment, in one of two modes. With type 1, the page comes from
 * a serializable notice argument; otherwise it comes from a plain url and title passed as strings.
 * In notice mode, both the title back button and the host activity's back press step back through
 * the WebView history before leaving. Each finished page load also reports the notice as seen, and
 * on an ok response the read and unread counts are shown. The type field set in initView selects
 * both behaviours, and it stays 0 until initView has read the arguments.
 */
package com.privinor.staff.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.privinor.staff.R;
import com.privinor.staff.bean.NoticeEntity;
import com.privinor.staff.view.EmptyLayout;
import com.privinor.staff.widget.ZWebView;

import app.base.BaseFragmentActivity;
import app.common.AppPreferences;
import app.network.api.ApiRequests;
import app.ui.fragment.BaseTitleFragment;
import app.util.AppUtils;
import app.util.ResponseCallback;

public class WebFragment extends BaseTitleFragment {

    @BindView(R.id.mWebView)
    public ZWebView mWebView;
    @BindView(R.id.error_layout)
    public EmptyLayout mErrorLayout;
    @BindView(R.id.tvNum)
    public TextView tvNum;

    /**
     * 1 selects notice mode, and every other value, including the default 0, selects plain url
     * mode.
     */
    private int type;
    private NoticeEntity.Notice notice;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public View.OnClickListener getBackClickListener() {
        // In notice mode the title back button goes back in the WebView history first, and falls
        // back to the activity's own back handling when there is no history left.
        if (type == 1) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        activity.onBackPressed();
                    }
                }
            };
        } else {
            return super.getBackClickListener();
        }
    }

    @Override
    public int getTitleResId() {
        // There is no fixed title resource, because initView sets the title text from the
        // arguments instead.
        return 0;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Any failure while reading the arguments or setting up the view is only printed, so a bad
        // argument leaves no page loaded rather than ending the fragment.
        try {
            String url = "";
            String title = "";
            // A missing "type" key gives 0, so the fragment falls back to plain url mode.
            type = args.getInt("type", 0);
            if (type == 1) {
                notice = (NoticeEntity.Notice) args.getSerializable("notice");
                if (notice != null) {
                    title = notice.getTitle();
                    // The notice id is appended with '&', so the notice url is expected to carry a
                    // query string already, e.g. "...?a=1" becomes "...?a=1&notifyId=42".
                    url = notice.getUrl() + "&notifyId=" + notice.getId();
                }

                // The hardware back press is intercepted too. It returns true only when the
                // WebView consumed the press, and false lets the activity handle it as usual; the
                // null check covers a press arriving after the views were unbound.
                getHostActivity().setBackListener(new BaseFragmentActivity.BackListener() {
                    @Override
                    public boolean interceptBackPressed() {
                        if (mWebView != null && mWebView.canGoBack()) {
                            mWebView.goBack();
                            return true;
                        }
                        return false;
                    }
                });

            } else {
                url = args.getString("url");
                title = args.getString("title");
            }
            setTitleText(title);
            // onPageFinished runs for each page that finishes loading, including links followed
            // inside the view, so in notice mode the seen request can be sent more than once.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    try {
                        if (type == 1) {
                            ApiRequests.markNotificationSeen(notice.getId()).enqueue(new ResponseCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    try {
                                        if (AppUtils.isResponseOk(response)) {
                                            // If this user had not seen the notice when the list
                                            // loaded (status 2 = read), the stored read count does
                                            // not include them yet, so it is raised by one here.
                                            // Example: readNum 4, sendManNum 10, not seen gives
                                            // "5人已读 / 5人未读".
                                            int count = notice.getReadNum();
                                            if (notice.getStatus() != 2) {
                                                count++;
                                            }
                                            tvNum.setText(count + "人已读 / " + (notice.getSendManNum() - count) + "人未读");
                                            tvNum.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailed() {

                                }
                            });
                        }
                        // The error layout is hidden as soon as a page finishes, whether or not
                        // the seen request succeeds.
                        if (mErrorLayout != null) {
                            mErrorLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The url from either mode goes through AppPreferences.onServer before it is loaded.
            mWebView.loadUrl(AppPreferences.onServer(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
