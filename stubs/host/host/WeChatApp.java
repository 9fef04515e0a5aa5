package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.lang.reflect.Field;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Stand-in for the WeChat app on the phone that runs the game, not project code: WeChat is a
 * sign-in service that is not here. install puts the package com.tencent.mm on the phone with the
 * signing certificate the WeChat OpenSDK checks for and the OpenSDK version it speaks, so that
 * the game's requests go out to WeChat's entry activity. answer plays a user who approves a
 * request: a sign-in gets a new auth code, a message is sent. reply delivers a reply to the game's
 * entry activity as WeChat does (the OpenSDK's MMessageActV2 from WeChat's package, with WeChat's
 * token key) and starts that activity.
 */
public class WeChatApp {
    public static final String PACKAGE = "com.tencent.mm";

    public static void install(Context context) throws ReflectiveOperationException {
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = PACKAGE;
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = PACKAGE;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        shadowOf(context.getPackageManager()).installPackage(weChat);
    }

    /** Whether the game started this activity to ask WeChat something. */
    public static boolean isRequest(Intent intent) {
        return intent.getComponent() != null && PACKAGE.equals(intent.getComponent().getPackageName());
    }

    /** The approving user's reply to a request. */
    public static BaseResp answer(Intent request) {
        Bundle extras = request.getExtras();
        BaseResp resp;
        if (extras.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp auth = new SendAuth.Resp();
            // A random code, unlike WeChat's, which WeChat's server can exchange for an access
            // token.
            auth.code = UUID.randomUUID().toString().replace("-", "");
            auth.state = new SendAuth.Req(extras).state;
            resp = auth;
        } else {
            resp = new SendMessageToWX.Resp();
        }
        // Always approved here; real WeChat can also reply with a cancel or denial error code.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = extras.getString("_wxapi_basereq_transaction");
        return resp;
    }

    /** Delivers the reply to the game's entry activity as WeChat does. */
    public static ActivityController<? extends Activity> reply(Context context, BaseResp resp) throws Exception {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.targetClassName = context.getPackageName() + ".wxapi.WXEntryActivity";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(context.createPackageContext(PACKAGE, 0), args);
        Intent delivered = shadowOf((Application) context.getApplicationContext()).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(delivered.getComponent().getClassName()).asSubclass(Activity.class), delivered).setup();
    }
}
