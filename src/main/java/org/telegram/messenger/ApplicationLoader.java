package org.telegram.messenger;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

/**
 * The app's Application: holds the application context and the main-thread handler, and starts
 * what has to run when the app starts.
 */
public class ApplicationLoader extends Application {
    public static volatile Context applicationContext;
    public static volatile Application application;
    public static volatile Handler applicationHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        applicationContext = getApplicationContext();
        applicationHandler = new Handler(applicationContext.getMainLooper());
        r0_2.b = applicationContext;
        AppContext.context = applicationContext;
        // the signed-in account's database opens on its storage queue
        MessagesStorage.getInstance(UserConfig.selectedAccount);
        // Where the device has no "AndroidKeyStore" provider (the JVM), the stand-in in stubs/ serves.
        keystore.AndroidKeyStoreProvider.install();
        // Tells the app's locks when the app leaves the screen and comes back.
        new SessionContext(this);
        // The Cloud Tasks migration checks and the delayed start-up chain (profile install first).
        app.migration.MigrationRegistry.initialize();
        new app.animation.listeners.StartupTask(new androidx.profileinstaller.ProfileInstallerInitializer(), this).run();
        // The app-wide tasks of app.actions that run at start: each slot's consent sync takes up its
        // stored user, then the sync starts, the consent observer (event 351) and the join-request
        // auto-hide (event 30, scans while the setting is on) are registered.
        for (int slot = 0; slot < 4; slot++) {
            AndroidUtilities.runOnUIThread(new app.actions.TaskRunnable(slot, 4));
        }
        for (int opcode : new int[] {19, 21, 8}) {
            AndroidUtilities.runOnUIThread(new app.actions.TaskRunner(opcode));
        }
    }
}
