/*
 * Checks TL serialization as plain JUnit. A message with several kinds of field writes and reads
 * back unchanged, and an unknown constructor id yields null or an exception.
 */
package org.telegram.tgnet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TLObjectTest {
    @Test
    public void aMessageReadsBackAsItWasWritten() {
        TLRPC.TL_message message = new TLRPC.TL_message();
        message.id = 42;
        // A non-ASCII character checks that multibyte text survives the round trip.
        message.message = "héllo";
        message.out = true;
        message.dialog_id = -1000L;
        TLRPC.TL_peerUser from = new TLRPC.TL_peerUser();
        from.user_id = 7;
        message.from_id = from;
        TLRPC.TL_messageEntityHashtag entity = new TLRPC.TL_messageEntityHashtag();
        entity.offset = 1;
        entity.length = 3;
        message.entities.add(entity);
        TLRPC.TL_messageMediaDocument media = new TLRPC.TL_messageMediaDocument();
        media.document = new TLRPC.Document();
        media.document.file_reference = new byte[]{1, 2, 3};
        message.media = media;

        // The buffer is sized by getObjectSize, so the write must fit exactly in what it reports.
        NativeByteBuffer data = new NativeByteBuffer(message.getObjectSize());
        message.serializeToStream(data);
        data.rewind();
        // The constructor id is read first, since TLdeserialize picks the class from it.
        TLRPC.Message read = TLRPC.Message.TLdeserialize(data, data.readInt32(false), false);

        assertTrue(read instanceof TLRPC.TL_message);
        assertEquals(42, read.id);
        assertEquals("héllo", read.message);
        assertTrue(read.out);
        assertEquals(-1000L, read.dialog_id);
        assertEquals(7, read.from_id.user_id);
        assertTrue(read.from_id instanceof TLRPC.TL_peerUser);
        assertEquals(3, read.entities.get(0).length);
        assertArrayEquals(new byte[]{1, 2, 3}, read.media.document.file_reference);
        // A field never set reads back as null.
        assertNull(read.fwd_from);
        // No bytes left over shows the reader consumed exactly what was written.
        assertEquals(0, data.remaining());
    }

    @Test
    public void anUnknownConstructorIsNullOrAnError() {
        SerializedData data = new SerializedData(new byte[0]);
        // With the exception flag false, an unknown id gives null.
        assertNull(TLObject.TLdeserialize(data, 0x12345678, false));
        try {
            TLObject.TLdeserialize(data, 0x12345678, true);
            throw new AssertionError("no error");
        } catch (RuntimeException expected) {
            // The message names the constructor id in hex, 12345678 here.
            assertTrue(expected.getMessage().contains("12345678"));
        }
    }
}
