/*
 * Hosts the game-box web page in mWebView, whose address comes from BoxCacheHelper, and connects
 * it to native download and install. Page script calls startDownload with a JSON game description.
 * That JSON is parsed into ABoxInfo, and onDownloadClicked routes it to open, install or download.
 * When a download completes, onDownloadComplete recovers the md5 from the folder layout built by
 * ABoxInfo.getFileChildPath. notifyDownloadFinished then reports that md5 back to the page through
 * a javascript: URL.
 */
package com.zenvovel.asdk.box.gamebox.zenvovel;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.zenvovel.asdk.box.base.BoxBaseActivity;
import com.zenvovel.asdk.box.common.BoxCacheHelper;
import com.zenvovel.asdk.box.install.InstallUtil;
import com.zenvovel.asdk.core.log.LogUtils;

import java.io.File;
import java.util.Locale;

public class ABoxActivity extends BoxBaseActivity {

    private static final String TAG = "ASDK.FD";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero is a fully transparent color, so whatever lies behind the WebView shows through
        // where the page draws nothing.
        mWebView.setBackgroundColor(0);
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity outright instead of stepping back through page history.
        finish();
    }

    @Override
    public void setJsInterface() {
        LogUtils.d("JS:addJavascriptInterface");
        // WebView runs these methods on its own background thread, not the UI thread, which is why
        // results reach the page via runOnUiThread.
        ABoxJsInterface jsInterface = new ABoxJsInterface() {
            @JavascriptInterface
            @Override
            public void onBack() {
                finish();
            }

            @JavascriptInterface
            @Override
            public void startDownload(String fileInfoJson) {
                if (TextUtils.isEmpty(fileInfoJson)) {
                    LogUtils.d("fileInfoJson is empty,return");
                    return;
                }
                LogUtils.d("fileInfoJson:" + fileInfoJson);
                ABoxInfo downloadInfo = new ABoxInfo(fileInfoJson);
                onDownloadClicked(downloadInfo);
            }
        };
        // Page script reaches these methods as window.downloadJsInterface, so the page must use
        // this exact name.
        mWebView.addJavascriptInterface(jsInterface, "downloadJsInterface");
    }

    @Override
    public void onDownloadComplete(final Context context, Intent intent) {
        final long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

        File apkFile = InstallUtil.queryDownloadedApk(context, id);
        final String md5 = apkFile.getParentFile().getParentFile().getParentFile().getName();
        Log.d(TAG, "DownloadActivity:EXTRA_DOWNLOAD_ID:" + id + ",md5:" + md5);
        notifyDownloadFinished(md5);
    }

    @Override
    public void onPackageAdded(Context context, Intent intent) {

    }

    @Override
    public void onPackageRemoved(Context context, Intent intent) {

    }

    @Override
    public String url() {
        return BoxCacheHelper.getInstance().getGameBoxUrl();
    }


    /**
     * The click is always reported first. An installed package is then opened. Otherwise a
     * non-empty mime is required because getFileName uses it; a file already on disk is installed,
     * and anything else is downloaded. A fresh download tells the page it is finished only when
     * the completion broadcast arrives.
     */
    protected void onDownloadClicked(ABoxInfo downloadInfo) {
        onClickDownload(downloadInfo);
        if (!InstallUtil.isInstall(this, downloadInfo.getPackage_name())) {
            if (TextUtils.isEmpty(downloadInfo.getMime())) {
                LogUtils.d("mime is empty,return");
                return;
            }
            File file = downloadInfo.getDownloadFile(this);
            if (file != null && file.exists()) {
                onStartInstall(downloadInfo);
                notifyDownloadFinished(downloadInfo.getMd5());
            } else {
                onStartDownload(downloadInfo);
            }
        } else {
            onOpenApp(downloadInfo);
            notifyDownloadFinished(downloadInfo.getMd5());
        }
    }

    private void notifyDownloadFinished(final String fileMd5) {
        LogUtils.d("notifyDownloadFinished");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:ops_download.downloadFinished('"+escapeJsString(fileMd5)+"')");
            }
        });
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
