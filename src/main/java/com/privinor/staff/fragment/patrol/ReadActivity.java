/*
 * Waits in the foreground for an NFC tag, reads its text through NfcHelper, hands the text to
 * other screens as event 2579 and then closes. Foreground dispatch is switched on in onResume and
 * off in onPause, so tags reach onNewIntent only while this screen is visible. nfcHelper, created
 * in initData, must exist before the first onResume or pause.
 */
package com.privinor.staff.fragment.patrol;

import android.content.Intent;
import android.view.MenuItem;

import com.privinor.staff.R;

import app.fragment.nfc.NfcHelper;

import app.base.AppApplication;
import app.base.BaseActivity;
import app.util.AppLog;
import app.util.EventPoster;

import java.io.UnsupportedEncodingException;

/**
 * 巡更read
 */
public class ReadActivity extends BaseActivity {
    private NfcHelper nfcHelper;

    private String tagContent;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // The activity closes only after a successful read.
            tagContent = nfcHelper.readTag(intent);
            AppLog.logError("zzz=" + tagContent);
            EventPoster.postEvent(2579, tagContent);
            finish();
        } catch (UnsupportedEncodingException e) {
            AppApplication.showToastCenter("读取失败,请稍后再试");
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home closes the screen without posting any tag content.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_read;
    }

    @Override
    public void initData() {
        super.initData();
        nfcHelper = new NfcHelper(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dispatch must be turned off before the activity leaves the foreground, which is why it
        // pairs with the enable call in onResume.
        nfcHelper.adapter.disableForegroundDispatch(this);
        AppLog.logError("disable nfc");
    }

    @Override
    public void onResume() {
        super.onResume();
        nfcHelper.adapter.enableForegroundDispatch(this, nfcHelper.pendingIntent, nfcHelper.intentFilters, nfcHelper.techLists);
        AppLog.logError("enable nfc");
    }
}
