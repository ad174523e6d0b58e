/*
 * Posts NotificationCenter events and reads back, through Robolectric's ShadowLog, the lines that
 * start with zg-backend. With BuildVars.a false, a W5 post logs nothing. With it true, W5 logs one
 * customer line for slot 0, and a global consentStateChanged post logs a consent line with tasks=
 * and cutOver= fields. The static flag is saved when the instance is created and put back after
 * the test.
 */
package license.verify;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.telegram.messenger.BuildVars;
import org.telegram.messenger.NotificationCenter;

@RunWith(RobolectricTestRunner.class)
public class BackendStateLogTest {
    private final boolean debug = BuildVars.a;

    @Test
    public void backendEventsLogTheSlotsStateInDebugBuilds() {
        // ApplicationLoader registers the observer; a release build logs nothing.
        BuildVars.a = false;
        NotificationCenter.getInstance(0).postNotificationName(NotificationCenter.W5);
        assertTrue(logged("zg-backend").isEmpty());

        BuildVars.a = true;
        NotificationCenter.getInstance(0).postNotificationName(NotificationCenter.W5);
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.consentStateChanged, 0);
        assertTrue(logged("zg-backend customer: slot=0 pro=").size() == 1);
        String consent = logged("zg-backend consent: slot=0 ").get(0);
        assertTrue(consent, consent.contains(" tasks=") && consent.contains(" cutOver="));
    }

    private static java.util.List<String> logged(String prefix) {
        return ShadowLog.getLogs().stream().map(log -> log.msg).filter(msg -> msg != null && msg.startsWith(prefix)).toList();
    }

    @After
    public void restore() {
        BuildVars.a = debug;
    }
}
