/*
 * Checks the work done at app start. A cache file an hour older than the start is deleted while a
 * fresh one stays. With the last log check two days back, a twenty-day-old log goes, a new one
 * stays and the check time moves to now. Without push services, a placeholder token is registered
 * as type 2. The second test pauses and stops LaunchActivity and expects the keep-alive flag set
 * and the job scheduled. restore resets the static token, registration and flag.
 */
package app.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;
import android.content.Context;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.KeepAliveJob;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.PushListenerController;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.hy;
import org.telegram.ui.LaunchActivity;

/** The start's own upkeep: cache and log cleaning, the push token and the keep-alive. */
@RunWith(RobolectricTestRunner.class)
public class StartCleanupTest {
    @After
    public void restore() {
        hy.h = "";
        PushListenerController.registeredType = 0;
        PushListenerController.registeredToken = null;
        KeepAliveJob.b = false;
    }

    @Test
    public void startCleansCacheAndOldLogsAndKeepsThePushToken() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Seconds since the epoch as an int; file times are set in milliseconds, hence the * 1000L
        // below.
        int now = (int) (System.currentTimeMillis() / 1000);
        // A cache file from an earlier run goes; one that this run writes stays.
        File stale = new File(context.getCacheDir(), "stale.tmp");
        File current = new File(context.getCacheDir(), "current.tmp");
        assertTrue(stale.createNewFile() && current.createNewFile());
        // One hour back, so this file predates the run while current keeps its fresh time.
        stale.setLastModified((now - 3600) * 1000L);
        File oldLog = new File(AndroidUtilities.getLogsDir(), "old.txt");
        File newLog = new File(AndroidUtilities.getLogsDir(), "new.txt");
        assertTrue(oldLog.createNewFile() && newLog.createNewFile());
        // Twenty days back (20 * 86400 s); the subtraction stays in int and only the product with
        // 1000L is long.
        oldLog.setLastModified((now - 20 * 86400) * 1000L);
        // Two days since the last check, so the start finds the log check due.
        MessagesController.getGlobalMainSettings().edit().putInt("lastLogsCheckTime", now - 2 * 86400).commit();

        ShadowLooper.idleMainLooper();
        CountDownLatch done = new CountDownLatch(1);
        // Posts behind the cleanup on the same queue; its countdown means earlier tasks there have
        // run, given the queue runs tasks in order.
        Utilities.cacheClearQueue.postRunnable(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        assertFalse(stale.exists());
        assertTrue(current.exists());
        assertFalse(oldLog.exists());
        assertTrue(newLog.exists());
        // At least now, since the start records its own check time.
        assertTrue(MessagesController.getGlobalMainSettings().getInt("lastLogsCheckTime", 0) >= now);
        // Without push services the placeholder token is kept and registered as type 2.
        assertEquals("__NO_GOOGLE_PLAY_SERVICES__", hy.h);
        assertEquals(2, PushListenerController.registeredType);
    }

    @Test
    public void leavingTheAppStartsTheKeepAliveJob() {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // The flag is still false while the activity is in the foreground.
        assertFalse(KeepAliveJob.b);
        controller.pause().stop();
        assertTrue(KeepAliveJob.b);
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // get(0) throws if nothing is scheduled; the first pending job must target KeepAliveJob.
        assertEquals(KeepAliveJob.class.getName(), scheduler.getAllPendingJobs().get(0).getService().getClassName());
    }
}
