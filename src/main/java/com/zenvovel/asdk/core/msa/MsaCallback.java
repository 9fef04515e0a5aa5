/*
 * Receives the identifier set once it is available, either from the provider or as defaults.
 */
package com.zenvovel.asdk.core.msa;

public interface MsaCallback {
    void onSupport(MsaIds msaIds);
}
