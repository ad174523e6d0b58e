package codec;

import android.media.MediaCodec;

/** A started media codec and the listener told about its output. */
public final class StartedCodec implements RendererConfig {
    public final MediaCodec codec;
    public final CodecListener listener;

    public StartedCodec(MediaCodec codec, CodecListener listener) {
        this.codec = codec;
        this.listener = listener;
    }

    @Override
    public void release() {
        codec.release();
    }
}
