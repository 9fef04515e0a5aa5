/*
 * Turns a Base64 X.509 public key string into a PublicKey, then uses it either to encrypt one RSA
 * block or to check a SHA-256 RSA signature. Neither method caches the key, the Cipher or the
 * Signature, so every call parses the key again.
 */
package com.zenvovel.asdk.core.encrypt.rsa;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA工具。公钥为Base64编码的X.509（SubjectPublicKeyInfo）DER，即PEM去掉首尾行后的内容。
 */
public class RSAUtils {

    private static final String KEY_ALGORITHM = "RSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    private static final String SIGNATURE_ALGORITHM = "SHA256withRSA";

    /**
     * Any failure to decode the key or build it propagates as an exception. encryptByPublicKey
     * passes it on to the caller, while verify turns it into false.
     */
    private static PublicKey getPublicKey(String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        return KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    /**
     * 公钥加密（RSA/ECB/PKCS1Padding，单块，明文不能超过 密钥字节数-11）
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publicKey));
        // doFinal encrypts a single block. For example, with a 2048-bit key the output is always
        // 256 bytes, and input longer than 256 - 11 = 245 bytes throws.
        return cipher.doFinal(data);
    }

    /**
     * 用公钥校验签名
     *
     * @param data      被签名的数据
     * @param publicKey Base64公钥
     * @param sign      Base64编码的 SHA256withRSA 签名
     * @return 签名正确返回true；签名不符、公钥或签名格式错误都返回false
     */
    public static boolean verify(byte[] data, String publicKey, String sign) {
        try {
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initVerify(getPublicKey(publicKey));
            signature.update(data);
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
