package com.valralio.crypto;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Cryptographic operations using RSA public-key cryptosystem.
 */
public interface RsaCipher {
    /**
     * Generate new private/public key
     *
     * @return A new RSA key pair, or null if RSA is unavailable.
     */
    public KeyPair generateKeyPair();

    /**
     * Decrypt the given Base64-encoded, RSA encrypted string with the given
     * private key. Return null on invalid input.
     *
     * @param rsaEncryptedString a Base64-encoded, RSA encrypted string.
     * @param privateKey the decryption key
     * @return null on invalid input.
     */
    public String decrypt(String rsaEncryptedString, PrivateKey privateKey);

    /**
     * Converts the given Base64-encoded string to a public key. Return null on
     * invalid input.
     *
     * @param publicKeyString
     *            a Base64-encoded version of an RSA public key
     * @return null on invalid input.
     */
    public PublicKey decodePublicKey(String publicKeyString);

    /**
     * Converts the given public key to a Base64-encoded string.
     *
     * @param publicKey the key to encode
     * @return null if the key is null.
     */
    public String encodePublicKey(PublicKey publicKey);
}
