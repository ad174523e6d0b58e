/*
 * Stand-in for Play services' ILocationCallback binder interface (not served on Maven Central).
 */
package locationipc;

import android.os.IInterface;

public interface LocationCallbackInterface extends IInterface {
}
