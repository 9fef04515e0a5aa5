/*
 * Callback that receives the share parameters for a share request.
 */
package com.zenvovel.asdk.core.plugins.function.listener;

import com.zenvovel.asdk.core.plugins.function.entity.ShareParams;

public interface ShareCallback {
    void onShare(ShareParams shareParams);
}
