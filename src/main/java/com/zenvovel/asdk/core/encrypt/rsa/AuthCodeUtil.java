package com.zenvovel.asdk.core.encrypt.rsa;

import android.util.Base64;

import com.zenvovel.asdk.core.encrypt.aes.HexUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Locale;

/**
 * authcode 对称加解密（常见于PHP服务端的 authcode(string, operation, key, expiry) 算法，ckey_length=4）：
 * <pre>
 * key   = md5(key)；keya = md5(key[0,16))；keyb = md5(key[16,32))
 * keyc  = 加密时随机4个字符，解密时取密文前4个字符
 * cryptkey = keya + md5(keya + keyc)                          （64个字符）
 * 明文块 = sprintf("%010d", 过期时间戳或0) + md5(明文 + keyb)[0,16) + 明文
 * 以 cryptkey 做RC4式的密钥编排（256字节box，rndkey[i] = cryptkey[i % 64]）后逐字节异或
 * 密文  = keyc + Base64(结果) 并去掉末尾的 '='
 * </pre>
 * md5 均为UTF-8字节的32位小写十六进制。解密时过期或校验不符返回空串。
 */
public class AuthCodeUtil {

    private static final int CKEY_LENGTH = 4;

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 加密，不过期
     */
    public static String authcodeEncode(String source, String key) {
        return authcode(source, key, true, 0);
    }

    /**
     * 解密，失败（格式错误、已过期、校验不符）返回空串
     */
    public static String authcodeDecode(String source, String key) {
        return authcode(source, key, false, 0);
    }

    /**
     * 32位小写十六进制MD5（UTF-8字节）
     */
    public static String MD52(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return new String(HexUtils.encodeHex(md.digest(str.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @param expiry 加密时的有效秒数，0为不过期
     */
    private static String authcode(String source, String key, boolean encode, int expiry) {
        if (source == null || key == null) {
            return "";
        }
        key = MD52(key);
        String keya = MD52(key.substring(0, 16));
        String keyb = MD52(key.substring(16, 32));
        String keyc;
        if (encode) {
            keyc = MD52(System.nanoTime() + "" + RANDOM.nextLong()).substring(32 - CKEY_LENGTH);
        } else {
            if (source.length() < CKEY_LENGTH) {
                return "";
            }
            keyc = source.substring(0, CKEY_LENGTH);
        }
        String cryptkey = keya + MD52(keya + keyc);

        byte[] data;
        if (encode) {
            long expiryTime = expiry > 0 ? expiry + System.currentTimeMillis() / 1000 : 0;
            String head = String.format(Locale.US, "%010d", expiryTime) + MD52(source + keyb).substring(0, 16);
            byte[] headBytes = head.getBytes(StandardCharsets.UTF_8);
            byte[] sourceBytes = source.getBytes(StandardCharsets.UTF_8);
            data = new byte[headBytes.length + sourceBytes.length];
            System.arraycopy(headBytes, 0, data, 0, headBytes.length);
            System.arraycopy(sourceBytes, 0, data, headBytes.length, sourceBytes.length);
        } else {
            StringBuilder base64 = new StringBuilder(source.substring(CKEY_LENGTH));
            while (base64.length() % 4 != 0) {
                base64.append('=');
            }
            try {
                data = Base64.decode(base64.toString(), Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                return "";
            }
        }

        byte[] result = rc4(data, cryptkey.getBytes(StandardCharsets.UTF_8));

        if (encode) {
            return keyc + Base64.encodeToString(result, Base64.NO_WRAP).replace("=", "");
        }
        if (result.length < 26) {
            return "";
        }
        String head = new String(result, 0, 26, StandardCharsets.ISO_8859_1);
        String plain = new String(result, 26, result.length - 26, StandardCharsets.UTF_8);
        long expiryTime;
        try {
            expiryTime = Long.parseLong(head.substring(0, 10));
        } catch (NumberFormatException e) {
            return "";
        }
        if ((expiryTime == 0 || expiryTime - System.currentTimeMillis() / 1000 > 0)
                && head.substring(10, 26).equals(MD52(plain + keyb).substring(0, 16))) {
            return plain;
        }
        return "";
    }

    private static byte[] rc4(byte[] data, byte[] cryptkey) {
        int[] box = new int[256];
        int[] rndkey = new int[256];
        for (int i = 0; i < 256; i++) {
            box[i] = i;
            rndkey[i] = cryptkey[i % cryptkey.length] & 0xFF;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + box[i] + rndkey[i]) % 256;
            int tmp = box[i];
            box[i] = box[j];
            box[j] = tmp;
        }
        byte[] result = new byte[data.length];
        for (int a = 0, j = 0, i = 0; i < data.length; i++) {
            a = (a + 1) % 256;
            j = (j + box[a]) % 256;
            int tmp = box[a];
            box[a] = box[j];
            box[j] = tmp;
            result[i] = (byte) (data[i] ^ box[(box[a] + box[j]) % 256]);
        }
        return result;
    }
}
