/*
 * Sends a CONNECTIVITY_ACTION broadcast to a ConnectivityReceiver whose host helper has been
 * replaced by a lambda. The lambda records each (level, immediate) call, and the test expects
 * exactly one call: level 3 with immediate false.
 */
package connectivity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A network change heard while connected lets the host's helper raise its level. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {
    @Test
    public void aChangeWhileConnectedRaisesTheHelpersLevel() {
        ConnectivityReceiver receiver = new ConnectivityReceiver();
        List<String> levels = new ArrayList<>();
        receiver.host.helper = (level, immediate) -> levels.add(level + " " + immediate);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling runs any work the receiver posted to the main looper before the list is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("3 false"), levels);
    }
}
