/*
 * Relays SurfaceTexture frame-available callbacks to a waiting object: kind 0 targets a
 * RoundVideoEncoder, and any other kind targets a GlInputSurface. In both cases the target's
 * frameAvailable flag is set and every thread waiting on its frameLock is woken.
 */
package rallazo;

import android.graphics.SurfaceTexture;

import app.codec.GlInputSurface;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final int kind;

    public final Object target;

    public FrameAvailableListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        switch(kind) {
            case 0: {
                RoundVideoEncoder encoder = (RoundVideoEncoder) target;
                final RoundVideoEncoder encoderRef = encoder;
                // Setting the flag while holding the lock means a waiter that checks it under the
                // same lock cannot miss a frame signalled before it starts waiting.
                synchronized(encoderRef.frameLock) {
                    encoderRef.frameAvailable = true;
                    encoderRef.frameLock.notifyAll();
                }
                break;
            }
            default: {
                GlInputSurface surface = (GlInputSurface) target;
                final GlInputSurface surfaceRef = surface;
                synchronized(surfaceRef.frameLock) {
                    surfaceRef.frameAvailable = true;
                    surfaceRef.frameLock.notifyAll();
                }
                break;
            }
        }
    }

}
