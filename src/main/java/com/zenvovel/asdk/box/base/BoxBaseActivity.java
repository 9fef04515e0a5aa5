/*
 * Base screen for game-box pages that watches download completion and package install and remove
 * broadcasts, and forwards each one to abstract hooks that subclasses implement. Subclasses also
 * supply the page URL and the JavaScript interface. Both receivers are registered in onCreate and
 * unregistered in onDestroy, so their lifetimes match the activity. The onClickDownload,
 * onStartDownload, onStartInstall and onOpenApp actions each call InstallUtil where needed and
 * record a BoxTracker event from the item's event info.
 */
package com.zenvovel.asdk.box.base;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.zenvovel.asdk.box.gamebox.zenvovel.ABoxInfo;
import com.zenvovel.asdk.box.install.InstallUtil;
import com.zenvovel.asdk.box.tracker.BoxTracker;
import com.zenvovel.asdk.core.log.LogUtils;

/**
 * @Description 游戏盒子页面基类
 */
public abstract class BoxBaseActivity extends WebViewBaseActivity {
    // 下载完成回调
    protected BroadcastReceiver downLoadReceiver;
    // 安装卸载监听
    protected BroadcastReceiver packageReceiver;

    @Override
    public abstract String url();

    @Override
    protected abstract void setJsInterface();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes each broadcast by action to the matching abstract hook and logs the action first.
        downLoadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                LogUtils.d("action:" + action);
                switch (action) {
                    case DownloadManager.ACTION_DOWNLOAD_COMPLETE://下载完成回调
                        LogUtils.d("ACTION_DOWNLOAD_COMPLETE");
                        onDownloadComplete(context, intent);
                        break;
                    case Intent.ACTION_PACKAGE_ADDED://安装完成回调
                        LogUtils.d("ACTION_PACKAGE_ADDED");
                        onPackageAdded(context, intent);
                        break;
                    case Intent.ACTION_PACKAGE_REMOVED://卸载完成回调
                        LogUtils.d("ACTION_PACKAGE_REMOVED");
                        onPackageRemoved(context, intent);
                        break;
                }
            }
        };
        // At this point the filter holds only the download-complete action, so downLoadReceiver is
        // registered for that action alone.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downLoadReceiver, intentFilter);
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                LogUtils.d("action:" + action);
                switch (action) {
                    case Intent.ACTION_PACKAGE_ADDED:
                        onPackageAdded(context, intent);
                        break;
                    case Intent.ACTION_PACKAGE_REMOVED:
                        onPackageRemoved(context, intent);
                        break;
                }
            }
        };
        // The same filter object is extended here. Once the "package" scheme is set, IntentFilter
        // matching accepts only intents whose data uses that scheme, and package added and removed
        // broadcasts carry package: URIs.
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        registerReceiver(packageReceiver, intentFilter);
        //记录显示推荐列表
        BoxTracker.onShowRecommendationList();
    }

    @Override
    protected void onDestroy() {
        // Each receiver registered in onCreate is released here before the superclass teardown, so
        // neither receiver outlives the activity.
        unregisterReceiver(downLoadReceiver);
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    /**
     * Subclass hooks that receive the context and intent as delivered to the receiver.
     */
    public abstract void onDownloadComplete(Context context, Intent intent);

    public abstract void onPackageAdded(Context context, Intent intent);

    public abstract void onPackageRemoved(Context context, Intent intent);

    /**
     * Records the click only; the download itself starts in onStartDownload.
     */
    public void onClickDownload(ABoxInfo aBoxInfo) {
        //点击 下载 按钮
        //记录点击下载
        BoxTracker.onClickDownload(aBoxInfo.getDEventInfo());
    }

    /**
     * Resolves the item's downloaded file to a Uri for InstallUtil.checkPermissionAndInstall, then
     * records the install start after that call returns.
     */
    public void onStartInstall(ABoxInfo aBoxInfo) {
        //启动文件安装
        InstallUtil.checkPermissionAndInstall(this, InstallUtil.getUri(this, aBoxInfo.getDownloadFile(this)));
        //记录开始安装
        BoxTracker.onStartInstall(aBoxInfo.getDEventInfo());
    }

    public void onStartDownload(ABoxInfo aBoxInfo) {
        //开始下载
        InstallUtil.download(this, aBoxInfo);
        //记录开始下载
        BoxTracker.onStartDownload(aBoxInfo.getDEventInfo());
    }

    /**
     * Both steps are posted to the UI thread, so this can be called from any thread. Tracking runs
     * only after startApp returns, inside the same runnable.
     */
    public void onOpenApp(ABoxInfo aBoxInfo) {
        //启动已安装应用
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InstallUtil.startApp(getActivity(), aBoxInfo.getPackage_name());
                //记录打开APP
                BoxTracker.onOpenApp(aBoxInfo.getDEventInfo());
            }
        });
    }

}
