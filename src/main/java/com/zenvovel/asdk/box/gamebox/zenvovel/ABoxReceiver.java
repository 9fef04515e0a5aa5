/*
 * Handles DownloadManager completion broadcasts: for a finished APK it records tracker events and
 * requests installation. Below Android 6.0 the file Uri comes from DownloadManager, and otherwise
 * it is built through InstallUtil. getDEventInfo rebuilds the tracker record from the path alone.
 * It reads md5, package and index from the folder names written by ABoxInfo.getFileChildPath.
 */
package com.zenvovel.asdk.box.gamebox.zenvovel;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.zenvovel.asdk.box.install.InstallUtil;
import com.zenvovel.asdk.box.tracker.BoxEventInfo;
import com.zenvovel.asdk.box.tracker.BoxTracker;
import com.zenvovel.asdk.core.util.NumberUtil;

import java.io.File;

public class ABoxReceiver extends BroadcastReceiver {

    private static final String TAG = "ASDK.FD";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "FileDownloadReceiver:onReceive");
        String action = intent.getAction();
        // Broadcasts with any other action are ignored.
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // 获得已经下载好的程序文件的Uri
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Log.d(TAG, "EXTRA_DOWNLOAD_ID:" + id);

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            String mimeType = downloadManager.getMimeTypeForDownloadedFile(id);
            Log.d(TAG, "mimeType:" + mimeType);
            Uri apkUri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//低于6.0的版本
                apkUri = downloadManager.getUriForDownloadedFile(id);
            } else {//6.0及以上：7.0以下file://，7.0及以上FileProvider
                File file = InstallUtil.queryDownloadedApk(context, id);
                Log.d(TAG, "apkPath:" + file.getAbsolutePath());
                apkUri = InstallUtil.getUri(context, file);
            }
            // Only the APK mime type triggers tracking and install; other finished downloads are
            // just logged. onFinishDownload fires before the install request, and
            // onDownloadInstall fires after it returns.
            if ("application/vnd.android.package-archive".equals(mimeType)) {
                BoxTracker.onFinishDownload(getDEventInfo(context, apkUri.getPath()));
                InstallUtil.checkPermissionAndInstall(context, apkUri);
                BoxTracker.onDownloadInstall(getDEventInfo(context, apkUri.getPath()));
            }
        }
    }

    /**
     * For .../Download/abc123/com.game/2/game.apk, the last four segments give md5 abc123, package
     * com.game, index "2" and the file name. The size is read from the rebuilt file in the app's
     * Downloads directory, and File.length gives 0 when that file is absent. Fewer than four
     * segments leaves empty strings and size 0, and a null path returns null.
     */
    public BoxEventInfo getDEventInfo(Context context, String path) {
        if(path == null){
            return null;
        }
        String[] result = path.split(File.separator);
        String packageName = "";
        String md5 = "";
        String indexStr = "";
        long size = 0;
        if(result.length >= 4){
            String fileName = result[result.length - 1];
            indexStr = result[result.length - 2];
            packageName = result[result.length - 3];
            md5 = result[result.length - 4];
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    md5 + File.separator +
                    packageName + File.separator +
                    indexStr + File.separator +
                    fileName);
            size = file.length();
        }
        return new BoxEventInfo.Builder()
                .index(NumberUtil.parseInteger(indexStr))
                .package_name(packageName)
                .md5(md5)
                .size(size)
                .build();
    }
}
