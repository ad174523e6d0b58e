package org.telegram.messenger.camera;

/**
 * STAND-IN for the camera controller, a device host that is not rebuilt: it keeps the state that
 * the app's callbacks post to it, and opens no camera; the frames it hands to the previews are the
 * picture set in {@link #frame}.
 */
public class CameraController {
    /** Whether the camera is initialised. */
    public boolean initialized;

    /** What is in front of the camera, which every preview shows: the picture a test holds up, or null (dark). */
    public volatile android.graphics.Bitmap frame;

    private static final CameraController instance = new CameraController();

    public static CameraController getInstance() {
        return instance;
    }

    /** Readies the camera, then runs onInit (may be null); with no device here, nothing opens. */
    public void initCamera(Runnable onInit) {
        initialized = true;
        if (onInit != null) {
            onInit.run();
        }
    }

    public static void applyCameraState(CameraController controller, boolean initialized) {
        controller.initialized = initialized;
    }

    /** Told when a video recording has ended: the file it went to and how long it ran. */
    public interface VideoTakeCallback {
        void onFinishVideoRecording(String path, long durationMs);
    }
}
