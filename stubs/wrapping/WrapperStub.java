/*
 * Stand-in for Play services' object wrapper stub (internal to the Play services libraries).
 */
package wrapping;

import android.os.IBinder;
import android.os.IInterface;

public final class WrapperStub {
    public static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    private WrapperStub() {
    }

    /** The wrapper behind a binder: the local one if it lives here, else a proxy; null for null. */
    public static WrappedObject asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof WrappedObject) {
            return (WrappedObject) local;
        }
        return () -> binder;
    }
}
