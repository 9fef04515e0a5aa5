// Stand-in for the Unity engine's player view, written for this project: an empty view that the
// activity shows, and a record of every message the Java side sends to the game.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    /**
     * Every UnitySendMessage call in order, each as {target, method, payload}.
     */
    public static final List<String[]> sentMessages = Collections.synchronizedList(new ArrayList<String[]>());

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Only prints and records the call, unlike Unity, which delivers the payload to the named
     * method of the named game object.
     */
    public static void UnitySendMessage(String target, String method, String payload) {
        System.out.println("UnitySendMessage " + target + "." + method + "(" + payload + ")");
        sentMessages.add(new String[]{target, method, payload});
    }

    public void destroy() {
        removeAllViews();
        if (currentActivity == getContext()) {
            currentActivity = null;
        }
    }

    // There is no engine loop here, so the lifecycle calls have nothing to pause or free.
    public void pause() {
    }

    public void resume() {
    }

    public void start() {
    }

    public void stop() {
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
        dispatchConfigurationChanged(newConfig);
    }

    public void windowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            requestFocus();
        }
    }

    public boolean injectEvent(InputEvent event) {
        if (event instanceof KeyEvent) {
            return super.dispatchKeyEvent((KeyEvent) event);
        }
        return super.dispatchTouchEvent((MotionEvent) event);
    }
}
