/*
 * Two sink factories: one with no arguments, one for given capabilities and processors.
 */
package playback;

import loading.AudioSinkHandle;

/** Makes audio sinks. */
public interface ApiException {
    AudioSinkHandle createAudioSink();

    AudioSinkHandle createAudioSinkWith(MessageRecord capabilities, ScrollableList processors);
}
