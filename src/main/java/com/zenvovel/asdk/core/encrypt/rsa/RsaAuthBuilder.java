/*
 * Builds one encrypted request body per instance, all within the constructor. A random auth key is
 * RSA-encrypted with the server key and Base64 encoded, the JSON payload is encoded with that same
 * key, and the four fields are signed and put into a JSON string. The getters only hand back the
 * results. A failure anywhere inside the try leaves encodeData null while authKey is still set.
 */
package com.zenvovel.asdk.core.encrypt.rsa;

import android.util.Base64;

import com.zenvovel.asdk.core.encrypt.aes.HexUtils;
import com.zenvovel.asdk.core.log.LogUtils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * 构造RSA认证请求体。每个请求生成一个随机auth key（32位小写十六进制）：
 * <pre>
 * {
 *   "app_id":       应用id,
 *   "auth_key":     Base64(RSA/ECB/PKCS1Padding(服务端公钥, auth key的UTF-8字节)),
 *   "request_data": AuthCodeUtil.authcodeEncode(原始JSON, auth key),
 *   "sign":         AuthCodeUtil.MD52(app_id + auth_key + request_data + app_key)
 * }
 * </pre>
 * 服务端用同一个auth key加密应答（见 OkHttpUtil.parseResponse），所以auth key要交给监听保存。
 * 公钥加密失败时 getEncodeData 为 null，请求不带请求体。
 */
public class RsaAuthBuilder {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final String authKey;
    private final String rsaPublicKey;
    private String encodeData;

    public RsaAuthBuilder(String jsonStr, RsaAuthParam rsaAuthParam) {
        this.rsaPublicKey = rsaAuthParam.getRsaPublicKey();
        // The key is created before the try, so getAuthKey returns a value even when the encoding
        // below fails.
        this.authKey = createAuthKey();
        try {
            byte[] encryptedKey = RSAUtils.encryptByPublicKey(authKey.getBytes(StandardCharsets.UTF_8), rsaPublicKey);
            // NO_WRAP keeps the Base64 text on one line, so exactly the same string goes into both
            // the body and the sign input.
            String encodedAuthKey = Base64.encodeToString(encryptedKey, Base64.NO_WRAP);
            String requestData = AuthCodeUtil.authcodeEncode(jsonStr, authKey);
            String appId = rsaAuthParam.getAppId();
            String sign = AuthCodeUtil.MD52(appId + encodedAuthKey + requestData + rsaAuthParam.getAppKey());

            JSONObject body = new JSONObject();
            body.put("app_id", appId);
            body.put("auth_key", encodedAuthKey);
            body.put("request_data", requestData);
            body.put("sign", sign);
            encodeData = body.toString();
        } catch (Exception e) {
            LogUtils.printE("RsaAuthBuilder encode fail", e);
        }
    }

    private static String createAuthKey() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return new String(HexUtils.encodeHex(bytes));
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getRsaPublicKey() {
        return rsaPublicKey;
    }

    public String getEncodeData() {
        return encodeData;
    }
}
