/*
 * Stand-in for a Play Billing internal under the app's shrunk name (the billing library is not
 * served on Maven Central): a holder whose a() gives the value it holds.
 */
package com.google.android.gms.internal.play_billing;

public interface y3 {
    Object a();
}
