package monitoring;

import com.google.android.gms.internal.cast.w5_2;

/** Makes a component from its container, and says how early it is made (higher first). */
public interface Monitor {
    Object createComponent(w5_2 container);

    int getPriority();
}
