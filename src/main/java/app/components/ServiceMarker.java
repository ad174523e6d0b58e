package app.components;

import java.nio.ShortBuffer;

/** Turns mono audio into stereo: each sample is written twice, so frame counts double. */
public interface ServiceMarker {
    int scaleByTwo(int value, int from, int to);

    void duplicateSamples(ShortBuffer input, int inputChannels, ShortBuffer output, int outputChannels);

    boolean isEmpty();

    boolean isReady2();
}
