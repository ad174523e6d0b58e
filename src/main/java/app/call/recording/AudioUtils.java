/*
 * Static helpers for call recording: one makes a file name from a display name, one formats a
 * length of time, and one mixes a shared 16-bit sample buffer into an output PCM buffer. Mixing
 * keeps its position in static fields that are read and changed under the class lock, so only a
 * caller holding the current buffer moves the position on.
 */
package app.call.recording;

import com.google.android.gms.internal.cast.w5_2;

import app.dispatch3.AudioBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

public abstract class AudioUtils {

    /**
     * Read index into activeBuffer, counted in input samples and carried from one mixAudio call to
     * the next.
     */
    public static int bufferOffset;
    public static volatile AudioBuffer sharedBuffer;
    public static volatile short[] activeBuffer;
    public static short[] emptySamples = new short[0];
    public static short[] silence = new short[0];
    public static volatile w5_2 callRecorder;

    public static String sanitizeFileName(String name) {
        StringBuilder cleaned = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '\n' || c == '\r') {
                cleaned.append(' ');
            } else {
                // Path and wildcard characters become '-', so the name stays a single file name.
                cleaned.append(("/\\:*?\"<>|".indexOf(c) >= 0) ? '-' : c);
            }
        }
        String result = cleaned.toString().trim();
        // A name over 120 characters is cut to 116 and given the 4-character extension, so a
        // 130-character name ends up exactly 120 long.
        if (result.length() > 120) {
            result = result.substring(0, 116) + ".aac";
        }
        if (result.isEmpty() || result.equals(".aac")) {
            result = "call.aac";
        }
        return result;
    }

    public static String formatDuration(double ms) {
        // The rounded value is split as whole seconds: 3725 gives 1:02:05 and 65 gives 1:05, while
        // negatives clamp to 0:00.
        long total = Math.max(0, Math.round(ms));
        long hours = total / 3600;
        long rem = total % 3600;
        long min = rem / 60;
        long sec = rem % 60;
        return (hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", new Object[]{hours, min, sec})
                : String.format(Locale.US, "%d:%02d", new Object[]{min, sec}));
    }

    // Adds the active 48 kHz sample buffer into the output, stepping through it at the output rate.
    public static void mixAudio(ByteBuffer output, int outSamplesPerChannel, int outRate, int channels,
            short[] localBuffer) {
        // The duplicate leaves the caller's position and limit alone, and the absolute reads and
        // writes below use little-endian order.
        ByteBuffer out = output.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        int framesPerChannel = outSamplesPerChannel / Math.max(1, channels);
        // The input position moves by 48000/outRate per output frame, e.g. 2.0 at 24000 Hz, so
        // every second input sample is used.
        double step = 48000.0d / Math.max(1, outRate);
        synchronized (AudioUtils.class) {
            // A caller whose array has since been replaced or cleared adds nothing.
            if (activeBuffer != localBuffer) {
                return;
            }
            double inputOffset = bufferOffset;
            for (int i = 0; i < framesPerChannel; i++) {
                int inputIndex = (int) inputOffset;
                if (inputIndex >= localBuffer.length) {
                    // Once the input runs out the buffer is cleared, so later calls return at
                    // once.
                    activeBuffer = null;
                    break;
                }
                for (int channel = 0; channel < channels; channel++) {
                    int pos = (i * channels + channel) * 2;
                    // Sums are clamped to the 16-bit range, so 30000 + 5000 gives 32767 and does
                    // not wrap.
                    short mixed = (short) Math.max(-32768L,
                            Math.min(32767L, ((long) out.getShort(pos)) + localBuffer[inputIndex]));
                    out.putShort(pos, mixed);
                }
                inputOffset += step;
            }
            bufferOffset = (int) inputOffset;
        }
    }
}
