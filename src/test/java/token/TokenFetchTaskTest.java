/*
 * Runs a TokenFetchTask's background step and then its post-execute step directly, without an
 * executor. The fetch yields a TokenResult with no response and a TokenFetchException. The
 * WalletFragment set as the container's parent is left without a pendingToken.
 */
package token;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import errors.TokenFetchException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.WalletDialogContainer;
import org.telegram.ui.WalletFragment;

import requests.TokenRequest;
import sync.SyncPolicy;

@RunWith(RobolectricTestRunner.class)
public class TokenFetchTaskTest {
    /** The payment-token service refuses: the fetch ends in an error and the wallet gets no token. */
    @Test
    public void refusedFetchLeavesNoToken() {
        WalletFragment wallet = new WalletFragment();
        WalletDialogContainer container = new WalletDialogContainer(null, 0);
        container.parent = wallet;
        TokenFetchTask task = new TokenFetchTask(new SyncPolicy(), "wallet-1", new TokenRequest(), container);
        TokenResult result = (TokenResult) task.doInBackground(new Object[0]);
        assertNull(result.response);
        assertTrue(result.error instanceof TokenFetchException);
        task.onPostExecute(result);
        assertNull(wallet.pendingToken);
    }
}
