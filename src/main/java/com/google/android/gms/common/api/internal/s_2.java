package com.google.android.gms.common.api.internal;

/**
 * The Cloud Tasks snapshot staging row (OutboxStore.loadStaging): a is true in the catch-up phase,
 * b the page limit, c the snapshot cursor, d the changes cursor to continue from.
 */
public final class s_2 {
    public boolean a;
    public int b;
    public String c;
    public String d;
}
