package com.zenvovel.fkylc;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.zenvovel.asdk.ZenvovelCore;
import com.zenvovel.fkylc.sdk.util.ResUtils;

/**
 * Forwards each application lifecycle callback to ZenvovelCore, always after the matching super
 * call.
 */
public class GameApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex is installed before anything else so classes in secondary dex files load before
        // ZenvovelCore is touched.
        MultiDex.install(base);
        super.attachBaseContext(base);
        // ZenvovelCore is initialised before its attachBaseContext hook is called.
        ZenvovelCore.init(base, 60082, "YOUR_APP_KEY");
        ZenvovelCore.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ResUtils.init(this);
        ZenvovelCore.onApplicationCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ZenvovelCore.onTerminate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZenvovelCore.onConfigurationChanged(newConfig);
    }

}
