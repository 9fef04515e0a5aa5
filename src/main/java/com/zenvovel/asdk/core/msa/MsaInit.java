/*
 * Contract for an identifier provider: initialise it with a Context, register callbacks, and read
 * the three ids and the init error code.
 */
package com.zenvovel.asdk.core.msa;

import android.content.Context;

public interface MsaInit {
    void init(Context cxt);
    void register(MsaCallback callback);
    String getOAid();
    String getAAid();
    String getVAid();
    int getInitErrorCode();
}
