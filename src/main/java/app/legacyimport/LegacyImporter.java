/*
 * Runs the one-time import of the old task board for an account and lets callers wait for it to
 * end. Static flags allow one attempt at a time, and callers arriving during an attempt queue
 * their callbacks in pending. ConsentAssetLoader.onResult clears running and runs the queued
 * callbacks on failure.
 */
package app.legacyimport;

import android.content.Context;

import app.locale.LanguageSpec;
import app.migration.CallbackDispatcher;
import app.migration.TaskStore;

import java.util.ArrayList;
import java.util.Iterator;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.q00;
import org.telegram.messenger.r0_2;

import app.support.ZgTaskPrefs;

public abstract class LegacyImporter {
    public static boolean running;
    public static boolean retryNeeded;
    public static final ArrayList pending = new ArrayList();

    /**
     * Copies and clears the queue before running it, so a callback that queues again lands in the
     * next flush rather than in this loop.
     */
    public static void runPending() {
        ArrayList arrayList = pending;
        if (!arrayList.isEmpty()) {
            ArrayList arrayList2 = new ArrayList(arrayList);
            arrayList.clear();
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                ((Runnable) it.next()).run();
            }
        }
    }

    /**
     * Runs callback at once when the import is already done or has failed earlier this launch;
     * otherwise queues it and starts an import unless one is running. While an attempt is running
     * the skip checks are bypassed, so the callback always waits for that attempt.
     */
    public static void importLegacyBoard(int i9, Runnable callback) {
        if (!running) {
            // after a failed attempt the import waits for the next launch
            boolean skip = retryNeeded;
            if (!skip) {
                // A failure reading the preferences leaves skip false, so the import is tried.
                try {
                    skip = ZgTaskPrefs.prefs().getBoolean("legacy_import_done", false);
                } catch (Exception e) {
                }
            }
            if (skip) {
                if (callback != null) {
                    callback.run();
                }
                return;
            }
        }
        if (callback != null) {
            pending.add(callback);
        }
        if (running) {
            return;
        }
        long e = q00.i(i9).e();
        TaskStore taskStore;
        try {
            taskStore = TaskStore.forCurrentAccount(i9);
        } catch (RuntimeException unused) {
            // If the store cannot be opened, the queued callbacks run and running stays false, so
            // the next call tries again.
            runPending();
            return;
        }
        // Set only once the store exists; ConsentAssetLoader receives the outcome and resets this
        // flag on failure.
        running = true;
        Context context = r0_2.b;
        LanguageSpec languageSpec = new LanguageSpec(LanguageSpec.normalize(LocaleController.F0().y.getLanguage()), 3);
        CapturedTask capturedTask = new CapturedTask(context, e, languageSpec, 0);
        ConsentAssetLoader consentAssetLoader = new ConsentAssetLoader(context, 0);
        taskStore.enqueue(i9, false, new CallbackDispatcher(0, taskStore, capturedTask), consentAssetLoader);
    }
}
