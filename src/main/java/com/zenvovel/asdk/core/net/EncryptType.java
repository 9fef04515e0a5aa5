/*
 * Integer constants naming request encryption modes: none, AES, or RSA auth.
 */
package com.zenvovel.asdk.core.net;

public class EncryptType {
    public static final int NONE = 0;
    public static final int AES = 1;
    public static final int RSA_AUTH = 2;
}
