package com.valralio.crypto;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * A RSA keyPair holder.
 */

public final class KeyHolder {
    public PublicKey publicKey = null;
    PrivateKey privateKey;

    /**
     * Instantiate with the given private key.
     */

    public KeyHolder(PrivateKey keyPair) {
        this.privateKey = keyPair;
    }
}
