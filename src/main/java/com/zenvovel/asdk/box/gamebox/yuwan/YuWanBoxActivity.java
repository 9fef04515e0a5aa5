package com.zenvovel.asdk.box.gamebox.yuwan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenvovel.asdk.box.base.BoxBaseActivity;
import com.zenvovel.asdk.box.common.BoxCacheHelper;
import com.zenvovel.asdk.core.log.LogUtils;

/**
 * @Description 域玩游戏盒子页面（盒子渠道2）：加载服务器按域玩参数返回的box_url
 */
public class YuWanBoxActivity extends BoxBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView.setBackgroundColor(0);
    }

    /**
     * The channel's page has no interface into this SDK, so none is added.
     */
    @Override
    public void setJsInterface() {
        LogUtils.d("YuWanBox:no JavascriptInterface");
    }

    @Override
    public String url() {
        return BoxCacheHelper.getInstance().getGameBoxUrl();
    }

    @Override
    public void onDownloadComplete(Context context, Intent intent) {

    }

    @Override
    public void onPackageAdded(Context context, Intent intent) {

    }

    @Override
    public void onPackageRemoved(Context context, Intent intent) {

    }
}
