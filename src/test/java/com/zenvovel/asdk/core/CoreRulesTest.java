/*
 * Unit-level checks of what the SDK's start rests on: parsing the bundled config asset, loading
 * function plugins by class name, and Gson number typing. They also cover the RSA, authcode, MD52
 * and AES routines that seal requests and verify replies. The crypto tests use the key pair in the
 * back end's keys.properties, so what the SDK builds here is what the back end can open. Tests
 * that change the static config file name restore it in finally, because later tests read the same
 * setting.
 */
package com.zenvovel.asdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;
import com.netease.mobsec.poly.DeviceInfo;
import com.zenvovel.asdk.core.config.AppConfigInfo;
import com.zenvovel.asdk.core.config.AppConfigUtils;
import com.zenvovel.asdk.core.encrypt.aes.AesEncryptionData;
import com.zenvovel.asdk.core.encrypt.aes.TrackerAesHelper;
import com.zenvovel.asdk.core.encrypt.rsa.AuthCodeUtil;
import com.zenvovel.asdk.core.encrypt.rsa.RSAUtils;
import com.zenvovel.asdk.core.encrypt.rsa.RsaAuthBuilder;
import com.zenvovel.asdk.core.encrypt.rsa.RsaAuthParam;
import com.zenvovel.asdk.core.plugins.PluginManager;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.core.util.MapWrapper;
import com.zenvovel.asdk.function.FunctionManager;
import com.zenvovel.fkylc.AppLaunchTest;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the SDK's start rests on: its config, plugin loading, number typing and crypto. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    static Properties keys() throws Exception {
        Properties p = new Properties();
        // The path is relative to the working directory, so the tests must run from the project
        // root.
        try (FileInputStream in = new FileInputStream("stubs/backend/keys.properties")) {
            p.load(in);
        }
        return p;
    }

    @Test
    public void configAssetParsesAndAMissingOneGivesNull() {
        Context context = RuntimeEnvironment.getApplication();
        AppConfigInfo config = AppConfigUtils.getAppConfig(context);
        assertEquals(1, config.getAppInfo().getChannel());
        assertEquals("fkylc_001", config.getAppInfo().getSubPackId());
        assertEquals("http://127.0.0.1:18080/framework/", config.getAppInfo().getFrameworkBaseUrl());
        assertEquals(1, config.getAdParams().length());
        assertEquals(5, config.getFunctionParams().length());
        // The bundled config has no channel params section, which parses as null.
        assertNull(config.getChannelParams());
        try {
            AppConfigUtils.setAppConfigFileName("missing_config.json");
            // A config name with no matching asset yields null rather than an exception.
            assertNull(AppConfigUtils.getAppConfig(context));
        } finally {
            AppConfigUtils.setAppConfigFileName("zenvovel_asdk_config.json");
        }
    }

    @Test
    public void pluginsWhoseClassCannotLoadAreSkipped() throws Exception {
        // Three entries: a loadable class, a class that does not exist, and one without className.
        JSONArray params = new JSONArray()
                .put(new JSONObject().put("className", "com.zenvovel.asdk.functionsdk.wechat.WeChatFunction").put("appId", "wx1"))
                .put(new JSONObject().put("className", "com.zenvovel.asdk.functionsdk.NoSuchFunction"))
                .put(new JSONObject().put("appId", "no class name"));
        FunctionManager.getInstance().setParam(params);
        Field channels = FunctionManager.class.getDeclaredField("channelMap");
        channels.setAccessible(true);
        // Only the loadable class is kept, keyed by its name; the other two are dropped without an
        // exception.
        assertEquals("[com.zenvovel.asdk.functionsdk.wechat.WeChatFunction]",
                ((Map<?, ?>) channels.get(FunctionManager.getInstance())).keySet().toString());
    }

    @Test
    public void customGsonKeepsWholeNumbersAsIntegers() {
        Map<String, Object> map = GsonHelper.createCustomGson().fromJson(
                "{\"a\":7,\"b\":3000000000,\"c\":1.5,\"d\":[2],\"e\":{\"f\":3}}",
                new TypeToken<Map<String, Object>>() {}.getType());
        // Whole numbers that fit an int become Integer, larger ones such as 3000000000 (above
        // 2147483647) become Long, and fractions stay Double. This holds inside nested lists and
        // maps too.
        assertEquals(Integer.valueOf(7), map.get("a"));
        assertEquals(Long.valueOf(3000000000L), map.get("b"));
        assertEquals(Double.valueOf(1.5), map.get("c"));
        assertEquals(Arrays.asList(2), map.get("d"));
        assertEquals(3, MapWrapper.getInt("f", (Map<String, Object>) map.get("e")));
        assertEquals(7, MapWrapper.getInt("a", map));
    }

    @Test
    public void rsaAuthRequestOpensWithThePrivateKeyAndRepliesVerify() throws Exception {
        Properties keys = keys();
        RsaAuthParam param = new RsaAuthParam();
        param.setAppId("60082");
        param.setAppKey("KEY");
        param.setRsaPublicKey(keys.getProperty("rsaPublicKey"));
        String json = "{\"device_id\":\"关-1\"}";
        RsaAuthBuilder builder = new RsaAuthBuilder(json, param);
        // The encoded data is a JSON body with auth_key, request_data and sign.
        JSONObject body = new JSONObject(builder.getEncodeData());

        PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.decode(keys.getProperty("rsaPrivateKey"), Base64.DEFAULT)));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, privateKey);
        // auth_key is the builder's auth key RSA-encrypted with the public key, so the private key
        // recovers it.
        String authKey = new String(rsa.doFinal(Base64.decode(body.getString("auth_key"), Base64.DEFAULT)), StandardCharsets.UTF_8);
        assertEquals(builder.getAuthKey(), authKey);
        assertEquals(json, AuthCodeUtil.authcodeDecode(body.getString("request_data"), authKey));
        // Decoding with the wrong key gives an empty string rather than throwing.
        assertEquals("", AuthCodeUtil.authcodeDecode(body.getString("request_data"), "another key"));
        // The sign is MD52 over the app id, auth_key, request_data and app key, concatenated in
        // that order with no separators.
        assertEquals(AuthCodeUtil.MD52("60082" + body.getString("auth_key") + body.getString("request_data") + "KEY"),
                body.getString("sign"));

        byte[] reply = "{\"code\":0,\"data\":{}}".getBytes(StandardCharsets.UTF_8);
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(privateKey);
        signer.update(reply);
        String sign = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        // Replies are signed with SHA256withRSA using the private key, and RSAUtils.verify checks
        // them against the public key.
        assertTrue(RSAUtils.verify(reply, keys.getProperty("rsaPublicKey"), sign));
        // Byte 3 is the 'o' of "code"; changing it must break the signature.
        reply[3] = 'C';
        assertFalse(RSAUtils.verify(reply, keys.getProperty("rsaPublicKey"), sign));
    }

    @Test
    public void aesRoundTripsAndRefusesAChangedMac() {
        TrackerAesHelper aes = TrackerAesHelper.getInstance();
        String sealed = aes.encrypt("{\"token\":\"t-1\"}");
        assertEquals("{\"token\":\"t-1\"}", aes.decrypt(sealed));

        AesEncryptionData data = GsonHelper.getGson().fromJson(
                new String(Base64.decode(sealed, Base64.NO_WRAP), StandardCharsets.UTF_8), AesEncryptionData.class);
        String mac = GsonHelper.getGson().toJsonTree(data).getAsJsonObject().get("mac").getAsString();
        // Replaces the first mac character with '0' or '1', whichever differs, so the mac always
        // changes in exactly one place.
        String otherMac = (mac.charAt(0) == '0' ? "1" : "0") + mac.substring(1);
        String iv = GsonHelper.getGson().toJsonTree(data).getAsJsonObject().get("iv").getAsString();
        String value = GsonHelper.getGson().toJsonTree(data).getAsJsonObject().get("value").getAsString();
        // A changed mac makes decrypt return null instead of plaintext.
        assertNull(aes.decrypt(iv, value, otherMac));
    }

    @Test
    public void rsaSignatureOfADigestVerifiesAgainstIt() throws Exception {
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("data".getBytes(StandardCharsets.UTF_8));
        Cipher signer = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        signer.init(Cipher.ENCRYPT_MODE, pair.getPrivate());
        // The signature is the raw digest RSA-encrypted with the private key under PKCS#1 padding,
        // without a DigestInfo wrapper.
        byte[] signature = signer.doFinal(digest);
        // verifyRsaSignature returns 1 on a match and 0 on a mismatch.
        assertEquals(1, DeviceInfo.verifyRsaSignature(digest, signature, pair.getPublic().getEncoded()));
        // Flipping one bit of the digest must make verification fail.
        digest[0] ^= 1;
        assertEquals(0, DeviceInfo.verifyRsaSignature(digest, signature, pair.getPublic().getEncoded()));
    }

    @Test
    public void missingConfigLeavesTheCoreUnstartedWithoutCrashing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            AppConfigUtils.setAppConfigFileName("missing_config.json");
            PluginManager.getInstance().init(app, 60082, "KEY");
            // what onApplicationOnCreate runs before the plugins' own
            AppLaunchTest.call(PluginManager.getInstance(), "initCore", app);
        } finally {
            AppConfigUtils.setAppConfigFileName("zenvovel_asdk_config.json");
        }
    }
}
