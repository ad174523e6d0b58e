package app.components;

import com.google.android.gms.internal.cast.w5_2;

/** Makes a component from the container that resolves its dependencies. */
public interface Monitor {
    Object createComponent(w5_2 container);
}
