/*
 * Tests both modes of VideoPlayerListener. Mode 0 on a TextProcessor sets its AspectRatioLayout's
 * ratio from the video size. Mode 1 on a q30 host resets a stored position when the state changes.
 */
package app.tasks3;

import static org.junit.Assert.assertEquals;

import app.media.AspectRatioLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.k10;
import org.telegram.ui.Components.q30;
import org.telegram.ui.Components.u41;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerListenerTest {
    @Test
    public void sizeSetsTheEditorAspectAndEndOfLoopSeeksToTheItemStart() {
        TextProcessor processor = new TextProcessor();
        processor.aspectLayout = new AspectRatioLayout(RuntimeEnvironment.getApplication());
        new VideoPlayerListener(processor, 0).onVideoSizeChanged(1920, 1080, 0, 1f);
        // A 1920 by 1080 video gives width over height, about 1.778.
        assertEquals(1920f / 1080f, processor.aspectLayout.aspectRatio, 0.0001f);

        q30 host = new q30();
        host.H0.S = new u41();
        host.H0.S.playing = true;
        host.H0.R = new k10();
        // With a start of -500, a position of 900 and playing set, state 4 moves the position to
        // the start clamped up to 0.
        host.H0.R.a = -500;
        host.H0.S.position = 900;
        new VideoPlayerListener(host, 1).onStateChanged(true, 4);
        // A negative start is taken as 0.
        assertEquals(0, host.H0.S.position);
    }
}
