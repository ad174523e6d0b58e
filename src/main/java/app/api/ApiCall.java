package app.api;

import android.os.IInterface;

/** A connected client of a system service: the service interface it talks to. */
public interface ApiCall {
    IInterface getService();
}
