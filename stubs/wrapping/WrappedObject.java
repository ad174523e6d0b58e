/*
 * Stand-in for Play services' object wrapper binder interface (internal to the Play services
 * libraries): an object of the maps renderer, held by its binder.
 */
package wrapping;

import android.os.IInterface;

public interface WrappedObject extends IInterface {
}
