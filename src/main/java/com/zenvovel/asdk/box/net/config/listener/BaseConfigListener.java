/*
 * Callback for the mini-game config request that fixes BoxNetListener's type to BaseConfigResult;
 * MiniGameConfigApi implements it inline.
 */
package com.zenvovel.asdk.box.net.config.listener;

import com.zenvovel.asdk.box.net.BoxNetListener;
import com.zenvovel.asdk.box.net.config.entity.BaseConfigResult;

public interface BaseConfigListener extends BoxNetListener<BaseConfigResult> {

    void onSuccess(BaseConfigResult baseConfigResult);

    void onFail(int errCode, String msg);
}
