/*
 * Hex MD5 of a string's UTF-8 bytes. A null input hashes the text "null", and any failure yields
 * an empty string.
 */
package com.wj.mobads.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5Util {
    /**
     * MD5 摘要，32 位小写十六进制
     */
    public static String md5Decode(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Masking with 0xff avoids sign extension, so each byte gives exactly two digits.
            for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
