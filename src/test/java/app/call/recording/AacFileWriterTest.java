/*
 * Tests AacFileWriter against an encoder registered through ShadowMediaCodec. The test fills three
 * input buffers with 1024 samples each of an 880 Hz sine at 48 kHz, drains after each, and calls
 * finish twice. It then checks that the file holds exactly three frames, each a 7-byte header
 * ahead of the encoder's payload.
 */
package app.call.recording;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

@RunWith(RobolectricTestRunner.class)
public class AacFileWriterTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void toneIsWrittenAsAdtsFramesAndFinishClosesOnce() throws Exception {
        // The device encoder is a host: this one hands each PCM buffer on as a 200-byte payload.
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(4096, 4096,
                (in, out) -> {
                    if (!in.hasRemaining()) {
                        return;
                    }
                    byte[] payload = new byte[200];
                    // At most 200 bytes are copied, but the payload array is always 200 bytes, so
                    // every frame is 200 + 7 = 207 bytes.
                    in.get(payload, 0, Math.min(200, in.remaining()));
                    out.put(payload);
                }));
        File file = dir.newFile("call.aac");
        AacFileWriter writer = new AacFileWriter(file);
        for (int frame = 0; frame < 3; frame++) {
            int index = writer.codec.dequeueInputBuffer(10000L);
            ByteBuffer input = writer.codec.getInputBuffer(index).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < 1024; i++) {
                // The test fills the writer's codec directly, so it advances sampleCount itself;
                // the presentation time below depends on it.
                long n = writer.sampleCount++;
                input.putShort((short) (8000 * Math.sin(2 * Math.PI * 880 * n / 48000.0)));
            }
            // 2048 bytes is 1024 two-byte samples. The timestamp is the buffer's first sample in
            // microseconds: for the second buffer, 1024 × 1000000 / 48000 = 21333.
            writer.codec.queueInputBuffer(index, 0, 2048, (writer.sampleCount - 1024) * 1000000L / 48000L, 0);
            writer.drainEncoder(false);
        }
        writer.finish();
        // A second finish must write nothing more, or the size check below fails.
        writer.finish();

        byte[] bytes = Files.readAllBytes(file.toPath());
        assertEquals(3, writer.encodedFrames);
        assertEquals(3 * 207, bytes.length);
        for (int frame = 0; frame < 3; frame++) {
            byte[] header = new byte[7];
            System.arraycopy(bytes, frame * 207, header, 0, 7);
            assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x4C, 0x40, 0x19, (byte) 0xFF, (byte) 0xFC}, header);
        }
        assertTrue(!writer.failed);
    }
}
