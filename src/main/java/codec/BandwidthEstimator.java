package codec;

import java.nio.ShortBuffer;

import app.autolink.Options;

/** Makes decoders, and passes audio through unchanged (frame counts stay as they are). */
public interface BandwidthEstimator {
    RendererConfig createDecoder(Options task) throws java.io.IOException;

    int clampValue(int value, int from, int to);

    void forwardAudioBuffer(ShortBuffer input, int inputChannels, ShortBuffer output, int outputChannels);
}
