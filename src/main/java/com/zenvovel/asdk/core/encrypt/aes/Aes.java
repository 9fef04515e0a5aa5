/*
 * Encrypts and decrypts strings with AES-CBC and authenticates them with HMAC-SHA256, using one
 * Base64 key that a subclass supplies. The decoded key bytes serve as both the AES key and the
 * HMAC key. encrypt returns Base64 text of a JSON object holding the IV, the ciphertext and the
 * MAC. decrypt reverses those steps and checks the MAC before it decrypts.
 */
package com.zenvovel.asdk.core.encrypt.aes;

import android.util.Base64;

import com.zenvovel.asdk.core.util.GsonHelper;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class Aes {
    /**
     * Field initializers run inside the Aes constructor, before the subclass constructor body.
     * getAesKey must therefore not rely on subclass instance fields.
     */
    private String aesKey = getAesKey();

    private byte[] bytesKey = Base64.decode(aesKey.getBytes(), Base64.NO_WRAP);
    private Key key;
    private Cipher enCipher;
    private SecretKeySpec secretKeySpec;

    byte[] iv;

    protected Aes() {
        key = new SecretKeySpec(bytesKey, "AES");
        try {
            enCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // If the key length is not valid for AES, init throws, the exception is caught and
            // printed, and secretKeySpec is never set. After that, every encrypt or decrypt call
            // ends in its catch block and returns null.
            enCipher.init(Cipher.ENCRYPT_MODE, key);
            iv = enCipher.getIV();
            secretKeySpec = new SecretKeySpec(bytesKey, "HmacSHA256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
    }

    /**
     * Base64 encoded AES Key
     */
    public abstract String getAesKey();

    /**
     * Encrypt string
     */
    public String encrypt(String str) {
        if (str == null)
            return null;

        String res = null;
        try {
            byte[] bytesRaw = str.getBytes("UTF-8");
            // Each call uses a fresh random 16-byte IV, so encrypting the same text twice gives
            // different output.
            byte[] msgIv = new byte[16];
            new SecureRandom().nextBytes(msgIv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(msgIv));
            // PKCS5 padding fills to the next 16-byte block. A 5-byte input becomes 16 bytes of
            // ciphertext, and a 16-byte input becomes 32.
            byte[] encVal = cipher.doFinal(bytesRaw);

            String enIv = Base64.encodeToString(msgIv, Base64.NO_WRAP);
            String encryptedData = Base64.encodeToString(encVal, Base64.NO_WRAP);
            //generate mac
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            sha256_HMAC.init(secretKeySpec);
            // The MAC covers the Base64 IV text followed by the Base64 ciphertext text, not the
            // raw bytes. decrypt rebuilds it in the same order from the strings it receives.
            sha256_HMAC.update(Base64.encode(msgIv, Base64.NO_WRAP));
            byte[] byteMac = sha256_HMAC.doFinal(encryptedData.getBytes("UTF-8"));
            // The 32-byte HMAC-SHA256 result becomes 64 hex characters.
            String enMac = new String(HexUtils.encodeHex(byteMac));

            AesEncryptionData aesData = new AesEncryptionData(enIv, encryptedData, enMac);
            String aesStr = GsonHelper.getGson().toJson(aesData);

            res = Base64.encodeToString(aesStr.getBytes("UTF-8"), Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public String decrypt(String str) {
        if (str == null)
            return null;
        String res = null;
        try {
            byte[] bytesDe = Base64.decode(str.getBytes("UTF-8"), Base64.NO_WRAP);
            String strDe = new String(bytesDe, "UTF-8");
            // Any Base64, JSON or field error is caught below, and null is returned.
            AesEncryptionData aesData = GsonHelper.getGson().fromJson(strDe, AesEncryptionData.class);
            String iv = aesData.iv;
            String value = aesData.value;
            String mac = aesData.mac;
            res = decrypt(iv, value, mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public String decrypt(String iv, String value, String mac) {

        String res = null;
        try {
            byte[] ivDe = Base64.decode(iv.getBytes("UTF-8"), Base64.NO_WRAP);
            byte[] valueDe = Base64.decode(value.getBytes("UTF-8"), Base64.NO_WRAP);

            //generate mac
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            sha256_HMAC.init(secretKeySpec);
            sha256_HMAC.update(iv.getBytes("UTF-8"));
            byte[] byteMac = sha256_HMAC.doFinal(value.getBytes("UTF-8"));

            // The hex MAC is decoded so that it can be compared byte for byte with the recomputed
            // value.
            byte[] byteReceivedMac = HexUtils.decodeHex(mac.toCharArray());

            //check mac
            if (!Arrays.equals(byteMac, byteReceivedMac)) {
                // On a mismatch, null is returned and the ciphertext is never decrypted.
                return null;
            }

            Cipher dCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            dCipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ivDe));

            res = new String(dCipher.doFinal(valueDe));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
