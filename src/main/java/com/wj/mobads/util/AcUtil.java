/*
 * Encrypts and decrypts strings with AES in CBC mode, producing Base64 text that carries its own
 * random IV. getDefaultKey supplies the key text from AdSdkHttp.
 */
package com.wj.mobads.util;

import android.util.Base64;

import com.wj.mobads.AdSdkHttp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding, key = SHA-256 of the key text, random IV before the cipher text, Base64.
 */
public class AcUtil {
    public static String getDefaultKey() {
        return AdSdkHttp.INSTANCE.getKey();
    }

    public static String encrypt(String key, String plain) throws Exception {
        byte[] iv = new byte[16];
        // A fresh IV on each call makes equal plaintexts encrypt differently. The IV is stored in
        // the first 16 bytes of the output so decrypt can recover it.
        new SecureRandom().nextBytes(iv);
        byte[] enc = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, iv.length + enc.length);
        System.arraycopy(enc, 0, out, iv.length, enc.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String cipherText) throws Exception {
        byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
        // Treats bytes 0 to 15 as the IV and the rest as cipher text. Input shorter than 16 bytes,
        // or text encrypted with another key, throws.
        byte[] plain = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, 16)).doFinal(in, 16, in.length - 16);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        // Hashing the key text gives a 32-byte key, so AES-256 is used whatever the length of the
        // text.
        byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
        return c;
    }
}
