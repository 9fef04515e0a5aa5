/*
 * Callback contract for one authorization attempt: a success with the result, or a failure with
 * codes and a message.
 */
package com.zenvovel.asdk.function.auth.listener;

import com.zenvovel.asdk.function.auth.entity.AuthorizeInfo;

public interface AuthorizeListener {
  void onSuccess(AuthorizeInfo authorizeInfo);

  void onFail(int errorCode, int warnCode, String errorMsg);
}
