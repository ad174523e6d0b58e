/*
 * Checks three parts of LockThrottle by reading its preference stores directly. Saving a master
 * writes a record that RecordCodec verifies, plus a generation that later saves keep. Failures are
 * counted per scope and in a global counter that resets take back from. normalizeCredential
 * accepts, trims or refuses input depending on its two numeric arguments.
 */
package app.passcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockThrottleTest {
    @Test
    public void masterRecordChecksTheCredentialAndKeepsItsGeneration() {
        assertFalse(LockThrottle.hasMaster());
        assertTrue(LockThrottle.saveMaster(0, "1234", true));
        String record = LockThrottle.lockPrefs().getString("master_rec", null);
        String generation = LockThrottle.lockPrefs().getString("master_gen", null);
        // verify returns 1 for the saved credential and 2 for a different one.
        assertEquals(1, RecordCodec.verify(record, "1234"));
        assertEquals(2, RecordCodec.verify(record, "4321"));
        assertFalse(LockThrottle.checkMasterRecord());
        assertTrue(LockThrottle.isMasterFlagSet());

        assertTrue(LockThrottle.saveMaster(1, "secret", false));
        // A second save with type 1 and another secret leaves the generation value unchanged.
        assertEquals(generation, LockThrottle.lockPrefs().getString("master_gen", null));
        assertEquals(1, LockThrottle.getMasterType());
        LockThrottle.clearMaster();
        assertFalse(LockThrottle.hasMaster());
        // Once the master is cleared, setMasterFlag(true) returns false.
        assertFalse(LockThrottle.setMasterFlag(true));
    }

    @Test
    public void fifthFailureWaitsThirtySecondsAndResetGivesBackTheGlobalCount() {
        LockScope chat = new LockScope(0, "t.chat.7");
        // Four failures bring no wait yet; the fifth brings a 30-second wait.
        for (int i = 0; i < 4; i++) {
            LockThrottle.registerFailure(chat);
        }
        assertEquals(0, LockThrottle.secondsRemaining(chat));
        LockThrottle.registerFailure(chat);
        assertEquals(30, LockThrottle.secondsRemaining(chat));
        // One master failure brings the global record to 6, the chat's five plus this one.
        LockThrottle.registerFailure(LockScope.MASTER);
        assertTrue(LockThrottle.throttlePrefs().getString("t.global", "").startsWith("6:60000:"));

        // Resetting the chat takes its five failures back from the global count, leaving the
        // master's one as "1:0:".
        LockThrottle.resetFailures(chat);
        assertEquals(0, LockThrottle.secondsRemaining(chat));
        assertTrue(LockThrottle.throttlePrefs().getString("t.global", "").startsWith("1:0:"));
        // Resetting the master brings the global count to zero, and the key is then removed rather
        // than kept.
        LockThrottle.resetFailures(LockScope.MASTER);
        assertFalse(LockThrottle.throttlePrefs().contains("t.global"));
    }

    @Test
    public void credentialInputRules() {
        // With 0 first, only ASCII digits pass, so an Arabic-Indic digit makes the result null.
        assertEquals("0420", LockThrottle.normalizeCredential(0, 1, "0420"));
        assertEquals(null, LockThrottle.normalizeCredential(0, 1, "04٢0"));
        // With 1 and 1 an inner space is refused, while with 1 and 0 the outer spaces are trimmed
        // and the inner one is kept.
        assertEquals(null, LockThrottle.normalizeCredential(1, 1, "a b"));
        assertEquals("a b", LockThrottle.normalizeCredential(1, 0, " a b "));
        // A pbkdf2 record with 1000 in its second part and a string not in that format both count
        // as outdated.
        assertTrue(RecordCodec.isOutdated("pbkdf2$1000$00$00"));
        assertTrue(RecordCodec.isOutdated("legacy"));
    }
}
