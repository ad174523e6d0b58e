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
        // The secret vault: whether it is set up, and its hidden chats, unsealed with the keystore's key.
        app.vault.SecretVault.refreshEnabled();
        app.vault.SecretVault.loadState();
        // Tells the app's locks when the app leaves the screen and comes back.
        new SessionContext(this);
        // The app's locks follow it: leaving the app drops every unlock and cancels a biometric prompt
        // in flight, coming back asks the lock screens again; the start itself hears no cancellation.
        app.passcode.ZgLockManager.register(() -> {
        });
        // The Cloud Tasks migration checks and the delayed start-up chain (profile install first).
        app.migration.MigrationRegistry.initialize();
        new app.animation.listeners.StartupTask(new androidx.profileinstaller.ProfileInstallerInitializer(), this).run();
        // The app-wide tasks of app.actions that run at start: each slot's consent sync takes up its
        // stored user, then the sync starts, the consent observer (consentStateChanged) and the
        // join-request auto-hide (event 30, scans while the setting is on) are registered.
        for (int slot = 0; slot < 4; slot++) {
            AndroidUtilities.runOnUIThread(new app.actions.TaskRunnable(slot, 4));
        }
        for (int opcode : new int[] {19, 21, 8}) {
            AndroidUtilities.runOnUIThread(new app.actions.TaskRunner(opcode));
        }
        // The start's own tasks, once the main thread is free: the cache is emptied of the files from
        // before this start (TaskRunner 13), the logs are trimmed when their last check
        // (lastLogsCheckTime, in seconds) is an hour old or more (TaskRunnable 21 drops the ones of over
        // ten days and stores that time), and the push token is asked for (BackgroundTask 21).
        CacheCleaner.instance.startedAt = System.currentTimeMillis();
        AndroidUtilities.runOnUIThread(() -> {
            hy.t();
            int now = (int) (System.currentTimeMillis() / 1000);
            Utilities.cacheClearQueue.postRunnable(new app.actions.TaskRunner(13));
            if (Math.abs(now - AppConfig.lastLogsCheckTime) >= 3600) {
                AppConfig.lastLogsCheckTime = now;
                Utilities.cacheClearQueue.postRunnable(new app.actions.TaskRunnable(now, 21));
            }
            new app.tasks3.BackgroundTask(21).run();
        });
        // The keep-alive job holds the process for a while after the app leaves the screen
        // (BackgroundTask 26) and ends when it comes back (25).
        SessionContext.instance.listeners.add(new SessionContext.Listener() {
            @Override
            public void onBecameForeground() {
                new app.tasks3.BackgroundTask(25).run();
            }

            @Override
            public void onBecameBackground() {
                new app.tasks3.BackgroundTask(26).run();
            }
        });
        // The analytics service is up: events are recorded for users whose consent allows them, in
        // sessions that start when the app comes to the screen and end when it leaves.
        app.consent.ConsentManager2.service = new app.dispatch3.AudioBuffer(0);
        SessionContext.instance.listeners.add(new app.consent.ReminderTask(0));
        // JwtVerifier's observer logs each slot's state on the backend events that it names.
        NotificationCenter.getGlobalInstance().addObserver(license.verify.JwtVerifier.cache, NotificationCenter.consentStateChanged);
        for (int slot = 0; slot < 4; slot++) {
            for (int id : new int[] {NotificationCenter.proStateChanged, NotificationCenter.W5, NotificationCenter.migrationStateChanged}) {
                NotificationCenter.getInstance(slot).addObserver(license.verify.JwtVerifier.cache, id);
            }
        }
    }
}
