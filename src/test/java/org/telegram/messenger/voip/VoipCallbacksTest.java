/*
 * Checks that a server error for a request sent with VoipResponseHandler reaches the VoIPService
 * shared instance as lastError, with no response set.
 */
package org.telegram.messenger.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;

@RunWith(RobolectricTestRunner.class)
public class VoipCallbacksTest {
    @After
    public void noCall() {
        // Clearing the shared instance keeps this call out of later tests.
        VoIPService.setSharedInstance(null);
    }

    @Test
    public void aServerErrorReachesTheRunningCallThroughTheResponseHandler() throws Exception {
        VoIPService call = new VoIPService();
        VoIPService.setSharedInstance(call);

        ConnectionsManager.getInstance(0).sendRequest(new TLRPC.TL_messages_deletePhoneCallHistory(), new VoipResponseHandler(0));

        // Polls up to 100 times at 50 ms each, five seconds in all, since the answer arrives on
        // another thread.
        for (int i = 0; i < 100 && call.lastError == null; i++) {
            Thread.sleep(50);
        }
        assertNull(call.lastResponse);
        assertEquals("METHOD_NOT_SUPPORTED", call.lastError.text);
    }
}
