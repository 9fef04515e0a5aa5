/*
 * Looks up the application's own resources by name at run time, using state captured once by init,
 * and reads styleable int arrays from the generated R class through reflection. Until init runs
 * with a non-null context, getIdentifier returns -1, getResStr returns null, and the styleable
 * lookup fails and yields null.
 */
package com.zenvovel.asdk.core.util;

import android.content.Context;
import android.content.res.Resources;

public class ResUtils {

  private static String packageName;

  private static Resources resources;

  private static Context appContext;

  public static void init(Context context) {
    if(context == null)return;
    appContext = context.getApplicationContext();
    packageName = appContext.getPackageName();
    resources = appContext.getResources();
  }

  public static int getIdentifier(String name, String type) {
    if (resources == null)return -1;
    // Android returns 0 here when no resource of that name and type exists.
    return resources.getIdentifier(name, type, packageName);
  }

  /**
   * 获取字符串
   */
  public static String getResStr(String name, String defType) {
    if (resources == null)return null;
    return resources.getString(getIdentifier(name, defType));
  }

    public static int[] getStyleableIntArray(String name) {
      return getResourceIDsByName(name, "styleable", packageName);
    }

  private static int[] getResourceIDsByName(String resName, String resType, String packageName) {
    int[] ids = null;
    try {
      Class<?> clsR = Class.forName(packageName + ".R");
      Class[] classes = clsR.getClasses();
      Class desClass = null;
      for (int i = 0; i < classes.length; i++) {
        // Nested R classes are named like pkg.R$styleable, so the part after the first $ is the
        // resource type.
        String[] nameParts = classes[i].getName().split("\\$");
        if (nameParts.length >= 2) {
          if (nameParts[1].equals(resType)) {
            desClass = classes[i];
            break;
          }
        }
      }
      if (desClass != null) {
        // The field is static, so the object passed to get is ignored; any reflection failure is
        // printed and null is returned.
        ids = (int[]) desClass.getField(resName).get(resName);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return ids;
  }


}
