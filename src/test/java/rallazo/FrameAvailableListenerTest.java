/*
 * Checks FrameAvailableListener's two kinds. Kind 0 sets a RoundVideoEncoder's frameAvailable flag
 * and wakes a thread waiting on its frameLock. Kind 1 sets the flag on a GlInputSurface and leaves
 * a separate encoder's flag false.
 */
package rallazo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.codec.GlInputSurface;

import org.junit.Test;

public class FrameAvailableListenerTest {

    @Test
    public void frameWakesTheEncoderWaitingForIt() throws Exception {
        RoundVideoEncoder encoder = new RoundVideoEncoder();
        boolean[] woke = new boolean[1];
        Thread waiter = new Thread(() -> {
            synchronized (encoder.frameLock) {
                // The waiter loops on the flag rather than waiting once, so a spurious wakeup does
                // not end it early, and the deadline limits it to five seconds.
                long end = System.currentTimeMillis() + 5000;
                while (!encoder.frameAvailable && System.currentTimeMillis() < end) {
                    try {
                        encoder.frameLock.wait(end - System.currentTimeMillis());
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                woke[0] = encoder.frameAvailable;
            }
        });
        waiter.start();
        // The pause lets the waiter reach wait first; a frame that arrived earlier would still be
        // seen through the flag check.
        Thread.sleep(50);
        new FrameAvailableListener(encoder, 0).onFrameAvailable(null);
        waiter.join(5000);
        assertTrue(woke[0]);
    }

    @Test
    public void frameBeforeTheWaitIsKeptForTheSurfaceOnly() {
        GlInputSurface surface = new GlInputSurface();
        RoundVideoEncoder encoder = new RoundVideoEncoder();
        new FrameAvailableListener(surface, 1).onFrameAvailable(null);
        assertTrue(surface.frameAvailable);
        assertFalse(encoder.frameAvailable);
    }
}
