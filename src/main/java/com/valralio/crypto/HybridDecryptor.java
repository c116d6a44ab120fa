package com.valralio.crypto;

/**
 * Decryptor using RSA + AES hybrid scheme.
 */
public final class HybridDecryptor {
    /** A RSA keyPair holder, use private key from this class. */
    public final KeyHolder keys;

    public final RsaCipher rsa;
    private final AesCipher aes;

    public HybridDecryptor(KeyHolder keys, RsaCipher rsa) {
        this.keys = keys;
        this.rsa = rsa;
        aes = new AesCipher();
    }

    /**
     * RSA로 암호화된 AES key와 이 key로 암호화된 문자열을 받아, AES key로 decrypt하고, 그 문자열을 리턴한다.
     */
    public final String decrypt(String sealedContent) {
        String result = null;
        if (sealedContent == null) {
            return null;
        }

        // Extract AES-encrypted data and RSA-encrypted key.
        // 입력 형식: AES로 암호화된 데이터 + '!' + RSA로 암호화된 AES key.
        final String[] split = sealedContent.split("!");
        if (2 != split.length) {
            return null;
        }

        final String encryptedData = split[0];
        final String encryptedClientKey = split[1];
        final String clientKey = rsa.decrypt(encryptedClientKey, keys.privateKey);
        result = new AesCipher(clientKey).decrypt(encryptedData);

        return result;
    }
}
