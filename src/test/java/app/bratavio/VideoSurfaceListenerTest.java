/*
 * Checks that VideoSurfaceListener counts frames and reports the first frame to VideoOutput's
 * listener only once an output surface is set. The same start and first-frame calls change nothing
 * before the Surface is assigned and take effect after it. The main looper is idled after each
 * pair so any posted work runs before the checks.
 */
package app.bratavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoSurfaceListenerTest {

    @Test
    public void framesCountAndFirstFrameIsReportedOnlyWithASurface() {
        VideoOutput output = new VideoOutput();
        boolean[] heard = new boolean[1];
        output.eventDispatcher.listener = new VideoListener() {
            @Override
            public void onFirstFrameRendered() {
                heard[0] = true;
            }
        };
        VideoSurfaceListener listener = new VideoSurfaceListener(output);

        listener.onVideoStarted();
        listener.onFirstFrameRendered();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, output.renderedFrames);
        assertFalse(output.firstFrameRendered);
        assertFalse(heard[0]);

        // A Surface over an unused texture name is enough for the output to count as having a
        // surface.
        output.outputSurface = new Surface(new SurfaceTexture(0));
        listener.onVideoStarted();
        listener.onFirstFrameRendered();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, output.renderedFrames);
        assertTrue(output.firstFrameRendered);
        assertTrue(heard[0]);
    }
}
