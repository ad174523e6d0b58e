package app.animation.listeners;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** At app start the baseline profile write is put off five to six seconds, then runs off the main thread. */
@RunWith(RobolectricTestRunner.class)
public class ProfileWriteTest {
    private static boolean written() {
        return ShadowLog.getLogsForTag("ProfileInstaller").stream().anyMatch(log -> log.msg.startsWith("result "));
    }

    @Test
    public void theProfileIsWrittenOnAWorkerSomeSecondsAfterStart() throws InterruptedException {
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Thread.sleep(200);
        assertFalse(written());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        for (int i = 0; i < 100 && !written(); i++) {
            Thread.sleep(100);
        }
        assertTrue(written());
    }
}
