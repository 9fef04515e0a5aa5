/*
 * Runs on the main handler and invokes the owning DelayedCallback's callback with its stored
 * result and the same fixed codes used in sync mode.
 */
package com.netease.mobsec.net;

class DelayedCallbackPoster implements Runnable {
    final DelayedCallback outer;

    DelayedCallbackPoster(DelayedCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.callback.onResult(ResultCodes.CODE_OK, ResultCodes.CODE_ERROR, this.outer.result);
    }
}
