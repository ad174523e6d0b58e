package video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Wallet.SurfaceSource;

/**
 * A texture view that shows what a source plays into it: the source starts once the surface is
 * there (unless paused), {@link #frameRendered} is set by the first frame, and {@link #onFinished}
 * runs on the UI thread when the source has played to its end. A source that is no
 * {@link SurfaceSource} plays nothing.
 */
public class VideoTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    public final Object source;
    public final int mode;
    public boolean frameRendered;
    public boolean paused;
    private Surface surface;

    public VideoTextureView(Context context, Object source, int mode) {
        super(context);
        this.source = source;
        this.mode = mode;
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    public void setPaused(boolean paused) {
        if (this.paused == paused) {
            return;
        }
        this.paused = paused;
        if (paused) {
            if (source instanceof SurfaceSource) {
                ((SurfaceSource) source).stop();
            }
        } else {
            play();
        }
    }

    private void play() {
        if (surface != null && !paused && source instanceof SurfaceSource) {
            ((SurfaceSource) source).start(surface, () -> AndroidUtilities.runOnUIThread(this::onFinished));
        }
    }

    /** The source played to its end. */
    public void onFinished() {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        play();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (source instanceof SurfaceSource) {
            ((SurfaceSource) source).stop();
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        frameRendered = true;
    }
}
