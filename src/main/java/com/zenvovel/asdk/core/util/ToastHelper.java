/*
 * Shows toast messages through a single shared Toast built on the application context, which init
 * must set before any call; until then both methods do nothing.
 */
package com.zenvovel.asdk.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastHelper {

  private static Context appContext;
  private static Toast toast;
  private static Handler mainHandler;

  public static void init(Context context) {
    appContext = context.getApplicationContext();
    mainHandler = new Handler(Looper.getMainLooper());
  }

  public static void updateText(final String msg, final int duration) {
    if (appContext != null) {
      // Reusing one Toast makes a new message replace the visible one instead of queuing behind
      // it.
      if (toast == null) {
        toast = Toast.makeText(appContext, msg, duration);
      } else {
        toast.setText(msg);
      }
      toast.show();
    }
  }

  public static void updateTextOnMainThread(final String msg, final int duration) {
    if (appContext == null || mainHandler == null) {
      return;
    }
    final Runnable runnable = new Runnable() {
      @Override
      public void run() {
        updateText(msg, duration);
      }
    };

    // Posting to the main looper lets background threads call this, since creating a Toast needs a
    // Looper thread.
    mainHandler.post(runnable);
  }
}
