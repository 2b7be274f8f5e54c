/*
 * decrypt splits the decoded bytes at fixed offsets, derives the AES key from the password and
 * salt, and decrypts the remainder. Every cryptographic failure reaches the caller as a checked
 * exception.
 */
package remote.adkey;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the ad-key server's "response": Base64 of a 16-byte salt, a 16-byte IV and the
 * AES/CBC/PKCS5 cipher text, with the AES key derived from the password by PBKDF2 (HMAC-SHA1,
 * 10000 iterations, 256 bits) over the salt.
 */
public final class ConfigDecryptor {
    public static final int SALT_LENGTH = 16;
    /**
     * Salt and IV together take 32 bytes, which is where the cipher text begins.
     */
    public static final int IV_LENGTH = 16;
    public static final int ITERATIONS = 10000;
    public static final int KEY_BITS = 256;

    /**
     * No instances are made; only the static method is used.
     */
    private ConfigDecryptor() {
    }

    public static String decrypt(String cipherText, String key) throws NoSuchAlgorithmException,
            InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        byte[] data = Base64.decode(cipherText, Base64.DEFAULT);
        // For 80 decoded bytes: salt 0–15, IV 16–31, and 48 cipher-text bytes from 32 on, a length
        // CBC needs to be a multiple of 16.
        byte[] salt = Arrays.copyOfRange(data, 0, SALT_LENGTH);
        byte[] iv = Arrays.copyOfRange(data, SALT_LENGTH, SALT_LENGTH + IV_LENGTH);

        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        // 256 bits give 32 key bytes, so the cipher runs as AES-256; a wrong password yields a
        // different key and normally a padding failure.
        byte[] keyBytes = factory.generateSecret(
                new PBEKeySpec(key.toCharArray(), salt, ITERATIONS, KEY_BITS)).getEncoded();

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"),
                new IvParameterSpec(iv));
        byte[] plain = cipher.doFinal(data, SALT_LENGTH + IV_LENGTH,
                data.length - SALT_LENGTH - IV_LENGTH);
        // The plain bytes are read as UTF-8.
        return new String(plain, StandardCharsets.UTF_8);
    }
}
