/*
 * Checks how VoipTaskRunnable hands chain-block pages to a ConferenceCall. Pages for the matching
 * call id are appended until a pending count runs out, and then the done flag is set. An error
 * sets the flag at once and is kept on the call.
 */
package org.telegram.messenger.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_phone;

/** A conference call's chain-block pages, as the posted task (mode 0) hands them on. */
public class VoipTaskRunnableTest {
    @Test
    public void pagesAreKeptUntilTheLastOrAnError() {
        ConferenceCall call = new ConferenceCall();
        call.id = 7;
        AtomicBoolean done = new AtomicBoolean();
        // Two pages are expected before done is set.
        AtomicInteger pending = new AtomicInteger(2);
        TL_phone.getGroupCallChainBlocks request = new TL_phone.getGroupCallChainBlocks();
        TLObject first = new TLObject();
        TLObject second = new TLObject();

        new VoipTaskRunnable(7, done, pending, call, first, null, request).run();
        // One of two pages leaves the flag clear.
        assertFalse(done.get());
        // A page of another call changes nothing.
        new VoipTaskRunnable(8, done, pending, call, new TLObject(), null, request).run();
        assertEquals(1, call.chainBlocks.size());
        new VoipTaskRunnable(7, done, pending, call, second, null, request).run();
        // The second page uses up the count and sets done, and it is appended after the first
        // page.
        assertTrue(done.get());
        assertSame(second, call.chainBlocks.get(1));
        // Once done, a late page is dropped.
        new VoipTaskRunnable(7, done, pending, call, new TLObject(), null, request).run();
        assertEquals(2, call.chainBlocks.size());

        ConferenceCall failing = new ConferenceCall();
        AtomicBoolean failed = new AtomicBoolean();
        TLRPC.TL_error error = new TLRPC.TL_error();
        error.code = 400;
        // The error sets the flag at once even though three pages were pending, and it is kept as
        // lastError.
        new VoipTaskRunnable(0, failed, new AtomicInteger(3), failing, null, error, request).run();
        assertTrue(failed.get());
        assertSame(error, failing.lastError);
    }
}
