/*
 * Runs one startup or menu action picked by kind, with a Context: kinds 0, 3 and 10 show a v10
 * dialog, kinds 4 to 9 and 11 open a localised string through BrowserLauncher, and kinds 1 and 2
 * remove or set aside the legacy tasks database and mark the legacy import as done. Kinds 12 to 14
 * form a chain started by the ProfileInstallerInitializer constructor: 12 posts 13 to the main
 * thread after a random delay, 13 runs 14 on a one-thread executor, and 14, through the default
 * branch, calls r4.c_2.s.
 */
package app.animation.listeners;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstallerInitializer;

import app.actions.TaskRunner;
import app.legacyimport.TasksRepository;
import app.bratavio.RequestTypeFlag;
import app.support.ZgTaskPrefs;

import browser.BrowserLauncher;

import java.io.File;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.Components.v10;

public final class StartupTask implements Runnable {
    /**
     * Unlisted values, 14 included, run the default branch.
     */
    public final int kind;
    public final Context context;

    public StartupTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                new v10(context)
                        .show();

                break;
            }
            case 1: {
                try {
                    // SQLiteDatabase.deleteDatabase also removes each file's journal and WAL
                    // companions.
                    SQLiteDatabase.deleteDatabase(context.getDatabasePath("zg_tasks.db"));
                    SQLiteDatabase.deleteDatabase(context.getDatabasePath("zg_tasks.imported.db"));
                } catch (Exception ex) {
                    // On failure the flag below is left unset.
                    FileLog.d("Zenlygram Tasks: the old board's file could not be removed");
                    break;
                }

                try {
                    // commit writes synchronously; any exception is ignored so a failed write does
                    // not break the task.
                    ZgTaskPrefs.prefs()
                            .edit()
                            .putBoolean("legacy_import_done", true)
                            .commit();
                } catch (Exception ignored) {
                }

                break;
            }
            case 2: {
                File file = context.getDatabasePath("zg_tasks.db");

                // The database moves only if the imported name is still free, so an earlier
                // imported copy is never overwritten; side files for the first three WAL_SUFFIXES
                // entries follow, the suffix appended to both paths so each keeps its suffix.
                if (file.exists()) {
                    File importedFile = context.getDatabasePath("zg_tasks.imported.db");

                    // move the database together with its side files
                    if (!importedFile.exists() && file.renameTo(importedFile)) {
                        for (int index = 0; index < 3; index++) {
                            String suffix = TasksRepository.WAL_SUFFIXES[index];

                            File sideFile = new File(file.getPath() + suffix);

                            if (sideFile.exists()) {
                                sideFile.renameTo(
                                        new File(
                                                importedFile.getPath() + suffix)
                                );
                            }
                        }
                    }
                }

                // The flag is set even when no database existed or a rename failed.
                try {
                    ZgTaskPrefs.prefs()
                            .edit()
                            .putBoolean("legacy_import_done", true)
                            .commit();
                } catch (Exception ignored) {
                }

                // Afterwards a TaskRunner built with 10 goes to AndroidUtilities.e3.
                org.telegram.messenger.AndroidUtilities.e3(
                        new TaskRunner(
                                10
                        )
                );

                break;
            }
            case 3: {
                new v10(context)
                        .show();

                break;
            }
            // Cases 4, 5 and 8 open the same string resource id.
            case 4: {
                BrowserLauncher.open(
                        context,
                        LocaleController.N0(
                                2131744967,
                                null
                        )
                );

                break;
            }
            case 5: {
                BrowserLauncher.open(
                        context,
                        LocaleController.N0(
                                2131744967,
                                null
                        )
                );

                break;
            }
            case 6: {
                BrowserLauncher.open(
                        context,
                        LocaleController.N0(
                                2131747733,
                                null
                        )
                );

                break;
            }
            case 7: {
                BrowserLauncher.open(
                        context,
                        LocaleController.N0(
                                2131745020,
                                null
                        )
                );

                break;
            }
            case 8: {
                BrowserLauncher.open(
                        context,
                        LocaleController.N0(
                                2131744967,
                                null
                        )
                );

                break;
            }
            case 9: {
                BrowserLauncher.open(
                        context,
                        LocaleController.N0(
                                2131745045,
                                null
                        )
                );

                break;
            }
            case 10: {
                new v10(context)
                        .show();

                break;
            }
            case 11: {
                BrowserLauncher.open(
                        context,
                        LocaleController.N0(
                                2131752506,
                                null
                        )
                );

                break;
            }
            case 12: {
                Handler handler;
                // Both handlers are bound to the main looper; from API 28 the handler comes from
                // r4.f_2.a.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = r4.f_2.a(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }

                // Math.max(1000, 1) is 1000, so jitter is 0 to 999 and the delay 5000 to 5999 ms.
                int jitter = new Random().nextInt(
                        Math.max(1000, 1)
                );

                // run after a randomised delay of at least five seconds
                long delay = 5000 + jitter;

                handler.postDelayed(
                        new StartupTask(context, 13),
                        delay
                );

                break;
            }
            case 13: {
                // With no core threads, an unbounded queue and keep-alive 0, execute still starts
                // one worker for the task, and that thread ends once the queue is empty.
                new ThreadPoolExecutor(
                        0,
                        1,
                        0,
                        TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue()
                ).execute(
                        new StartupTask(context, 14)
                );

                break;
            }
            // Reached as kind 14 from case 13, passing RequestTypeFlag(3), r4.c_2.a and false.
            default: {
                r4.c_2.s(
                        context,
                        new RequestTypeFlag(3),
                        r4.c_2.a,
                        false
                );

                break;
            }
        }
    }

    /**
     * The initializer is not kept; kind 12 starts the delayed chain.
     */
    public StartupTask(ProfileInstallerInitializer initializer, Context context) {
        kind = 12;
        this.context = context;
    }
}
