/*
 * Delivers a prepared token result to a GetTokenCallback after a delay. In sync mode it sleeps on
 * the current thread and calls back directly; otherwise it posts a DelayedCallbackPoster to
 * MobSecManager's main-thread handler with the same delay.
 */
package com.netease.mobsec.net;

import com.netease.mobsec.GetTokenCallback;

class DelayedCallback implements Runnable {
    final MobSecManager manager;
    final long delay;
    final GetTokenCallback callback;
    final String result;

    DelayedCallback(MobSecManager manager, long delay, GetTokenCallback callback, String result) {
        this.manager = manager;
        this.delay = delay;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (MobSecManager.syncMode) {
            try {
                if (this.delay > 0) {
                    // An interrupt only cuts the wait short; the callback below still fires with
                    // the stored result.
                    Thread.sleep(this.delay);
                }
            } catch (InterruptedException e) {
            }
            this.callback.onResult(ResultCodes.CODE_OK, ResultCodes.CODE_ERROR, this.result);
            return;
        }
        MobSecManager.mainHandler.postDelayed(new DelayedCallbackPoster(this), this.delay);
    }
}
