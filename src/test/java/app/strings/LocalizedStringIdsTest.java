/*
 * Checks that the two lookup tables in LocalizedStringIds agree: for each resource id, looking up
 * its entry name gives the same type as looking up the id.
 */
package app.strings;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.ApplicationLoader;
import org.zenlygram.android.R;

@RunWith(RobolectricTestRunner.class)
public class LocalizedStringIdsTest {
    @Test
    public void everyRegisteredStringResolvesUnderBothKeys() {
        // Both tables hold 54 entries, so adding a string means raising both counts.
        assertEquals(54, LocalizedStringIds.typeByName.size());
        assertEquals(54, LocalizedStringIds.typeByResId.size());
        for (int i = 0; i < LocalizedStringIds.typeByResId.size(); i++) {
            // keyAt and valueAt walk the table by index, pairing each id with its type.
            int id = LocalizedStringIds.typeByResId.keyAt(i);
            String name = ApplicationLoader.applicationContext.getResources().getResourceEntryName(id);
            assertEquals((int) LocalizedStringIds.typeByName.get(name), LocalizedStringIds.typeByResId.valueAt(i));
        }
        // Spot-checks one known id against its expected type 2.
        assertEquals(2, LocalizedStringIds.typeByResId.get(R.string.ContactsPermissionAlert));
    }
}
