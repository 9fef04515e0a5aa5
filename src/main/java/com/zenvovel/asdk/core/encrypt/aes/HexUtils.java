package com.zenvovel.asdk.core.encrypt.aes;

/**
 * 十六进制编解码（小写）
 */
public class HexUtils {

    private static final char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static char[] encodeHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0, j = 0; i < data.length; i++) {
            out[j++] = DIGITS[(data[i] & 0xF0) >>> 4];
            out[j++] = DIGITS[data[i] & 0x0F];
        }
        return out;
    }

    /**
     * 大小写均可；长度为奇数或含非十六进制字符时抛出 IllegalArgumentException
     */
    public static byte[] decodeHex(char[] data) {
        if ((data.length & 0x01) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        }
        byte[] out = new byte[data.length >> 1];
        for (int i = 0, j = 0; j < data.length; i++) {
            int f = toDigit(data[j++]) << 4;
            f = f | toDigit(data[j++]);
            out[i] = (byte) (f & 0xFF);
        }
        return out;
    }

    private static int toDigit(char ch) {
        int digit = Character.digit(ch, 16);
        if (digit == -1) {
            throw new IllegalArgumentException("Illegal hexadecimal character " + ch);
        }
        return digit;
    }
}
