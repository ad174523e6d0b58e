/*
 * Stand-in for Play services vision's barcode detector options under the app's shrunk name (the
 * vision library is not served on Maven Central): a is the barcode formats to look for (256: QR).
 */
package com.google.android.gms.internal.vision;

public class x1_2 {
    public int a;
}
