/*
 * Looks up the app's resources by name at run time, using the application context captured by
 * init. Before init, getIdentifier returns -1 and both getResStr and getStyleableIntArray return
 * null.
 */
package com.zenvovel.fkylc.sdk.util;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

public class ResUtils {

    private static String packageName;
    private static Context appContext;
    private static Resources resources;

    /**
     * SDK 初始化调用
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // The application context is kept rather than the caller's, so these static fields never
        // hold an activity.
        appContext = context.getApplicationContext();
        packageName = appContext.getPackageName();
        resources = appContext.getResources();
    }


    /**
     * An unknown name yields 0 from Resources.getIdentifier, which is distinct from the -1
     * returned before init.
     */
    public static int getIdentifier(String resName, String resType) {

        if (resources == null) {
            return -1;
        }
        return resources.getIdentifier(resName, resType, packageName);

    }



    public static String getResStr(String resName, String defType) {

        if (resources == null) {
            return null;
        }
        // An unknown name passes id 0 to getString, which throws Resources.NotFoundException.
        return resources.getString(getIdentifier(resName, defType));
    }


    public static int[] getStyleableIntArray(String resName) {
        return getResourceIDsByName(resName, "styleable", packageName);

    }

    /**
     * Styleable arrays are int[] fields of R's nested styleable class, not resources getIdentifier
     * can find. So this loads packageName.R by reflection, picks the nested class whose name after
     * '$' equals resType, and reads the public field resName. Any failure, such as a missing class
     * or field, is caught and gives null.
     */
    private static int[] getResourceIDsByName(String resName, String resType, String packageName) {
        int[] ids = null;
        try {
            @SuppressWarnings("rawtypes")
            Class r = Class.forName(packageName + ".R");
            @SuppressWarnings("rawtypes")
            Class[] classes = r.getClasses();
            @SuppressWarnings("rawtypes")
            Class desireClass = null;
            for (int i = 0; i < classes.length; i++) {
                String[] nameParts = classes[i].getName().split("\\$");
                if ((null == nameParts) || (!(nameParts.length >= 2))) {
                    continue;
                }
                if (nameParts[1].equals(resType)) {
                    desireClass = classes[i];
                    break;
                }
            }
            if (desireClass != null) {
                Field field = desireClass.getField(resName);
                // The field is static, so the object passed to get is ignored.
                ids = (int[]) field.get(resName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ids;
    }

}
