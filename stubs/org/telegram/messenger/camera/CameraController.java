package org.telegram.messenger.camera;

/**
 * STAND-IN for the camera controller, a device host that is not rebuilt: it keeps the state that
 * the app's callbacks post to it, and opens no camera.
 */
public class CameraController {
    /** Whether the camera is initialised. */
    public boolean initialized;

    public static void applyCameraState(CameraController controller, boolean initialized) {
        controller.initialized = initialized;
    }

    /** Told when a video recording has ended: the file it went to and how long it ran. */
    public interface VideoTakeCallback {
        void onFinishVideoRecording(String path, long durationMs);
    }
}
