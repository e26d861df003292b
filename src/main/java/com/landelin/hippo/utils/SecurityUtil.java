/*
 * Wraps raw key bytes as an AES key and runs a whole buffer through the cipher in either
 * direction. Encrypt and decrypt both go through aes(), so they share one transformation.
 */
package com.landelin.hippo.utils;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the websocket link: raw key bytes, ECB mode with PKCS5 padding.
 */
public class SecurityUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static SecretKey generateAESKey(byte[] key) throws NoSuchAlgorithmException {
        // The key length is not checked here. A length AES rejects (it takes 16, 24 or 32 bytes)
        // surfaces as an exception from cipher.init.
        return new SecretKeySpec(key, "AES");
    }

    public static byte[] encryptByAES(byte[] data, Key key) throws GeneralSecurityException {
        return aes(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decryptByAES(byte[] data, Key key) throws GeneralSecurityException {
        return aes(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] aes(int mode, byte[] data, Key key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        return cipher.doFinal(data);
    }
}
