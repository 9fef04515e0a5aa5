/*
 * Reads and writes whole UTF-8 text files in app-private storage and lists them by name prefix.
 * Errors are printed and swallowed: writeStr gives no sign of failure, and readStr returns null.
 */
package com.zenvovel.asdk.core.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * 应用内部存储（Context.getFilesDir）文件读写，文件名不含路径，删除用 Context.deleteFile
 */
public class InternalStorageUtils {

    /**
     * 以UTF-8写入（覆盖）文件
     */
    public static void writeStr(Context context, String content, String fileName) {
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE truncates an existing file, so each call replaces the whole content; a
            // null content fails inside the try and is only printed.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(content.getBytes(StandardCharsets.UTF_8));
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // fos stays null when opening failed, so close is attempted only on a stream that was
            // opened.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 以UTF-8读取整个文件，读取失败返回 null
     */
    public static String readStr(Context context, String fileName) {
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(fileName);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Copies in 1 KB chunks until read returns -1; decoding once at the end keeps
            // multi-byte characters intact when a chunk boundary splits them.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // A missing file also ends here, so null covers both an absent and an unreadable file.
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 内部存储中以 prefix 开头的文件名列表；context 为 null 时返回 null
     */
    public static ArrayList<String> getFileList(Context context, String prefix) {
        if (context == null) {
            return null;
        }
        ArrayList<String> result = new ArrayList<>();
        // Only names in the app's files directory are listed. A null prefix keeps every name, and
        // no match gives an empty list rather than null.
        String[] files = context.fileList();
        if (files != null) {
            for (String name : files) {
                if (prefix == null || name.startsWith(prefix)) {
                    result.add(name);
                }
            }
        }
        return result;
    }
}
