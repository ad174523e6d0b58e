package org.telegram.messenger;

/** Another name of ApplicationLoader: its callers read the application context through it. */
public class AppContext extends ApplicationLoader {
    /** The app's private files directory. */
    public static java.io.File getFilesDirectory() {
        return applicationContext.getFilesDir();
    }
}
