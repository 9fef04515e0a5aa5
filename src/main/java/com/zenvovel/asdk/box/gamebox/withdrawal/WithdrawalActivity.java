package com.zenvovel.asdk.box.gamebox.withdrawal;

import com.zenvovel.asdk.box.base.WebViewBaseActivity;
import com.zenvovel.asdk.box.common.BoxCacheHelper;

/**
 * @Description 提现页面：加载小游戏配置中的withdraw_url
 */
public class WithdrawalActivity extends WebViewBaseActivity {

    @Override
    public String url() {
        return BoxCacheHelper.getInstance().getWithdrawUrl();
    }

    /**
     * The withdrawal page calls nothing in the app, so no interface is added.
     */
    @Override
    protected void setJsInterface() {
    }
}
