/*
 * Declares a call that resamples a ShortBuffer from one sample rate to another over a channel
 * count.
 */
package audio;

import app.firebase.MultiBridge;

import java.nio.ShortBuffer;

import stats.StatsReporter;

public interface SampleMixer {
    StatsReporter IDENTITY_MIXER = new StatsReporter();
    MultiBridge DEFAULT_BUFFER = new MultiBridge(5);

    void resample(ShortBuffer input, int inputRate, ShortBuffer output, int outputRate, int channels);
}
