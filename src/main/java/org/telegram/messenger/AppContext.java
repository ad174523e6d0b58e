package org.telegram.messenger;

/** Another name of ApplicationLoader: its callers read the application context through it. */
public class AppContext extends ApplicationLoader {
    /** The application context under this name (set when the app starts). */
    public static volatile android.content.Context context;

    /** The app's private files directory. */
    public static java.io.File getFilesDirectory() {
        return applicationContext.getFilesDir();
    }
}
