package compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.autolink.PurchaseBatch;
import app.autolink.PurchaseController;
import app.autolink.PurchaseToken;
import app.autolink.SubscriptionState;
import app.billing.Catalog;
import app.groups.GroupBinder;
import app.premium.ProSettingsFragment;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.AccountInstance;

@RunWith(RobolectricTestRunner.class)
public class PlanPurchaseTest {
    /** The store stand-in opens no purchase screen: a prepared plan purchase fails as STORE_UNAVAILABLE and stays unpaid. */
    @Test
    public void storeRefusesPurchase() {
        ProSettingsFragment screen = new ProSettingsFragment();
        PurchaseController controller = new PurchaseController(0, AccountInstance.getInstance(0).getUserId(), new GroupBinder(screen, 4));
        PurchaseBatch plan = new PurchaseBatch("pro_monthly", "offer", null, null, new ArrayList<>());
        controller.state = new SubscriptionState(7, 1, Collections.singletonList(plan), SubscriptionState.NONE, null, true, true, false);
        controller.pendingRecord = plan;
        int generation = ++controller.generation;

        new AutolinkAttempt(controller, generation, null, plan, null)
                .onSuccess(new PurchaseToken(new Catalog("account", new ArrayList()), 0L, "account"));

        // 4 is STORE_UNAVAILABLE; the plan's report was sent once and cleared.
        assertEquals(4, controller.state.priority);
        assertNull(controller.pendingRecord);
    }
}
