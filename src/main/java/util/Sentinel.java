/*
 * Single shared instance whose equals is true for the same reference, is decided by AccountHelper
 * for another Sentinel, and is false for anything else.
 */
package util;

import java.util.Arrays;

import app.common.AccountHelper;

public final class Sentinel {
    public static final Sentinel INSTANCE = new Sentinel();

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof Sentinel) {
            return AccountHelper.areEqual(null, null) && AccountHelper.areEqual(null, null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes a fixed array of two nulls, so every instance returns 961.
        return Arrays.hashCode(new Object[]{null, null});
    }
}
