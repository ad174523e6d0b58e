/*
 * Checks Resampler, which averages interleaved channels to one mono stream and steps it to 48 kHz.
 * It hands each output sample to a callback, or writes it as 16-bit bytes. The test also checks
 * that one instance keeps its phase and last frame from one call to the next.
 */
package app.call.recording;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class ResamplerTest {
    @Test
    public void stereoIsAveragedAndSteppedToFortyEightKilohertz() {
        ArrayList<Short> out = new ArrayList<>();
        Resampler resampler = new Resampler();
        // Eight stereo samples are four frames, averaging to 200, 300, 400 and 500; the test
        // expects only the first two back from this 96 kHz call.
        resampler.resample(new short[]{100, 300, 200, 400, 300, 500, 400, 600}, 8, 96000, 2, false, out::add);
        assertEquals(2, out.size());
        assertEquals(200, (int) out.get(0));
        assertEquals(300, (int) out.get(1));

        // The phase carries over: 24 kHz input gives two outputs per frame, continuing from 500.
        out.clear();
        resampler.resample(new short[]{700, 700}, 2, 24000, 2, false, out::add);
        assertEquals(2, out.size());
        assertEquals(500, (int) out.get(0));
        assertEquals(600, (int) out.get(1));

        byte[] bytes = new byte[8];
        // Mono 48 kHz input: the returned count is in bytes, two per sample written, low byte
        // first, so -2 becomes FE FF and 5 becomes 05 00.
        int written = new Resampler().resampleToBytes(new short[]{-2, 5, 5, 5, 5, 5}, 6, 48000, 1, bytes);
        assertEquals(4, written);
        assertArrayEquals(new byte[]{(byte) 0xFE, (byte) 0xFF, 5, 0}, new byte[]{bytes[0], bytes[1], bytes[2], bytes[3]});
    }
}
