package com.pelvatix.library_core.platform.util;

import android.util.Base64;

import com.pelvatix.library_core.ZtAppSdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opens the serverInfo of ecloud/getBatchRecordV2 (the storage servers of the cloud records): Base64
 * of AES/ECB/PKCS5Padding, keyed with the MD5 of the cloud secret key the app was initialised with.
 */
public class AesUtils2 {

    /**
     * The plain text, or null when the text is null or does not open with the key.
     */
    public static String decryptAes(String base64) {
        if (base64 == null || ZtAppSdk.cloudSecretKey == null) {
            return null;
        }
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(ZtAppSdk.cloudSecretKey.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.decode(base64, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
