/*
 * Methods the page may call; each carries @JavascriptInterface so WebView exposes it.
 */
package com.zenvovel.asdk.box.gamebox.zenvovel;

import android.webkit.JavascriptInterface;

public interface ABoxJsInterface {

    @JavascriptInterface
    void onBack();

    /**
     * 触发下载
     *
     * @param fileInfo 下载信息（JSON）
     */
    @JavascriptInterface
    void startDownload(String fileInfo);
}
