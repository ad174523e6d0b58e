/* STAND-IN for the car app library's remote call helper under its shrunk name (androidx.car.app is not served on Maven Central): f reports a call's failure to the host, or logs it when even that fails. */
package androidx.car.app.utils;

import android.util.Log;

import androidx.car.app.FailureResponse;
import androidx.car.app.IOnDoneCallback;

import serialization.BundleWrapper;
import serialization.SerializationException;

public final class i_2 {
    private i_2() {
    }

    public static void f(IOnDoneCallback callback, String methodName, Exception failure) {
        try {
            callback.onFailure(new BundleWrapper(new FailureResponse(failure)));
        } catch (SerializationException e) {
            Log.e("CarApp.Dispatch", "Serialization failure in " + methodName, e);
        }
    }
}
