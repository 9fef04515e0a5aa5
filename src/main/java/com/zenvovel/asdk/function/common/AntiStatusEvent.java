/*
 * String names for the login, register and other anti-status events.
 */
package com.zenvovel.asdk.function.common;

public class AntiStatusEvent {
  /*登录事件*/
  public static final String LOGIN = "login";

  /*注册事件*/
  public static final String REGISTER = "register";

  /*其他事件*/
  public static final String OTHER = "other";
}
