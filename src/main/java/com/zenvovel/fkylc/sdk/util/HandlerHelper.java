/*
 * Lazily creates one shared Handler bound to the main looper, using the holder-class idiom, so
 * runnables posted to getMainHandler run on the UI thread.
 */
package com.zenvovel.fkylc.sdk.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerHelper {
    private HandlerHelper(){
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static HandlerHelper getInstance() {
        return HandlerHelperHolder.instance;
    }


    Handler mainHandler;

    public Handler getMainHandler() {
        return mainHandler;
    }

    private static final class HandlerHelperHolder {
        private static final HandlerHelper instance = new HandlerHelper();
    }
}
