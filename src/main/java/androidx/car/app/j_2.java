package androidx.car.app;

import android.os.RemoteException;

/** A RemoteException rethrown unchecked. */
public class j_2 extends RuntimeException {
    public j_2(RemoteException cause) {
        super(cause);
    }

    public j_2(String message) {
        super(message);
    }
}
