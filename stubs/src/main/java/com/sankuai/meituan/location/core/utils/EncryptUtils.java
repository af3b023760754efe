// Stand-in for the location SDK's storage cipher (outside code, not served): AES-GCM under a key
// derived from the given seed, Base64 text out; a value that can't be read back decrypts to null.
package com.sankuai.meituan.location.core.utils;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The key is the first 16 bytes of the seed's SHA-256, and a null seed hashes as the text "null".
 * Each sealed value is a random 12-byte IV followed by the cipher text and its 128-bit tag, and
 * decrypt splits them at that offset.
 */
public final class EncryptUtils {
    private static final int IV_LENGTH = 12;

    private EncryptUtils() {
    }

    public static byte[] getSecretKey(String seed) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(seed).getBytes(StandardCharsets.UTF_8));
            byte[] key = new byte[16];
            System.arraycopy(digest, 0, key, 0, key.length);
            return key;
        } catch (Exception e) {
            return null;
        }
    }

    public static String encrypt(String text, byte[] key) {
        if (text == null || key == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String text, byte[] key) {
        if (text == null || key == null) {
            return null;
        }
        try {
            byte[] all = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, all, 0, IV_LENGTH));
            return new String(cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
