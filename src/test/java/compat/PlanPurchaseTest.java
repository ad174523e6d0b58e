/*
 * Drives a plan purchase through AutolinkAttempt.onSuccess, using a controller whose state lists
 * one pending plan, then checks the failure it records. The state's priority becomes 4, the
 * pending record is cleared, and a pro.purchase_fail event naming the plan with reason
 * "unavailable" is stored for the test user. The test changes shared static state: the Pro backend
 * config, ConsentManager2's sync flags, cached consent and stored events. The @After method puts
 * these back or clears them, so later tests start from the same point.
 */
package compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import app.autolink.PurchaseBatch;
import app.autolink.PurchaseController;
import app.autolink.PurchaseToken;
import app.autolink.SubscriptionState;
import app.billing.Catalog;
import app.consent.ConsentManager;
import app.consent.ConsentManager2;
import app.consent.ConsentState;
import app.consent.ConsentStatus;
import app.consent.EventStore;
import app.consent.MessageRecord;
import app.consent.ReminderTask;
import app.groups.GroupBinder;
import app.premium.ProSettingsFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.UserConfig;

@RunWith(RobolectricTestRunner.class)
public class PlanPurchaseTest {
    private static final long USER = UserConfig.TEST_USER_ID;
    private config.ProConfig proConfig;
    /**
     * Read when the test instance is created, before the test body runs, so restore can put back
     * the flags as they were.
     */
    private final boolean syncEnabled = ConsentManager2.syncEnabled;
    private final boolean forceSync = ConsentManager2.forceSync;

    @After
    public void restore() throws Exception {
        app.autolink.ProAccount.appConfig = proConfig;
        ConsentManager2.endSession(1);
        ConsentManager2.syncEnabled = syncEnabled;
        ConsentManager2.forceSync = forceSync;
        // Clearing runs on EventStore's executor and is awaited for up to five seconds, so the
        // stored events are gone before the next test starts.
        EventStore.executor.submit(() -> EventStore.getInstance().clear(USER)).get(5, TimeUnit.SECONDS);
        ConsentManager.clearConsent(USER);
    }

    /**
     * The store stand-in opens no purchase screen: a prepared plan purchase fails as STORE_UNAVAILABLE
     * and stays unpaid; with analytics consented and the app in front, the failure is logged.
     */
    @Test
    public void storeRefusesPurchase() throws Exception {
        // Events are kept under the namespace of a configured Pro backend.
        proConfig = app.autolink.ProAccount.appConfig;
        app.autolink.ProAccount.appConfig = new config.ProConfig("https://localhost/v1", Collections.singletonMap("k", "key"));
        // Cached consent is GRANTED for the test user, which lets analytics events be written.
        ConsentManager.updateCache(USER, new MessageRecord(USER, new ConsentState(USER, ConsentStatus.GRANTED, null, 0L, 1, false),
                Collections.EMPTY_LIST, Collections.EMPTY_MAP, Collections.EMPTY_MAP, 0L, 0));
        new ReminderTask(0).onBecameForeground();
        ProSettingsFragment screen = new ProSettingsFragment();
        PurchaseController controller = new PurchaseController(0, AccountInstance.getInstance(0).getUserId(), new GroupBinder(screen, 4));
        PurchaseBatch plan = new PurchaseBatch("pro_monthly", "offer", null, null, new ArrayList<>());
        controller.state = new SubscriptionState(7, 1, Collections.singletonList(plan), SubscriptionState.NONE, null, true, true, false);
        controller.pendingRecord = plan;
        // The attempt is handed the controller's freshly raised generation, so it is tagged with
        // the current generation rather than an older one.
        int generation = ++controller.generation;

        new AutolinkAttempt(controller, generation, null, plan, null)
                .onSuccess(new PurchaseToken(new Catalog("account", new ArrayList()), 0L, "account"));

        // 4 is STORE_UNAVAILABLE; the plan's report was sent once and cleared.
        assertEquals(4, controller.state.priority);
        assertNull(controller.pendingRecord);
        JSONObject failure = null;
        // Reads every stored event JSON for the user in seq order on the store's executor, one row
        // per line, and waits up to five seconds for the result.
        String events = EventStore.executor.submit(() -> {
            StringBuilder all = new StringBuilder();
            try (Cursor cursor = EventStore.getInstance().helper.getReadableDatabase()
                    .rawQuery("SELECT json FROM events WHERE tg=? ORDER BY seq", new String[]{String.valueOf(USER)})) {
                while (cursor.moveToNext()) {
                    all.append(cursor.getString(0)).append('\n');
                }
            }
            return all.toString();
        }).get(5, TimeUnit.SECONDS);
        // When several lines mention pro.purchase_fail, the last one wins; its props object
        // carries product_id and reason.
        for (String json : events.split("\n")) {
            if (json.contains("pro.purchase_fail")) {
                failure = new JSONObject(json).getJSONObject("props");
            }
        }
        // Passing events as the message prints every stored event if no failure was found.
        assertTrue(events, failure != null);
        assertEquals("pro_monthly", failure.getString("product_id"));
        assertEquals("unavailable", failure.getString("reason"));
    }
}
