package app.platform;

import android.content.Context;

/** A component that holds the application context; lock guards its one-time set-up. */
public final class ContextComponent {
    public static final Object lock = new Object();

    public final Context context;

    public ContextComponent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
