package app.index;

import java.nio.ShortBuffer;

/** Turns interleaved audio into the output's channel count, and scales a frame count by a rate ratio. */
public interface IndexedKey {
    void mixToChannels(ShortBuffer input, int inputChannels, ShortBuffer output, int outputChannels);

    int scaleRatio(int value, int from, int to);
}
