/*
 * Throws NullPointerException for the first null element below limit, with a message built from
 * that index; with no nulls it returns quietly.
 */
package app.support;

import app.consent.ApiCodes;

public abstract class ArrayNullChecks {

    public static void checkNoNullsUpTo(int limit, Object[] arr) {
        for (int i = 0; i < limit; ++i) {
            if (arr[i] == null) {
                throw new NullPointerException(ApiCodes.appendInt(i, "at index "));
            }
        }
    }
}
