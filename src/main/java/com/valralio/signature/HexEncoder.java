/*
 * Turns each byte into two lowercase hex digits, high nibble first; null input gives null.
 */
package com.valralio.signature;

/**
 * Converts bytes into lowercase hexadecimal text.
 */
public final class HexEncoder {

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder hexReturn = new StringBuilder(bytes.length * 2);

        for (byte nextByte : bytes) {
            // Masking before shifting avoids sign extension: byte -1 (0xff) gives hi 15 and lo 15,
            // so "ff".
            int hi = (nextByte & 0xf0) >> 4;
            int lo = nextByte & 0x0f;
            hexReturn.append("0123456789abcdef".charAt(hi));
            hexReturn.append("0123456789abcdef".charAt(lo));
        }
        return hexReturn.toString();
    }

}
