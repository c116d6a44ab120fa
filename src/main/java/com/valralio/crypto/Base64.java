package com.valralio.crypto;

import java.util.Arrays;

/**
 * Encodes and decodes to and from Base64 notation.
 */

public final class Base64 {
    /**
     * All the 64 characters that are required to encode data in Base64.
     */
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    /**
     * Used to convert back from Base64 to bytes.
     */
    private static final int[] DECODE_TABLE = new int[256];
    static {
        Arrays.fill(DECODE_TABLE, -1);
        for (int i = 0, iS = ALPHABET.length; i < iS; i++) {
            DECODE_TABLE[ALPHABET[i]] = i;
        }
        DECODE_TABLE['='] = 0;
    }

    /**
     * Converts a byte array into a character array.
     *
     * @param data The byte array to read data from
     * @return The char array containing the Base64 encoded data.
     */
    private static char[] encodeToChars(final byte[] data) {
        final int len = (data != null ? data.length : 0);
        if (len == 0)
            return new char[0];

        final int len2 = ((len / 3) * 3);
        final int chars = (((len - 1) / 3) + 1) << 2;
        final char[] out = new char[chars];
        int c = 0;

        for (int s = 0; s < len2;) {
            int i = (data[s++] & 0xff) << 16 | (data[s++] & 0xff) << 8 | (data[s++]) & 0xff;
            out[c++] = ALPHABET[(i >>> 18) & 0x3f];
            out[c++] = ALPHABET[(i >>> 12) & 0x3f];
            out[c++] = ALPHABET[(i >>> 6) & 0x3f];
            out[c++] = ALPHABET[i & 0x3f];
        }

        final int left = len - len2;

        if (left > 0) {
            int i = ((data[len2] & 0xff) << 10) | (left == 2 ? ((data[len - 1] & 0xff) << 2) : 0);
            out[chars - 4] = ALPHABET[i >> 12];

            out[chars - 3] = ALPHABET[(i >>> 6) & 0x3f];
            out[chars - 2] = (left == 2 ? ALPHABET[i & 0x3f] : '=');
            out[chars - 1] = '=';
        }
        return out;
    }

    /**
     * Decodes data from Base64 notation.
     *
     * @return The decoded data, or null if the length of the valid characters is not a multiple of 4.
     */

    public static final byte[] decode(byte[] s) {
        final int len = s.length;
        int ignore = 0;

        for (int i = 0; i < len; ++i)
            if (DECODE_TABLE[s[i] & 0xff] < 0) {
                ++ignore;
            }

        int effectiveLen = len - ignore;

        if (effectiveLen % 4 != 0)
            return null;

        int padding = 0;

        for (int i = len; (i > 1) && (DECODE_TABLE[s[--i] & 0xff] <= 0);)
            if (s[i] == '=') {
                ++padding;
            }

        int length = ((6 * effectiveLen) >> 3) - padding;

        byte[] out = new byte[length];

        for (int s0 = 0, d0 = 0; d0 < length;) {
            int i = 0;
            for (int j = 0; j < 4; j++) {
                int c = DECODE_TABLE[s[s0++] & 0xff];

                if (c >= 0)
                    i |= c << (18 - j * 6);
                else
                    j--;
            }
            out[d0++] = (byte) (i >> 16);
            if (d0 < length) {
                out[d0++] = (byte) (i >> 8);
                if (d0 < length)
                    out[d0++] = (byte) i;
            }
        }

        return out;
    }

    /**
     * Convert a byte array into a Base64 encoded string.
     */
    public static final String encode(byte[] in) {
        return new String(encodeToChars(in));
    }

    /**
     * Convert an encoded Base64 string into a byte array.
     */
    public static final byte[] decode(String s) {
        final int len = (s != null ? s.length() : 0);
        if (len == 0)
            return new byte[0];

        int ignore = 0;
        for (int i = 0; i < len; ++i)
            if (DECODE_TABLE[s.charAt(i)] < 0) {
                ++ignore;
            }

        int effectiveLen = len - ignore;

        if (effectiveLen % 4 != 0)
            return null;

        int padding = 0;

        for (int i = len; (i > 1) && (DECODE_TABLE[s.charAt(--i)] <= 0);)
            if (s.charAt(i) == '=') {
                ++padding;
            }

        int length = ((6 * effectiveLen) >> 3) - padding;

        byte[] out = new byte[length];

        for (int s0 = 0, d0 = 0; d0 < length;) {
            int i = 0;
            for (int j = 0; j < 4; j++) {
                int c = DECODE_TABLE[s.charAt(s0++)];

                if (c >= 0)
                    i |= c << (18 - j * 6);
                else
                    j--;
            }
            out[d0++] = (byte) (i >> 16);
            if (d0 < length) {
                out[d0++] = (byte) (i >> 8);
                if (d0 < length)
                    out[d0++] = (byte) i;
            }
        }

        return out;
    }
}
