/*
 * STAND-IN for the component library's factory (not served on Maven Central): create makes a
 * component from the container that holds its dependencies.
 */
package components;

import com.google.android.gms.internal.cast.w5_2;

public interface Monitor {
    Object create(w5_2 container);
}
