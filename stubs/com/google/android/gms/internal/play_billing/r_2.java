package com.google.android.gms.internal.play_billing;

/** Stand-in for the Play Billing Library's internal list holder; b is the empty purchase list. */
public final class r_2 {
    public static final p_2 b = v_2.e;
}
