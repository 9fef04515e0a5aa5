package com.zenvovel.asdk.core.encrypt.aes;

/**
 * AES加密数据，以JSON {"iv":..,"value":..,"mac":..} 传输：
 * iv 为Base64的16字节IV，value 为Base64的AES/CBC/PKCS5Padding密文，
 * mac 为 HmacSHA256(key, iv的Base64串 + value的Base64串) 的小写十六进制
 */
public class AesEncryptionData {
    String iv;
    String value;
    String mac;

    public AesEncryptionData(String iv, String value, String mac) {
        this.iv = iv;
        this.value = value;
        this.mac = mac;
    }
}
