/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding and returns the ciphertext as
 * unwrapped Base64, or null on any failure.
 */
package com.zenvitor.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptographyUtils {

    public static String encrypt(String iv, String key, String data)
    {
        try {
            byte[] ivBytes = iv.getBytes("utf-8");
            byte[] keyBytes = key.getBytes("utf-8");
            // Only the first 32 bytes of the key's UTF-8 form are used, giving AES-256; a shorter
            // key throws inside the try and yields null.
            SecretKeySpec keyspec = new SecretKeySpec(keyBytes, 0, 32, "AES");
            IvParameterSpec ivspec = new IvParameterSpec(ivBytes, 0, 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
            byte[] encrypted = cipher.doFinal(data.getBytes("utf-8"));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        }catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

    }
}
