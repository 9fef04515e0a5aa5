package com.zenvovel.asdk.core.common;

/**
 * Holds the int codes for account bind types, one per provider, numbered one after another from
 * 5121 to 5128.
 */
public class BindUserType {

    /**
     * 绑定类型
     */

    public static final int GOOGLE = 5121;

    public static final int FACEBOOK = 5122;

    public static final int NAVER = 5123;

    public static final int TWITTER = 5124;

    public static final int LINE = 5125;

    public static final int PLAY = 5126;

    public static final int EMAIL = 5127;

    public static final int VK = 5128;

}
