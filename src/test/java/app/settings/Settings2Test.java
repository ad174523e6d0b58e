/*
 * Checks how Settings2 loads its store: the migration to version 2, where written values land on
 * disk, that keys are unique, and how choice and range settings treat stored values outside their
 * bounds. Each test first writes raw values into the preferences file and only then reads them
 * through Settings2.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.ApplicationLoader;

@RunWith(RobolectricTestRunner.class)
public class Settings2Test {
    private SharedPreferences disk;

    @Before
    public void freshStore() {
        disk = ApplicationLoader.applicationContext.getSharedPreferences("zenlygram", Context.MODE_PRIVATE);
        // Dropping the cached store and the loaded flags of the three settings used makes each
        // test read what it just wrote, not values cached by an earlier test.
        Settings2.prefs = null;
        Settings2.zgDevPreviewAllRows.loaded = false;
        Settings2.translationBackend.loaded = false;
        Settings2.stickerSize.loaded = false;
    }

    @Test
    public void storeMigratesToV2AndKeepsValues() {
        disk.edit().putBoolean("zgDevPreviewAllRows", true).putBoolean("hideStories", true).commit();

        // The migration drops the stored true for zgDevPreviewAllRows, while hideStories keeps its
        // true.
        assertFalse(Settings2.zgDevPreviewAllRows.getValue());
        assertEquals(2, Settings2.getPreferences().getInt("zg_settings_version", 0));
        assertTrue(Settings2.getPreferences().getBoolean("hideStories", false));

        Settings2.zgDevPreviewAllRows.setValue(true);
        assertTrue(disk.getBoolean("zgDevPreviewAllRows", false));
        // Equal counts mean no two entries in all share a key.
        assertEquals(Settings2.all.size(), Settings2.all.stream().map(p -> p.key).distinct().count());
    }

    @Test
    public void choicesAndRangesHoldTheirBounds() {
        disk.edit().putString("translationBackend", "bogus").putInt("stickerSize", 150).commit();

        // An unlisted stored choice reads as "default", and a stored 150 reads as 100, the range's
        // upper end.
        assertEquals("default", Settings2.translationBackend.getValue());
        assertEquals(100, Settings2.stickerSize.getValue());
        try {
            Settings2.translationBackend.setValue("other");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Neither the clamped reads nor the rejected setValue rewrote the stored value.
        assertEquals("bogus", disk.getString("translationBackend", null));
        Settings2.translationBackend.setValue("system");
        assertTrue(Settings2.translationBackend.isValue("system"));
    }
}
