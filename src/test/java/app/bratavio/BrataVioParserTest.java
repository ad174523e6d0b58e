/*
 * Tests BrataVioParser.parse on small files written byte by byte into a temporary folder. The
 * first file holds an ftyp box and a meta box whose iinf and iloc children point at an XMP packet
 * stored in a later free box. An mpvd box holding a nested video comes last, and the parser must
 * return where that video starts along with the timestamp read from the XMP. The second test
 * expects null for a file not starting with ftyp, and offset -1 with timestamp 0 when mpvd holds
 * no video.
 */
package app.bratavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrataVioParserTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The size written includes the 8 header bytes.
     */
    private static void box(DataOutputStream out, String type, byte[] body) throws IOException {
        out.writeInt(8 + body.length);
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
    }

    private File write(byte[] bytes) throws IOException {
        File file = dir.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    @Test
    public void findsTheEmbeddedVideoAndItsTimestamp() throws IOException {
        String xmp = "<x:xmpmeta xmlns:x='adobe:ns:meta/'><rdf:RDF xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#'>"
                + "<rdf:Description xmlns:Z='urn:z' Z:BrataVioPresentationTimestampUs='1500'/></rdf:RDF></x:xmpmeta>";
        byte[] xmpBytes = xmp.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        box(out, "ftyp", new byte[8]);
        ByteArrayOutputStream meta = new ByteArrayOutputStream();
        DataOutputStream m = new DataOutputStream(meta);
        m.writeInt(0);
        ByteArrayOutputStream infe = new ByteArrayOutputStream();
        DataOutputStream i = new DataOutputStream(infe);
        // Version 2 in the top byte with zero flags, then item ID 1, protection index 0, item type
        // mime, an empty name and the content type, each string zero-terminated.
        i.writeInt(0x02000000);
        i.writeShort(1);
        i.writeShort(0);
        i.write("mime".getBytes(StandardCharsets.US_ASCII));
        i.write(new byte[]{0, 'a', 'p', 'p', 'l', 'i', 'c', 'a', 't', 'i', 'o', 'n', '/', 'r', 'd', 'f', '+', 'x', 'm', 'l', 0});
        ByteArrayOutputStream iinf = new ByteArrayOutputStream();
        DataOutputStream f = new DataOutputStream(iinf);
        f.writeInt(0);
        f.writeShort(1);
        box(f, "infe", infe.toByteArray());
        box(m, "iinf", iinf.toByteArray());
        ByteArrayOutputStream iloc = new ByteArrayOutputStream();
        DataOutputStream l = new DataOutputStream(iloc);
        l.writeInt(0);
        // After this word come one item with ID 1, data reference index 0 and a single extent,
        // whose offset and length follow as 4-byte values.
        l.writeShort(0x4400);
        l.writeShort(1);
        l.writeShort(1);
        l.writeShort(0);
        l.writeShort(1);
        // This is the finished meta size: its 8-byte header, the bytes already in meta, the iloc
        // header, the iloc body so far, and the 8 extent bytes still to come. Adding the 16-byte
        // ftyp box and the free box's 8-byte header gives the file offset of the XMP bytes.
        int metaSize = 8 + meta.size() + 8 + iloc.size() + 8;
        l.writeInt(16 + metaSize + 8);
        l.writeInt(xmpBytes.length);
        box(m, "iloc", iloc.toByteArray());
        box(out, "meta", meta.toByteArray());
        box(out, "free", xmpBytes);
        // The nested video starts just past the mpvd box's own 8-byte header.
        int videoAt = bytes.size() + 8;
        box(out, "mpvd", new byte[]{0, 0, 0, 16, 'f', 't', 'y', 'p', 0, 0, 0, 0, 0, 0, 0, 0});

        BrataVioParser parsed = BrataVioParser.parse(write(bytes.toByteArray()));
        assertEquals(videoAt, parsed.videoOffset);
        assertEquals(1500, parsed.presentationTimeUs);
    }

    @Test
    public void rejectsFilesWithoutFtypAndOffsetsWithoutVideo() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        box(out, "moov", new byte[8]);
        assertNull(BrataVioParser.parse(write(bytes.toByteArray())));

        bytes.reset();
        box(out, "ftyp", new byte[8]);
        box(out, "mpvd", new byte[16]);
        BrataVioParser parsed = BrataVioParser.parse(write(bytes.toByteArray()));
        assertEquals(-1, parsed.videoOffset);
        assertEquals(0, parsed.presentationTimeUs);
    }
}
