/*
 * Records uncaught exceptions as JSON files in internal storage and uploads them later. init
 * installs this singleton as the default uncaught-exception handler and keeps the previous
 * handler. On a crash, handleException writes the file and then control passes to that previous
 * handler. uploadCrashLog, on its own thread, posts each stored file, deletes each one whose
 * upload succeeds, and then trims the stored logs.
 */
package com.zenvovel.asdk.core.crash;

import android.content.Context;
import android.os.SystemClock;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.net.RsaAuthHttpListener;
import com.zenvovel.asdk.core.util.DateUtil;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.core.util.InternalStorageUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * This prefix is used both to name each crash file and as the key given to getFileList when
     * listing files, so changing it hides files written under the old prefix from upload and
     * trimming.
     */
    private static final String FILE_PRE = "ZenvovelSdkCrashLog-";
    //Number of oldest crash logs removed when the limit is exceeded
    private static final int KEEP_CRASH_LOG_NUM = 3;
    //Crash log count above which old logs are removed
    private static final int MAX_CRASH_LOG_NUM = 5;

    private Context context;
    //Default exception handling class of system
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {

    }

    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * lazily, and the JVM's class initialization makes that creation thread-safe.
     */
    private static class CrashHandlerHolder {
        private final static CrashHandler instance = new CrashHandler();
    }

    public static CrashHandler getInstance() {
        return CrashHandlerHolder.instance;
    }

    /**
     * Call this once, before any crash or upload, because both paths read context. A second call
     * would store this handler as its own previous handler, and uncaughtException would then call
     * itself.
     */
    public void init(Context context) {
        this.context = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The stack trace is written and the three-second sleep runs on the crashing thread before
        // the previous handler gets the exception.
        handleException(ex);
        // Hand over to the system's default handler
        mDefaultHandler.uncaughtException(thread, ex);
    }

    /**
     * Customize Error Handler
     * @param ex The exception.
     * @return Returns false if ex is null, otherwise true.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null)
            return false;

        PrintWriter printWriter = null;
        try {
            Writer stringWriter = new StringWriter();
            printWriter = new PrintWriter(stringWriter);
            ex.printStackTrace(printWriter);
            Throwable cause = ex.getCause();
            // Walks the cause chain and appends each cause's own full stack trace after the
            // top-level trace.
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            String trace = stringWriter.toString();
            // Device and app fields are captured here, at crash time, through ExceptionInfo's
            // constructor.
            ExceptionInfo exceptionInfo = new ExceptionInfo(ex.getLocalizedMessage(),trace);
            //Save to internal storage
            InternalStorageUtils.writeStr(context, GsonHelper.getGson().toJson(exceptionInfo), FILE_PRE + DateUtil.timestampToDate(exceptionInfo.getTime()) + ".json");

            //Sleep 3000 millisecond
            SystemClock.sleep(3000);
        } catch (Exception e) {
            // A failure while building or writing the record is only printed, so the exception
            // still reaches the previous handler.
            e.printStackTrace();
        } finally {
            if (printWriter != null)
                printWriter.close();
        }
        return true;
    }

    /**
     * Upload all existing crash logs
     */
    public void uploadCrashLog() {
        // The file reads and request setup run on a new thread rather than the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkUploadCrashLog();
            }
        }).start();
    }

    private void checkUploadCrashLog() {
        final ArrayList<String> fileList = InternalStorageUtils.getFileList(context, FILE_PRE);
        if (fileList == null || fileList.size() <= 0)
            return;

        // Each post is asynchronous. A success deletes only that file, and a failure leaves it in
        // place for the next uploadCrashLog call.
        for (final String fileName : fileList) {
            String jsonStr = InternalStorageUtils.readStr(context, fileName);
            OkHttpUtil.postJsonAsyncRsaAuth(NetHelper.getInstance().getExceptionUrl(), jsonStr, NetHelper.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    LogUtils.d("checkUploadCrashLog->onSuccess:" + jsonObject);
                    //After the data is uploaded successfully, the crash data will be cleared
                    context.deleteFile(fileName);
                }

                @Override
                public void onFailure(int code, String msg) {
                    LogUtils.d("checkUploadCrashLog->fial,code:" + code + ",msg:" + msg);
                }
            });
        }

        // This runs as soon as the posts are queued, not after they finish, so it can count files
        // whose uploads are still pending.
        clearPartCrashLog();
    }

    /**
    * Clear the crash log files in order to reduce storage
    */
    private void clearPartCrashLog() {
        ArrayList<String> fileList = InternalStorageUtils.getFileList(context, FILE_PRE);
        if (fileList == null)
            return;

        int size = fileList.size();
        //Sort by file name
        Collections.sort(fileList);
        // With six files, 6 > 5, so the first three in sorted name order are deleted and three
        // remain. With five files, nothing is deleted.
        if (size > MAX_CRASH_LOG_NUM) {
            for (int i = 0; i < KEEP_CRASH_LOG_NUM; i++) {
                context.deleteFile(fileList.get(i));
            }
        }
    }
}
