/*
 * Builds a TokenResult through the manager on whatever thread runs this task. It then passes the
 * result to MobSecManager.onInitResult, either directly in sync mode or by posting an
 * InitCallbackPoster to the main handler, so in async mode the callback runs on the main thread.
 */
package com.netease.mobsec.net;

import com.netease.mobsec.InitCallback;

class InitTask implements Runnable {
    final MobSecManager manager;
    final InitCallback callback;

    InitTask(MobSecManager manager, InitCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        TokenResult result = this.manager.createTokenResult();
        if (MobSecManager.syncMode) {
            MobSecManager.onInitResult(this.manager, result, this.callback);
        } else {
            MobSecManager.mainHandler.post(new InitCallbackPoster(this, result));
        }
    }
}
