package app.autolink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.UserConfig;

/** The install's secure Pro store: its trusted clock, which trial and grace ends are measured by, and the saved session of each account. */
@RunWith(RobolectricTestRunner.class)
public class ProStorageTest {
    /** Setting the phone's clock back or far ahead gains nothing. */
    @Test
    public void aClockSetBackStaysAtTheMarkAndOneSetFarAheadCountsTwoDaysAtMost() throws Exception {
        ProAccount.initStorage();
        JSONObject saved = new JSONObject(ProAccount.installState.toString());
        try {
            assertTrue(saved.getString("device_id").matches("[a-f0-9]{64}"));
            long wall = System.currentTimeMillis() / 1000L;
            // the last mark lies a day past this clock: it was set back
            ProAccount.saveClockMark(wall + 86400L);
            long now = ProAccount.trustedNowSeconds();
            assertTrue(now >= wall + 86400L && now < wall + 86400L + 60L);
            // the clock runs five days past the mark taken just now: two days of it count
            ProAccount.saveClockMark(wall - 5 * 86400L);
            now = ProAccount.trustedNowSeconds();
            assertTrue(now >= wall - 3 * 86400L && now < wall - 3 * 86400L + 60L);
        } finally {
            ProAccount.secureStore.save("install", saved);
            ProAccount.installState = saved;
        }
    }

    /** When the signed-in account changes, a saved Pro session that names another Telegram account is dropped, not used. */
    @Test
    public void aSavedSessionOfAnotherTelegramAccountIsDroppedOnTheNextCheck() throws Exception {
        ProAccount.initStorage();
        ProAccount pro = ProAccount.forAccount(0);
        long id = UserConfig.TEST_USER_ID;
        ProAccount.secureStore.save("account-" + id, new JSONObject().put("telegram_id", id + 1).put("refresh_token", "r1"));
        long generation = pro.sessionGeneration;
        // as after a switch from another account
        pro.accountId = 0L;
        try {
            pro.checkState();
            assertEquals(id, pro.accountId);
            assertEquals(generation + 1, pro.sessionGeneration);
            assertNull(pro.accountJson);
            assertEquals("The saved Pro session could not be opened. Link this account again.", pro.lastError);
        } finally {
            ProAccount.secureStore.delete("account-" + id);
            pro.accountId = 0L;
            pro.syncAccountState();
        }
    }
}
