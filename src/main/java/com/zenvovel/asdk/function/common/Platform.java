/*
 * Integer codes in three groups: platforms, share content types and mini-program version states.
 * The groups reuse small values, so a code means nothing without knowing its group.
 * getSocialChannel maps platform codes to channel numbers.
 */
package com.zenvovel.asdk.function.common;

/**
 * 平台码
 */
public class Platform {
  public static final int ALL = 0;
  public static final int WE_CHAT = 1;
  public static final int WE_CHAT_TIMELINE = 2;
  public static final int WE_CHAT_FAVORITE = 3;
  public static final int QQ = 4;
  public static final int QQ_Qzone = 5;
  public static final int WEIBO = 6;
  public static final int FACEBOOK = 100;
  public static final int TWITTER = 101;
  public static final int GOOGLE = 102;
  public static final int NETEASY_YIDUN = 200;

  public static final int SHARE_TEXT = 0;
  public static final int SHARE_IMAGE = 1;
  public static final int SHARE_MUSIC = 2;
  public static final int SHARE_VIDEO = 3;
  public static final int SHARE_WEB_PAGE = 4;
  public static final int SHARE_WX_MINI_PROGRAM = 5;

  public static final int SHARE_WX_MINI_PROGRAM_TYPE_RELEASE = 0; // 版本状态 正式版
  public static final int SHARE_WX_MINI_PROGRAM_TYPE_TEST = 1; // 版本状态 测试版
  public static final int SHARE_WX_MINI_PROGRAM_TYPE_PREVIEW = 2; // 版本状态 预览版

  /**
   * Only WE_CHAT (1) and WEIBO (6) map, to 1 and 2 respectively; every other code, for example QQ
   * (4) or ALL (0), returns -1.
   */
  public static int getSocialChannel(int platform) {
    int channel = -1;
    switch (platform) {
      case WE_CHAT:
        channel = 1;
        break;
      case WEIBO:
        channel = 2;
        break;
    }
    return channel;
  }
}
