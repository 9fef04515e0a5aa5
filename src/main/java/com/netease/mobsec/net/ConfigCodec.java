/*
 * Converts config strings to and from lowercase hex text using a byte-wise cipher. encrypt encodes
 * the string as UTF-8, XORs each byte with the key entry at position k % 6, negates it and
 * hex-encodes the result with toHex. decrypt parses the hex with hexToBytes and hexValue, negates
 * each byte, XORs it with the same key position and decodes the bytes as UTF-8. Because the steps
 * run in reverse order, decrypt undoes encrypt. Both methods return "" for null input and wrap any
 * failure in an Exception with a fixed message.
 */
package com.netease.mobsec.net;

public class ConfigCodec {
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Accepts either case and maps any non-hex character to 0 instead of failing; for example, 'B'
     * gives 66 - 65 + 10 = 11 and 'g' gives 0.
     */
    private static int hexValue(char c) {
        if (c >= '0' && c <= '9') {
            return c - 48;
        }
        if (c >= 'A' && c <= 'F') {
            return (c - 65) + 10;
        }
        if (c < 'a' || c > 'f') {
            return 0;
        }
        return (c - 97) + 10;
    }

    public static String decrypt(String hexStr) throws Exception {
        if (hexStr == null) {
            return "";
        }
        byte[] key = new byte[0];
        try {
            byte[] src = hexToBytes(hexStr);
            byte[] out = new byte[src.length];
            int k = 0;
            int j = 0;
            while (j < src.length) {
                // Negation comes first here because encrypt negates last; (byte)(0 - b) is its own
                // inverse modulo 256, so 0x05 becomes 0xfb and 0xfb becomes 0x05 again.
                out[j] = (byte) (0 - src[j]);
                out[j] = (byte) (key[k % 6] ^ out[j]);
                j++;
                k++;
            }
            return new String(out, "UTF-8");
        } catch (Exception e) {
            throw new Exception("Configuration decrypt error", e);
        }
    }

    public static String toHex(byte[] data) {
        char[] hex = new char[(data.length * 2)];
        for (int i = 0; i < data.length; i++) {
            // The byte is sign-extended before the shift, so the mask keeps only the high nibble;
            // byte -1 (0xff) yields 'f' and then 'f'.
            hex[i * 2] = HEX_DIGITS[(data[i] >>> 4) & 15];
            hex[(i * 2) + 1] = HEX_DIGITS[data[i] & 15];
        }
        return new String(hex);
    }

    public static String encrypt(String plain) throws Exception {
        if (plain == null) {
            return "";
        }
        byte[] key = new byte[0];
        try {
            byte[] data = plain.getBytes("UTF-8");
            byte[] out = new byte[data.length];
            int k = 0;
            int j = 0;
            while (j < data.length) {
                out[j] = data[j];
                out[j] = (byte) (key[k % 6] ^ out[j]);
                out[j] = (byte) (0 - out[j]);
                j++;
                k++;
            }
            return toHex(out);
        } catch (Exception e) {
            throw new Exception("Configuration encrypt error", e);
        }
    }

    private static byte[] hexToBytes(String hexStr) {
        // For example, "abc" has odd length, so out gets 2 bytes: 0x0a from the leading 'a', then
        // 0xbc.
        byte[] out = new byte[((hexStr.length() + 1) / 2)];
        int i = 0;
        int j = 0;
        // An odd-length input has a single leading nibble
        if ((hexStr.length() % 2) == 1) {
            i = 1;
            out[0] = (byte) hexValue(hexStr.charAt(0));
            j = 1;
        }
        while (i < hexStr.length()) {
            int next = i + 1;
            out[j] = (byte) ((hexValue(hexStr.charAt(i)) << 4) | hexValue(hexStr.charAt(next)));
            j++;
            i = next + 1;
        }
        return out;
    }
}
