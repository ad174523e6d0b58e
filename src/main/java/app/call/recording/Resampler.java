/*
 * Converts interleaved 16-bit PCM at any rate to mono by averaging the channels, then linearly
 * interpolates to a fixed output rate: shorts to a sink at 48 kHz, or bytes at 16 kHz. phase,
 * lastSample and started persist across calls, so consecutive chunks of one stream join without a
 * gap. Both methods share these fields.
 */
package app.call.recording;

import app.audio.ActionResult;

/** Linear resampler for interleaved 16-bit PCM, down-mixed to mono. */
public final class Resampler {

    public double phase;
    public double lastSample;
    public boolean started;

    /**
     * Resamples {@code numSamples} interleaved source samples to 48 kHz mono, pushed to {@code sink}.
     * A set {@code mono} flag replaces the input with silence.
     */
    public void resample(short[] in, int numSamples, int inRate, int channelCount, boolean mono,
                         ActionResult sink) {
        if (numSamples <= 0 || inRate <= 0 || channelCount <= 0) return;
        final double step = inRate / 48000.0;
        // Integer division drops a trailing partial frame; for example, 5 samples in stereo give 2
        // frames.
        final int frames = numSamples / channelCount;
        for (int f = 0; f < frames; f++) {
            double s;
            if (mono) {
                s = 0;
            } else {
                int sum = 0;
                for (int c = 0; c < channelCount; c++) {
                    sum += in[f * channelCount + c];
                }
                s = (double) sum / channelCount;
            }
            if (!started) {
                started = true;
                lastSample = s;
                phase = 0;
            }
            // Each input frame emits outputs while phase is below 1, then phase moves back by one
            // frame. With 16 kHz input the step is 1/3, so one frame yields outputs at phase 0,
            // about 1/3 and about 2/3. With 96 kHz input the step is 2, so every other frame
            // yields one output.
            while (phase < 1.0) {
                double interp = lastSample + (s - lastSample) * phase;
                // The value is rounded and clamped to the short range before the cast, so it never
                // wraps.
                sink.accept((short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(interp))));
                phase += step;
            }
            phase -= 1.0;
            lastSample = s;
        }
    }

    /** Resamples directly to little-endian 16-bit PCM bytes at 16 kHz mono; returns the byte count. */
    public int resampleToBytes(short[] in, int numSamples, int inRate, int channelCount, byte[] out) {
        if (numSamples <= 0 || inRate <= 0 || channelCount <= 0) return 0;
        final double step = (double) inRate / 16000;
        final int frames = numSamples / channelCount;
        int off = 0;
        for (int f = 0; f < frames; f++) {
            int sum = 0;
            for (int c = 0; c < channelCount; c++) {
                sum += in[f * channelCount + c];
            }
            double s = (double) sum / channelCount;
            if (!started) {
                started = true;
                lastSample = s;
                phase = 0;
            }
            while (phase < 1.0) {
                double interp = lastSample + (s - lastSample) * phase;
                short v = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(interp)));
                // The low byte is written first. out must hold two bytes per output sample,
                // roughly 2 × frames × 16000 / inRate plus a little; otherwise the writes run past
                // its end.
                out[off++] = (byte) (v & 0xFF);
                out[off++] = (byte) ((v >> 8) & 0xFF);
                phase += step;
            }
            phase -= 1.0;
            lastSample = s;
        }
        return off;
    }
}
