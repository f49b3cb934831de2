/*
 * AES-CBC encryption of strings under a key derived from a passphrase. Each encrypt call draws a
 * fresh random IV and puts it in front of the ciphertext, and decrypt splits it off again.
 */
package com.cybevio.common.Utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存信息的AES加密、解密
 */
public class SecurityUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static SecretKeySpec getKey(String key) throws Exception {
        // SHA-256 gives 32 bytes and the first 16 form an AES-128 key, so the same passphrase
        // always yields the same key.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        return new SecretKeySpec(hash, 0, 16, "AES");
    }

    /**
     * 加密，结果为Base64(向量 + 密文)
     */
    public static String encrypt(String key, String plain) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getKey(key), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes("UTF-8"));
            byte[] all = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, all, 0, iv.length);
            System.arraycopy(body, 0, all, iv.length, body.length);
            // The output is 16 IV bytes followed by the ciphertext: 5 plaintext bytes pad to 16,
            // making 32 bytes in all, which encode to 44 Base64 characters.
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the trace is printed and "" is returned.
            return "";
        }
    }

    /**
     * 解密，没有内容或者无法解密时返回""
     */
    public static String decrypt(String key, String cipherText) {
        if (cipherText == null || cipherText.length() == 0) {
            return "";
        }
        try {
            byte[] all = Base64.decode(cipherText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The first 16 decoded bytes are the IV, and the rest is ciphertext.
            cipher.init(Cipher.DECRYPT_MODE, getKey(key), new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Bad Base64, input shorter than 16 bytes and a failed padding check all end here and
            // return "".
            return "";
        }
    }
}
