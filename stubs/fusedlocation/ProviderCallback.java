/*
 * Stand-in for Play services' IFusedLocationProviderCallback binder interface (not served on
 * Maven Central).
 */
package fusedlocation;

import android.os.IInterface;

public interface ProviderCallback extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.location.internal.IFusedLocationProviderCallback";
}
