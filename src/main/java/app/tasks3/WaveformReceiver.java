package app.tasks3;

/** Takes a decoded audio waveform for the item at the given index. */
public interface WaveformReceiver {
    void setWaveform(short[] waveform, int index);
}
