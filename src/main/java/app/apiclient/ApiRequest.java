package app.apiclient;

import android.os.IBinder;
import android.os.IInterface;

import app.api.ApiCall;

/** A client connected to a service through its binder. */
public final class ApiRequest implements ApiCall {
    private final ApiBinder service;

    public ApiRequest(IBinder binder) {
        this.service = new ApiBinder(binder);
    }

    @Override
    public IInterface getService() {
        return service;
    }
}
