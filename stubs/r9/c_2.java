/* Stand-in for the components library's component factory (app.components.Monitor under its shrunk name): V1 makes the component. */
package r9;

import com.google.android.gms.internal.cast.w5_2;

public interface c_2 extends app.components.Monitor {
    Object V1(w5_2 container);

    @Override
    default Object createComponent(w5_2 container) {
        return V1(container);
    }
}
