/*
 * Plain JUnit tests, with no Robolectric runner, for billing value types. They cover AttachmentMap
 * parsing and token hashing, BillingPeriod totals, PlayPlan name rules, ThrottleState cooldowns,
 * and how a list of purchases shapes OfferState and SubscriptionState. Each test builds its values
 * directly, and rejected inputs are checked through IllegalArgumentException.
 */
package app.autolink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.billing.Catalog;

import org.junit.Test;

public class PlayValuesTest {

    /**
     * Returns the character repeated 64 times, the key length that parse keeps, while the short
     * key "bad" is dropped.
     */
    private static String hex(char c) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 64; i++) {
            b.append(c);
        }
        return b.toString();
    }

    @Test
    public void attachMapKeepsValidPairsAndHashesTokens() {
        String value = "google-attach-0123456789abcdef0123456789abcdef";
        // Only the first pair survives: "bad" is not a 64-character key, the b pair's value stops
        // short after its prefix, and the empty entries left by the trailing commas are skipped.
        AttachmentMap map = AttachmentMap.parse(hex('a') + "=" + value + ",bad=" + value + "," + hex('b') + "=google-attach-x,,");
        assertEquals(Collections.singletonMap(hex('a'), value), map.entries);
        // Empty input returns the shared EMPTY instance itself, not a new empty map.
        assertSame(AttachmentMap.EMPTY, AttachmentMap.parse(""));
        // A hash is 64 characters long; letters, digits, dots, hyphens and underscores are
        // accepted, while the space below is refused.
        assertEquals(64, AttachmentMap.hashToken("token.with-valid_chars").length());
        try {
            AttachmentMap.hashToken("bad token");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void billingPeriodsMultiplyByCyclesUpTo999() {
        // The total is cycles times period length, so 4 cycles of P3M give 12 in the flags field.
        assertEquals(12, new BillingPeriod(4, 0, 0, null, "P3M").totalPeriod().flags);
        // A month-based period gives type 3 and a day-based one gives type 1.
        assertEquals(3, new BillingPeriod(0, 0, 0, null, "P1M").totalPeriod().type);
        assertEquals(1, new BillingPeriod(1, 0, 0, null, "P7D").totalPeriod().type);
        // Two cycles of 500 days come to 1000, past the 999 limit, so the result is null; a period
        // without the leading P is null too.
        assertNull(new BillingPeriod(2, 0, 0, null, "P500D").totalPeriod());
        assertNull(new BillingPeriod(1, 0, 0, null, "1M").totalPeriod());
        try {
            // "Monthly Plan" is refused while "monthly" is accepted.
            new PlayPlan("pro", "Monthly Plan");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertTrue(new PlayPlan("pro", "monthly").matches("pro", "monthly"));
    }

    @Test
    public void cooldownsNeverShortenAndDropExpired() {
        // Expiry is now plus the seconds in milliseconds: 1000 + 30 × 1000 = 31000. A zero
        // cooldown still expires at 2000, one second past now.
        ThrottleState s = ThrottleState.EMPTY.withCooldown(30, "a", 1000L).withCooldown(0, "b", 1000L);
        assertEquals(31000L, s.expiries.get("a"));
        assertEquals(2000L, s.expiries.get("b"));
        // At 5000, a 1-second cooldown for a would end at 6000, earlier than 31000, so 31000
        // stays; b expired at 2000 and is removed.
        s = s.withCooldown(1, "a", 5000L);
        assertEquals(31000L, s.expiries.get("a"));
        assertNull(s.expiries.get("b"));
    }
    private static Purchase purchase(String sku, int playState) {
        return new Purchase("order", new ArrayList<>(Collections.singletonList(sku)), playState, "token", true);
    }

    @Test
    public void purchasesOfProPlansDecideTheOfferAndOthersHideTheirProducts() {
        Catalog catalog = new Catalog("acc", Collections.singletonList(new PlayPlan("pro", "monthly")));
        Purchase owned1 = purchase("pro", 1);
        // Three purchases: one of a product outside the catalog, and two of the pro plan with
        // states 2 and 1.
        OfferState offer = OfferState.fromPurchases(Arrays.asList(purchase("other", 1), purchase("pro", 2), owned1), catalog);
        // A pending Pro purchase names the offer; an owned plan is kept out of the plans offered.
        assertTrue(offer.recycled);
        assertEquals("pro", offer.label);
        assertTrue(offer.bitmapReleased);
        assertEquals(Collections.singleton("pro"), offer.features);
        // Only the state-1 purchase of the catalog plan is left unprocessed; the second call
        // passes the hash of its token as already handled and gets nothing back.
        assertEquals(Collections.singletonList(owned1), Patterns.findUnprocessed(Arrays.asList(purchase("pro", 2), owned1), catalog, false, Collections.emptySet()));
        assertTrue(Patterns.findUnprocessed(Collections.singletonList(owned1), catalog, false, Collections.singleton(AttachmentMap.hashToken("token"))).isEmpty());

        SubscriptionState owned = new SubscriptionState(5, 6, Collections.emptyList(), SubscriptionState.NONE, null, true, true, false).withProducts(Arrays.asList(
                new PurchaseBatch("other", "t1", "s", "p", new ArrayList<>()),
                new PurchaseBatch("pro", "t2", "s", "p", new ArrayList<>())));
        assertFalse(owned.isTerminal());
        assertEquals(6, owned.state);
        assertTrue(owned.isEntitled());
        SubscriptionState entitled = owned.withEntitlement(offer);
        assertEquals(1, entitled.visibleProducts().size());
        assertFalse(entitled.isEntitled());
        assertEquals(2, entitled.accessLevel());
        assertTrue(SubscriptionState.fromFlags(false, true, true, true).isTerminal());
        assertTrue(owned.markExpiring().isRevokedOrExpired());
    }
}
