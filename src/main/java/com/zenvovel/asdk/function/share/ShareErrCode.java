/*
 * Share failure codes, each a negative int paired with a message constant of the same name plus
 * _MSG, so a caller can report the code and its text together.
 */
package com.zenvovel.asdk.function.share;

/**
 * ZenvovelSDK分享错误码
 */
public class ShareErrCode {
  public final static int NO_SHARE_PLUGIN = -100; // 插件没有注册
  public final static String NO_SHARE_PLUGIN_MSG = "无分享插件注册";

  public final static int NO_PLUGIN_FOR_SHARE_TYPE = -101; // 没有分享类型的插件注册
  public final static String NO_PLUGIN_FOR_SHARE_TYPE_MSG = "没有支持该分享类型的插件";

  public final static int NO_SHARE_SCENE = -102; // 没有该分享场景
  public final static String NO_SHARE_SCENE_MSG = "分享的场景不支持";

  public final static int TEXT_IS_EMPTY = -104; // 分享的文字为空
  public final static String TEXT_IS_EMPTY_MSG = "分享的文字不能为空";

  public final static int IMG_NOT_FOUND = -105; // 没有找到图片
  public final static String IMG_NOT_FOUND_MSG = "除了文字分享，其他类型分享必须传有效的图片参数(imageData、imagePath、imageUrl)";
}
