/* STAND-IN for the car app host's done callback (androidx.car.app is not served on Maven Central; the car host is not rebuilt): told of a call's result or failure. */
package androidx.car.app;

import serialization.BundleWrapper;

public interface IOnDoneCallback {
    void onSuccess(BundleWrapper response);

    void onFailure(BundleWrapper failure);
}
