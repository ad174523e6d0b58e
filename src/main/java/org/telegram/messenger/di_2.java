package org.telegram.messenger;

/**
 * Per-account media data (short name); here only its hash mixing.
 */
public class di_2 {

    /** Mixes value into hash, so that a change of any mixed value changes the result. */
    public static long p(long hash, long value) {
        hash ^= value + 0x9e3779b97f4a7c15L + (hash << 6) + (hash >>> 2);
        return hash;
    }
}
