package com.zenvovel.asdk.box.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvovel.asdk.core.log.LogUtils;

/**
 * @Description 网页页面基类：全屏WebView，加载url()
 */
public abstract class WebViewBaseActivity extends Activity {

    protected WebView mWebView;

    /**
     * 页面地址
     */
    public abstract String url();

    /**
     * Called before the page loads, so the interfaces it adds are there for the first page's
     * scripts.
     */
    protected abstract void setJsInterface();

    public Activity getActivity() {
        return this;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        setContentView(mWebView);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links stay inside this page instead of opening an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        setJsInterface();
        String url = url();
        LogUtils.d("url:" + url);
        if (TextUtils.isEmpty(url)) {
            LogUtils.printE("url is empty,return");
            return;
        }
        mWebView.loadUrl(url);
    }

    /**
     * Back goes through the page's history first, then closes the page.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
