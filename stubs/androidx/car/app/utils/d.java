/* STAND-IN for the car app library's host call under its shrunk name (androidx.car.app is not served on Maven Central): call runs it. */
package androidx.car.app.utils;

public interface d {
    void call();
}
