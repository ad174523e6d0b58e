package app.codec;

/**
 * The surface a decoder renders into for re-encoding: a thread that wants the next frame waits on
 * frameLock until frameAvailable is set (by FrameAvailableListener) and clears it.
 */
public final class GlInputSurface {
    public final Object frameLock = new Object();
    public boolean frameAvailable;
}
