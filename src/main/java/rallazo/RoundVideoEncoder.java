package rallazo;

/**
 * The encoder of a round video: a thread that wants the camera's next frame waits on frameLock
 * until frameAvailable is set (by FrameAvailableListener) and clears it.
 */
public final class RoundVideoEncoder {
    public final Object frameLock = new Object();
    public boolean frameAvailable;
}
