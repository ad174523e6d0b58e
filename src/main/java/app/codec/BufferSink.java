package app.codec;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Interface for receiving output buffers and format changes.
 */
public interface BufferSink {

    /**
     * Called with an output buffer and its MediaCodec.BufferInfo metadata.
     */
    void onOutputBuffer(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo);

    void onOutputFormat(MediaFormat format);
}
