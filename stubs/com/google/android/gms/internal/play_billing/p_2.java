package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

/** Stand-in for the Play Billing Library's internal immutable list (the library is not served on Maven Central). */
public abstract class p_2 extends AbstractList {
}
