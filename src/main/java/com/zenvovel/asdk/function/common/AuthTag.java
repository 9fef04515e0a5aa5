/*
 * String tags that identify authorization and binding flows; FunctionNetHelper looks up listeners
 * by such a tag.
 */
package com.zenvovel.asdk.function.common;

public class AuthTag {
  public final static String CP_AUTHORIZE = "cp_authorize";
  public final static String CP_BIND_ACCOUNT = "cp_bind_account";
  public final static String MHH_AUTHORIZE = "mhh_authorize";
  public final static String H5_WITHDRAWAL = "h5_withdrawal";
}
