package org.telegram.ui.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameAnimatorTest {

    /** A flung logo turns by the integral of its decaying speed and stops below 0.5°/s. */
    @Test
    public void inertialSpinDecaysAndStops() {
        SpinningLogoView logo = new SpinningLogoView(RuntimeEnvironment.getApplication());
        logo.setContent(new View(RuntimeEnvironment.getApplication()));
        logo.inertiaEnabled = true;
        logo.inertiaRunning = true;
        logo.inertiaVelocity = 100.0f;
        // The first frame counts as 1/60 s: about 1.64° turned, the speed down to about 97°/s.
        logo.inertiaFrameCallback.doFrame(1_000_000_000L);
        assertEquals(1.64f, logo.inertiaRotation, 0.01f);
        assertEquals(97.0f, logo.inertiaVelocity, 0.1f);
        assertEquals(logo.inertiaRotation, logo.content.getRotationY(), 0.0f);
        // A long stall counts as 0.05 s at most.
        logo.inertiaFrameCallback.doFrame(11_000_000_000L);
        assertEquals(97.0f * (float) Math.exp(-0.05 / 0.55), logo.inertiaVelocity, 0.1f);
        logo.inertiaVelocity = 0.4f;
        logo.inertiaFrameCallback.doFrame(11_016_000_000L);
        assertEquals(0.0f, logo.inertiaVelocity, 0.0f);
        assertFalse(logo.inertiaRunning);
        assertEquals(0L, logo.lastInertiaFrameTime);
    }

    /** The idle spin turns at -18°/s by default and does not move while a finger holds the logo. */
    @Test
    public void idleSpinHoldsStillWhileDragged() {
        SpinningLogoView logo = new SpinningLogoView(RuntimeEnvironment.getApplication());
        logo.setContent(new View(RuntimeEnvironment.getApplication()));
        logo.attached = true;
        logo.idleFrameCallback.doFrame(1_000_000_000L);
        logo.idleFrameCallback.doFrame(1_050_000_000L);
        assertEquals(-0.9f, logo.idleRotation, 0.001f);
        logo.draggingPointerId = 0;
        logo.idleFrameCallback.doFrame(1_100_000_000L);
        assertEquals(-0.9f, logo.idleRotation, 0.001f);
    }
}
