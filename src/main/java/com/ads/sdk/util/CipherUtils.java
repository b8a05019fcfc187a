/*
 * Decrypts the Base64 config text with a fixed AES key and IV. The steps are Base64 decoding,
 * AES-CBC decryption, padding removal, and then UTF-8 decoding.
 */
package com.ads.sdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The config asset is Base64 text of AES-128/CBC/PKCS5Padding with this key and IV (README).
 */
public class CipherUtils {
    /**
     * Key and IV are the UTF-8 bytes of fixed strings. CBC needs a 16-byte IV, or init throws
     * InvalidAlgorithmParameterException.
     */
    private static final byte[] KEY = "mediation-key-01".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "mediation-iv-001".getBytes(StandardCharsets.UTF_8);

    public static String decrypt(String base64) throws NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        // A new Cipher on each call means no cipher state is shared between calls.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        // A wrong key or corrupted text usually fails in doFinal with BadPaddingException.
        // Malformed Base64 instead throws IllegalArgumentException from decode, which the
        // signature does not list.
        return new String(cipher.doFinal(Base64.decode(base64, Base64.DEFAULT)),
                StandardCharsets.UTF_8);
    }
}
