/*
 * Fixes the WebView settings in one place, for every constructor.
 */
package com.privinor.staff.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView set up for the app's own pages: scripts and DOM storage on, pages fitted to the screen
 * width. The screens add their own WebViewClient.
 */
public class ZWebView extends WebView {

    public ZWebView(Context context) {
        super(context);
        init();
    }

    public ZWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        // Pages rely on JavaScript and on localStorage, which needs DOM storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode zooms out a page that lacks a mobile viewport tag, so
        // it fits the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Used only when a page does not state its own encoding.
        settings.setDefaultTextEncodingName("utf-8");
        // Lets pages use alert/confirm dialogs.
        setWebChromeClient(new WebChromeClient());
    }
}
