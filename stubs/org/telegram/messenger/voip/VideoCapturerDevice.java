package org.telegram.messenger.voip;

/**
 * STAND-IN for the call's video capturer, a device that is not rebuilt: it keeps the capture state
 * posted to it, and captures nothing.
 */
public class VideoCapturerDevice {
    /** Whether capturing is paused. */
    public boolean paused;

    public static void applyCapturerState(VideoCapturerDevice device, boolean paused) {
        device.paused = paused;
    }
}
