/*
 * Result callback for a real-name lookup: JSON on success, code and message on failure.
 */
package com.zenvovel.asdk.core.plugins.union.callback;

import org.json.JSONObject;

public interface QueryRealNameInfoCallback {

    void onSuccess(JSONObject jsonObject);

    void onFail(int code, String msg);
}
