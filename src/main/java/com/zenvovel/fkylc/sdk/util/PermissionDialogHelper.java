/*
 * Shows a non-cancelable light-themed dialog that asks the user to grant permissions in the app's
 * settings. The positive button runs clickCancel and the negative button runs clickOk.
 */
package com.zenvovel.fkylc.sdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class PermissionDialogHelper {

    static public AlertDialog show(Context context, DialogInterface.OnClickListener clickOk, DialogInterface.OnClickListener clickCancel){
        return new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("提示")
                .setMessage("应用正常运行需要获取相应权限,请到\"应用详情 - 权限\" 中授权")
                .setCancelable(false)
                .setPositiveButton("取消", clickCancel)
                .setNegativeButton("去手动授权", clickOk)
                .show();
    }
}
