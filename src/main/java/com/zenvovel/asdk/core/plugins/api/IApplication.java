/*
 * Declares Application-level hooks for creation, configuration change, termination and
 * base-context attachment, mirroring the Android Application callbacks.
 */
package com.zenvovel.asdk.core.plugins.api;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IApplication {


    void onApplicationOnCreate(Application app);

    void onConfigurationChanged(Configuration newConfig);

    void onTerminate(Application app);

    void onAttachBaseContext(Context context);
}
