package com.valralio.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES cipher using either a randomly generated key or a given key.
 */
public final class AesCipher {
    /**
     * AES key which is 128, 192 or 256 bits long
     */
    private SecretKey key = null;

    /**
     * Instantiate the cipher with a one-time randomly generated key.
     */
    public AesCipher() {
        try {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            kgen.init(128, SecureRandom.getInstance("SHA1PRNG"));
            key = kgen.generateKey();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Instantiate the cipher with the given key.
     *
     * @param clientEncryptionKey
     *            Base64-encoded encryption key.
     */
    public AesCipher(String clientEncryptionKey) {
        byte[] encodedKey = Base64.decode(clientEncryptionKey.getBytes());
        key = new SecretKeySpec(encodedKey, 0, encodedKey.length, "AES");
    }

    /**
     * Decrypt the given Base64-encoded string. Return null when decryption fails.
     */
    public final String decrypt(String encryptedString) {
        String decryptedString = null;

        if (encryptedString == null) {
            return null;
        }

        byte[] encrypted = Base64.decode(encryptedString.getBytes());

        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);

            byte[] decrypted = cipher.doFinal(encrypted);
            decryptedString = new String(decrypted);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return decryptedString;
    }
}
