/*
 * Checks the mapping of wire names to codes in ProtocolStrings, the message of a ProtocolException
 * made from a code, and the constants, equality and text of MigrationState.
 */
package app.tasks4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** Protocol names: item kinds, conflict reasons, error codes and the migration state. */
public class ProtocolStringsTest {

    @Test
    public void namesMapBothWays() {
        assertEquals(1, ProtocolStrings.parseKind("list"));
        assertEquals(4, ProtocolStrings.parseKind("block"));
        // An unknown kind name throws, and the error carries the path "kind".
        try {
            ProtocolStrings.parseKind("folder");
            fail();
        } catch (InvalidWireValueException e) {
            assertEquals("kind", e.wireValue);
        }
        assertEquals(5, ProtocolStrings.parseChangeKind("field_changed"));
        // Unlike parseKind, an unrecognised reason does not throw; it maps to 0.
        assertEquals(0, ProtocolStrings.parseChangeKind("unknown_reason"));
        // With a null message, getMessage returns the error code's name, here CONSENT_WITHDRAWN
        // for 11.
        assertEquals("CONSENT_WITHDRAWN", new ProtocolException(11, null).getMessage());

        assertFalse(MigrationState.NONE.isActive());
        assertTrue(MigrationState.RETIRED.isActive());
        assertEquals("NONE", MigrationState.NONE.toString());
        // Equality needs all three values to match: changing only the third from 5 to 6 breaks it,
        // and toString shows that value as NEW_ROWS.
        MigrationState rows = new MigrationState(2, 2, 5);
        assertEquals(rows, new MigrationState(2, 2, 5));
        assertNotEquals(rows, new MigrationState(2, 2, 6));
        assertTrue(rows.toString().endsWith("(NEW_ROWS 5)"));
    }
}
