/*
 * Checks and requests Android runtime permissions through one shared instance, and offers a dialog
 * that sends the user to the app's settings page. checkAndRequestPermission narrows the given
 * permissions to the denied ones and requests only those. The grant result arrives later in the
 * activity's onRequestPermissionsResult with the same request code. After a refusal,
 * openPermissionDialog keeps the dialog it shows so that closePermissionDialog can dismiss it.
 */
package com.zenvovel.fkylc.sdk.util;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PermissionHelper
{
    private static final String TAG = "PermissionHelper";
    /**
     * The last dialog opened by openPermissionDialog, null until the first call.
     */
    private AlertDialog permissionDialog;

    public static PermissionHelper getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns true as soon as any permission is not granted; an empty argument list returns false.
     */
    public boolean checkPermissionDenied(Activity activity, String... permission){
        for (String per : permission)
            if(ContextCompat.checkSelfPermission(activity, per) != PackageManager.PERMISSION_GRANTED)
                return true;
        return false;
    }

    public void requestPermission(Activity activity,int requestCode,String... permission){
        Log.i(TAG, " check permission. need to request permission . request code :" + requestCode);
        ActivityCompat.requestPermissions(activity, permission, requestCode);
    }

    public void openPermissionDialog(Activity activity){
        Log.i(TAG, "check permission. request permission result: false. open setting");
        permissionDialog = PermissionDialogHelper.show(
                activity,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i(TAG, " check permission. open app detail setting");
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // The package: URI opens this app's own details page. NO_HISTORY and
                        // EXCLUDE_FROM_RECENTS keep that settings screen out of the back stack and
                        // out of the recents list.
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        activity.startActivity(intent);
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i(TAG, "check permission. cancel open app detail setting");
                        dialog.dismiss();
                    }
                }
        );
    }

    public void closePermissionDialog(){
        if(permissionDialog != null)
            permissionDialog.dismiss();
    }

    public boolean checkAndRequestPermission(Activity activity,int requestCode,String... permission){
        // Runtime permissions begin at API 23, so older versions report everything as granted
        // without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;

        List<String> needRequest = getInstance().getDeniedPermission(activity,permission);
        // 检测是否所有的权限都已经授权
        if(needRequest != null && needRequest.size() > 0 ){
            // 没有授权,向用户请求授权
            getInstance().requestPermission(activity,requestCode, needRequest.toArray(new String[needRequest.size()]));
            // False means a request is now pending, not that it was refused; the caller learns the
            // outcome from the permission result callback.
            return false;
        }

        // 已经允许该权限
        return true;
    }

    /**
     * Keeps the input order and any duplicates, and returns an empty list when every permission is
     * granted.
     */
    public List<String> getDeniedPermission(Activity activity, String... permissions){
        List<String> result = new ArrayList<>();
        for (String s : permissions)
            if(ContextCompat.checkSelfPermission(activity,s) != PackageManager.PERMISSION_GRANTED)
                result.add(s);
        return result;
    }

    public List<String> getSdkRequiredPermission(Activity activity,String... extraPermission){
        Log.i("","getSdkRequiredPermission");

        // Returns an empty list below API 23, where these permissions are granted at install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return Collections.emptyList();

        // The set drops duplicates between the two fixed permissions and the extras, so the
        // returned order need not follow the arguments.
        Set<String> set = new HashSet<>();

        set.add(READ_PHONE_STATE);
        set.add(WRITE_EXTERNAL_STORAGE);

        set.addAll(Arrays.asList(extraPermission));

        return getDeniedPermission(activity,set.toArray(new String[0]));
    }

    private static final class SingletonHolder {
        private static final PermissionHelper INSTANCE = new PermissionHelper();
    }
}
