/*
 * Fetches social-login profile data from the server and delivers it to the authorization listener
 * registered for a given tag. It shows a loading dialog, then waits for SDK initialization through
 * an InitApi callback. Once initialization succeeds, it posts the request body as JSON with RSA
 * auth parameters. Each outcome shown here dismisses the dialog first and then calls that
 * listener: onSuccess with a built AuthorizeInfo, or onFail with PLUGIN_NONE_ERROR as errorCode.
 */
package com.zenvovel.asdk.function.common;

import android.app.Activity;

import com.zenvovel.asdk.core.dialog.LoadingDialog;
import com.zenvovel.asdk.core.net.AbstractNetApi;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.net.RsaAuthHttpListener;
import com.zenvovel.asdk.core.net.init.InitApi;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.function.FunctionListenerHelper;
import com.zenvovel.asdk.function.auth.entity.AuthorizeInfo;
import com.zenvovel.asdk.function.auth.entity.SocialLoginReqInfo;

import org.json.JSONObject;

/**
 * 功能性网络请求
 */
public class FunctionNetHelper {
  /**
   * Built once when the class loads, so a base URL that NetHelper reports later is not reflected
   * here.
   */
  public final static String SOCIAL_LOGIN = NetHelper.getInstance().getFrameworkBaseUrl() + "api/socialLogin";

  /**
   * authTag selects the listener fetched from FunctionListenerHelper on every outcome, and it is
   * also stored in the AuthorizeInfo.
   */
  public static void reqAuthorizeInfo(final Activity activity, final String authTag, final SocialLoginReqInfo reqInfo) {
    final LoadingDialog loadingDialog = new LoadingDialog(activity);
    loadingDialog.show();

    // The network call waits until initialization succeeds; if initialization fails, the request
    // is never sent.
    InitApi.getInstance().addCallback(new AbstractNetApi.Callback() {
      @Override
      protected void onSuccess() {
        OkHttpUtil.postJsonAsyncRsaAuth(SOCIAL_LOGIN,
                GsonHelper.getGson().toJson(reqInfo),
                NetHelper.getInstance().getRsaAuthParam(),
                new RsaAuthHttpListener() {
                  @Override
                  public void onSuccess(JSONObject jsonObject) {
                    loadingDialog.dismiss();

                    // A null body is reported with warnCode -1, which separates it from transport
                    // failures that pass the HTTP layer's errCode.
                    if (jsonObject == null) {
                      FunctionListenerHelper.getInstance().getAuthorizeListener(authTag).onFail(FunctionCodeSet.PLUGIN_NONE_ERROR, -1, "服务器返回数据为空");
                      return;
                    }

                    try {
                      // getString and getJSONObject throw when a field is missing, so any absent
                      // nickname, social_user, openid or avatar lands in the catch and is reported
                      // as a parse failure. The scene is fixed at 1 on this path.
                      AuthorizeInfo authorizeInfo = new AuthorizeInfo.Builder()
                              .scene(1)
                              .authTag(authTag)
                              .nickname(jsonObject.getString("nickname"))
                              .socialUser(jsonObject.getJSONObject("social_user"))
                              .openid(jsonObject.getString("openid"))
                              .avatar(jsonObject.getString("avatar"))
                              .build();
                      FunctionListenerHelper.getInstance().getAuthorizeListener(authTag).onSuccess(authorizeInfo);
                    } catch (Exception e) {
                      e.printStackTrace();
                      FunctionListenerHelper.getInstance().getAuthorizeListener(authTag).onFail(FunctionCodeSet.PLUGIN_NONE_ERROR, -1, "服务器返回数据解析失败");
                    }
                  }

                  @Override
                  public void onFailure(int errCode, String errMsg) {
                    loadingDialog.dismiss();
                    // Network errors keep PLUGIN_NONE_ERROR as errorCode and pass errCode through
                    // as warnCode.
                    FunctionListenerHelper.getInstance().getAuthorizeListener(authTag).onFail(FunctionCodeSet.PLUGIN_NONE_ERROR, errCode, errMsg);
                  }
                });
      }

      @Override
      protected void onFail(int initErrCode, String errMsg) {
        loadingDialog.dismiss();
        // Init failure reuses the same errorCode and puts the init error code in warnCode, so
        // listeners cannot tell it from a request failure by errorCode alone.
        FunctionListenerHelper.getInstance().getAuthorizeListener(authTag).onFail(FunctionCodeSet.PLUGIN_NONE_ERROR, initErrCode, errMsg);
      }
    });
  }
}
