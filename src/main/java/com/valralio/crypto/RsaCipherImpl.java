/*
 * Implements the RSA side of the hybrid scheme: creating 2048-bit key pairs, decrypting Base64
 * text with a private key, and turning public keys into Base64 X.509 text and back with the
 * package's Base64 class. Each method catches the checked cryptographic exceptions, prints the
 * stack trace and returns null instead of throwing, so callers must test results for null. The
 * methods keep no state between calls.
 */
package com.valralio.crypto;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaCipherImpl implements RsaCipher {

    public static RsaCipherImpl instance = null;
    /**
     * Generate new private/public key
     *
     */
    @Override
    public final KeyPair generateKeyPair() {
        KeyPair pair = null;
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
            // Key size in bits; the generator must be initialised before generateKeyPair is
            // called.
            keyPairGenerator.initialize(2048);
            pair = keyPairGenerator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Still null when no RSA generator is available, the case the interface documents.
        return pair;
    }

    /**
     * Decrypt the given Base64-encoded, RSA encrypted string with the given
     * private key. Return null on invalid input.
     *
     */
    @Override
    public final String decrypt(String rsaEncryptedString, PrivateKey privateKey) {
        String decryptedString = null;

        if (rsaEncryptedString == null) {
            return null;
        }

        // The decoder skips characters outside the Base64 alphabet, so wrapped or spaced input
        // still decodes; every four alphabet characters give three bytes.
        byte[] RSAEncrypted = Base64.decode(rsaEncryptedString.getBytes());

        try {
            // Naming only the algorithm leaves mode and padding to the provider's defaults, which
            // must match how the sender encrypted.
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] decrypted = cipher.doFinal(RSAEncrypted);
            // Bytes are read with the platform default charset.
            decryptedString = new String(decrypted);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }

        return decryptedString;
    }

    /**
     * Converts the given Base64-encoded string to a public key. Return null on
     * invalid input.
     *
     * @return null on invalid input.
     */
    @Override
    public final PublicKey decodePublicKey(String publicKeyBase64String) {
        if (publicKeyBase64String == null) {
            return null;
        }

        // Convert from Base64 format.
        byte[] publicKeyByte = Base64.decode(publicKeyBase64String);
        PublicKey publicKey = null;

        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // getEncoded on an RSA public key yields this X.509 form, so output from
            // encodePublicKey decodes back here.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyByte);
            publicKey = keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return publicKey;
    }

    /**
     * Converts the given public key to a Base64-encoded string.
     *
     * @return null if the key is null.
     */
    @Override
    public final String encodePublicKey(PublicKey publicKey) {
        if (publicKey == null) {
            return null;
        }

        // Convert to Base64 format.
        byte[] publicKeyByte = publicKey.getEncoded();
        // Output is padded to a multiple of four characters; a 5-byte input becomes 8 characters
        // ending in one '='.
        return new String(Base64.encode(publicKeyByte));
    }

}
