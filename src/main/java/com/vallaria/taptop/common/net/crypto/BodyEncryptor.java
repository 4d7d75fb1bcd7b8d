package com.vallaria.taptop.common.net.crypto;

import com.vallaria.taptop.common.net.JsonUtils;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * Encrypts a request's parameters for its body: their JSON under AES-256/CBC with the request's random key
 * (the one HttpClient sends sealed in Signature-Ticket), sent as Base64 of IV + ciphertext.
 */
public final class BodyEncryptor {

    private static final SecureRandom RANDOM = new SecureRandom();

    private BodyEncryptor() {
    }

    /** The encrypted body, or null when it can't be made. */
    public static byte[] encrypt(Map<String, ?> params, String aesKey) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, CryptoUtils.aesKey(aesKey), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(JsonUtils.toJson(params).getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.getEncoder().encode(out);
        } catch (Exception e) {
            return null;
        }
    }
}
