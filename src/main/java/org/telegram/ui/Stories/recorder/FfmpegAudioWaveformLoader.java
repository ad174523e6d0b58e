package org.telegram.ui.Stories.recorder;

/**
 * Loads an audio file's waveform in parts: each part's samples come in with their index; a is the
 * samples' arrival, c the path of a file whose waveform is asked for again.
 */
public class FfmpegAudioWaveformLoader {
    /** Told each part of the waveform. */
    public interface Receiver {
        void onPart(short[] samples, int index);
    }

    public final Receiver receiver;
    public String path;
    public int lastIndex = -1;
    public boolean running = true;

    public FfmpegAudioWaveformLoader(Receiver receiver) {
        this.receiver = receiver;
    }

    /** The samples of part index arrived: they go to the receiver while loading runs. */
    public static void a(FfmpegAudioWaveformLoader loader, short[] samples, int index) {
        if (loader.running && loader.receiver != null) {
            loader.lastIndex = index;
            loader.receiver.onPart(samples, index);
        }
    }

    /** Loading is asked for the file from part index on. */
    public static void c(FfmpegAudioWaveformLoader loader, String path, int index) {
        loader.path = path;
        loader.lastIndex = index - 1;
        loader.running = path != null;
    }
}
