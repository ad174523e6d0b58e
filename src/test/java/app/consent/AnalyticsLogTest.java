/*
 * Taps a settings toggle and reads back the JSON rows that EventStore writes to its SQLite
 * database for the test user. Consent is put in ConsentManager's cache beforehand. The first
 * stored event is the session start, and the last one is the feature.toggle with the new value.
 * After consent is cleared, another tap adds no row. Shared static state (settings prefs, the
 * store instance, the Pro config) is swapped in before the test and put back after it.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import app.settings.Settings2;
import app.settings2.SettingsFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.Components.d31;
import org.telegram.ui.LaunchActivity;

/** Settings toggles reach the analytics store, and only with the user's consent. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsLogTest {
    private EventStore store;
    /**
     * Holds the Pro config found when the test starts, which the teardown puts back.
     */
    private config.ProConfig proConfig;

    @Before
    public void freshStore() {
        // Clearing the cached prefs and the shared store instance keeps earlier tests' settings
        // and events out of this one; the old store is held in store and restored after.
        Settings2.prefs = null;
        store = EventStore.instance;
        EventStore.instance = null;
    }

    @After
    public void restore() throws Exception {
        ConsentManager.clearConsent(UserConfig.TEST_USER_ID);
        // The session started here ends without an event.
        ConsentManager2.endSession(0);
        // Waits for a no-op task on the store's executor so that writes queued by the session's
        // end are done before the original store is put back.
        EventStore.executor.submit(() -> { }).get();
        EventStore.instance = store;
        app.autolink.ProAccount.appConfig = proConfig;
        ShadowLooper.idleMainLooper();
    }

    private static List<JSONObject> storedEvents() throws Exception {
        // Same wait before reading, so rows written by the last tap are counted.
        EventStore.executor.submit(() -> { }).get();
        List<JSONObject> events = new ArrayList<>();
        // Only rows whose tg is the test user's id are read; the json column holds each event as
        // text.
        try (Cursor cursor = EventStore.getInstance().helper.getReadableDatabase().rawQuery(
                "SELECT json FROM events WHERE tg=?", new String[]{String.valueOf(UserConfig.TEST_USER_ID)})) {
            while (cursor.moveToNext()) {
                events.add(new JSONObject(cursor.getString(0)));
            }
        }
        return events;
    }

    private static void tap(SettingsFragment screen, int id) {
        ShadowLooper.idleMainLooper();
        // Takes the first item whose d equals id and passes it to c0, idling before and after;
        // with no such item the test fails with the id.
        for (d31 item : screen.a.f3.items) {
            if (item.d == id) {
                screen.c0(item, null);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("row " + id);
    }

    @Test
    public void featureTogglesAreLoggedInTheSessionWhileConsentAllows() throws Exception {
        // Events are kept under the namespace of a configured Pro backend.
        proConfig = app.autolink.ProAccount.appConfig;
        // A configured Pro backend with one key gives the events a namespace to be stored under.
        app.autolink.ProAccount.appConfig = new config.ProConfig("https://localhost/v1", Collections.singletonMap("k", "key"));
        long user = UserConfig.TEST_USER_ID;
        // Consent status GRANTED is cached for the user, with empty lists and maps for the rest of
        // the record.
        ConsentManager.updateCache(user, new MessageRecord(user, new ConsentState(user, ConsentStatus.GRANTED, null, 0L, 1, false),
                Collections.EMPTY_LIST, Collections.EMPTY_MAP, Collections.EMPTY_MAP, 0L, 0));
        // Coming to the screen starts the session.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // The fragment reached after tapping 8406 is taken as the translation settings.
        tap((SettingsFragment) LaunchActivity.getLastFragment(), 8406);
        SettingsFragment translation = (SettingsFragment) LaunchActivity.getLastFragment();
        // Read before the tap, so the logged enabled value must be its opposite: true becomes
        // false and false becomes true.
        boolean shown = Settings2.quickTranslateButton.getValue();

        tap(translation, 703);
        List<JSONObject> events = storedEvents();
        assertEquals("app.session_start", events.get(0).getString("name"));
        JSONObject toggle = events.get(events.size() - 1);
        assertEquals("feature.toggle", toggle.getString("name"));
        assertEquals(Feature.TRANSLATION.key, toggle.getJSONObject("props").getString("feature"));
        assertEquals(!shown, toggle.getJSONObject("props").getBoolean("enabled"));
        // The event time is the clock's, in UTC.
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        day.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        // Only the UTC day of ts is compared, so the time of day the test runs at doesn't matter.
        assertTrue(toggle.getString("ts").startsWith(day.format(new java.util.Date())));

        // Each event names the device profile it was recorded on.
        try (Cursor cursor = EventStore.getInstance().helper.getReadableDatabase().rawQuery(
                "SELECT json FROM contexts", new String[0])) {
            assertTrue(cursor.moveToFirst());
            JSONObject device = new JSONObject(cursor.getString(0));
            assertEquals("android", device.getString("platform"));
            assertEquals("phone", device.getString("device_class"));
        }

        // Without consent nothing more is recorded.
        ConsentManager.clearConsent(user);
        tap(translation, 703);
        // The count after the second tap equals the count before it, so nothing was written
        // without consent.
        assertEquals(events.size(), storedEvents().size());
    }
}
