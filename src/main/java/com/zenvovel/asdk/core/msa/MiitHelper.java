/*
 * A lazily created singleton that loads an AbstractMsa implementation by reflection and forwards
 * init, oaid lookup and callback registration to it. When that class cannot be loaded, imp stays
 * null and each method falls back. The fallback either logs and returns null or false, or answers
 * the callback with an empty MsaIds.
 */
package com.zenvovel.asdk.core.msa;

import android.content.Context;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.util.AppMsgHelper;

public class MiitHelper {
    private AbstractMsa imp;

    public static MiitHelper getInstance() {
        return MiitHelperHolder.instance;
    }

    private static class MiitHelperHolder {
        /**
         * The holder class delays construction, and so the reflective lookup, until getInstance is
         * first called, and JVM class initialisation runs it once.
         */
        private static final MiitHelper instance = new MiitHelper();
    }

    private MiitHelper() {
        try {
            // Any failure is caught and leaves imp null: a missing class, a class that cannot be
            // instantiated, or one that is not an AbstractMsa.
            imp = (AbstractMsa) Class.forName("com.zenvovel.asdk.msa.Msa").newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(Context cxt) {
        if (imp == null) {
            LogUtils.printE("警告：MSA适配层不存在");
            return ;
        }
        imp.init(cxt);
        LogUtils.printI("Plugin-Msa-Vn:" + imp.versionName());
    }

    public String getOaid() {
        // When the app-level hardware-id switch is off, the method returns null before it consults
        // the provider.
        if(!AppMsgHelper.getInstance().isHardwareIdSwitch()){
            return null;
        }
        if (imp == null) {
            LogUtils.printE("MSA适配层不存在，oaid返回null");
            return null;
        }
        return imp.getOAid();
    }

    public boolean isInitErrorResultDelay(){
        if (imp == null) {
            LogUtils.printE("MSA适配层不存在，isInitErrorResultDelay返回false");
            return false;
        }
        return imp.isInitErrorResultDelay();
    }

    public void registerMsaCallback(MsaCallback msaCallback) {
        if (imp == null) {
            LogUtils.printE("Msa适配层不存在，回调默认值");
            // The callback runs synchronously on the caller's thread, so a caller waiting on it
            // continues immediately.
            msaCallback.onSupport(new MsaIds());
        }else {
            imp.register(msaCallback);
        }
    }
}
