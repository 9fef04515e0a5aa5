/*
 * Main-thread step of InitTask: it hands the manager, the token result built on the worker thread
 * and the init callback to MobSecManager.onInitResult.
 */
package com.netease.mobsec.net;

class InitCallbackPoster implements Runnable {
    final InitTask outer;
    final TokenResult result;

    InitCallbackPoster(InitTask outer, TokenResult result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
        MobSecManager.onInitResult(this.outer.manager, this.result, this.outer.callback);
    }
}
