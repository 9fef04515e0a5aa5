/*
 * Declares callbacks that mirror the Android Activity lifecycle, along with activity-result and
 * permission-result delivery; most hooks receive the affected activity.
 */
package com.zenvovel.asdk.core.plugins.api;

import android.app.Activity;
import android.content.Intent;

public interface IActivity {


    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);


    void onPause(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data);
    /**
     * The permission and grantResults arrays are parallel and indexed alike, as in the platform
     * permission-result callback.
     */
    void onRequestPermissionsResult(Activity activity,int requestCode, String[] permission, int[] grantResults);


}
