/* STAND-IN for a Play services API descriptor under the app's shrunk name (not served on Maven Central). */
package com.google.android.gms.common.api;

public class j_2 {
}
