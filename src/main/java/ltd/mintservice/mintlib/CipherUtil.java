package ltd.mintservice.mintlib;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a key made from the SHA-256 of the given key text. The same text and key always give
 * the same result, so encrypted preference names can be looked up again. urlSafe picks the
 * Base64 alphabet: true for preference names and values, false for what the service sends.
 */
final class CipherUtil {

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"));
        return cipher;
    }

    private static int flags(boolean urlSafe) {
        return Base64.NO_WRAP | (urlSafe ? Base64.URL_SAFE : 0);
    }

    static String encrypt(String key, String text, boolean urlSafe) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, flags(urlSafe));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    static String decrypt(String key, String text, boolean urlSafe) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, flags(urlSafe)));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Text the service sends Base64-encoded, such as the terms. */
    static String decode(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
