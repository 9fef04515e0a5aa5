/*
 * Key names for authorization data: auth code, auth tag and platform.
 */
package com.zenvovel.asdk.function.common;

public class AuthDataKey {
  public final static String AUTH_CODE = "auth_code";
  public final static String AUTH_TAG = "auth_tag";
  public final static String PLATFORM = "platform";
}
