/*
 * Hashes text with MD5 and writes each of the 16 digest bytes as two hex digits.
 */
package com.vallaria.taptop.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 of a string's UTF-8 bytes as 32 lower-case hex digits (the request parameter signature). */
public final class MD5Util {

    private MD5Util() {
    }

    public static String encode(String text) {
        try {
            // String.valueOf means a null input hashes the four characters "null" instead of
            // throwing.
            byte[] hash = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : hash) {
                // Writes the high nibble, then the low nibble, each masked with 0xf so a negative
                // byte's sign extension is dropped; byte 0xA3 gives "a3".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
