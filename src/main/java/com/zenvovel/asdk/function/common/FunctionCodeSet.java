/*
 * Integer plugin error codes; FunctionNetHelper passes PLUGIN_NONE_ERROR as onFail's errorCode.
 */
package com.zenvovel.asdk.function.common;

/**
 * 错误码相关
 */
public class FunctionCodeSet {
  public final static int PLUGIN_NONE_ERROR = 1;
  public final static int PLUGIN_NOT_EXIST_ERROR = 2;
  public final static int PLUGIN_WECHAT_NOT_INSTALL_ERROR = 3;
  public final static int PLUGIN_NOT_INIT = 4;
}
