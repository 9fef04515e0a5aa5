/*
 * Callback contract for account binding: a success carries the account info, a failure carries
 * codes and a message.
 */
package com.zenvovel.asdk.function.auth.listener;

import com.zenvovel.asdk.function.auth.entity.AccountInfo;

public interface BindAccountListener {
  void onSuccess(AccountInfo accountInfo);

  void onFail(int errorCode, int warnCode, String errorMsg);
}
