/*
 * Gives the Aes helper a single lazily created instance whose key comes from
 * ZenvovelJniUtil.getPackageToolAesKey. Because that key is read during construction, it is
 * fetched once.
 */
package com.zenvovel.asdk.core.encrypt.aes;

import com.zenvovel.asdk.core.jni.ZenvovelJniUtil;

public class PackageToolAesHelper extends Aes {

    private PackageToolAesHelper() {
    }

    private static class PackageToolAesHelperHolder {
        private final static PackageToolAesHelper instance = new PackageToolAesHelper();
    }

    public static PackageToolAesHelper getInstance() {
        return PackageToolAesHelperHolder.instance;
    }

    @Override
    public String getAesKey() {
        // Aes calls this from its field initializer while the object is still being built.
        return ZenvovelJniUtil.getPackageToolAesKey();
    }
}
