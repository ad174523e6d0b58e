/*
 * Feeds replies to SheetRequestDelegate for a StarGiftSheet built on the application context with
 * account 0 and id 1. Each reply is followed by an idle of the main looper, because the reply
 * takes effect only there. The sheet's uniqueGift and savedGift fields show which reply was
 * applied.
 */
package app.dispatch3;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;

/** The gift sheet's request replies: kind 0 opens the unique gift, other kinds the saved gift, errors change nothing. */
@RunWith(RobolectricTestRunner.class)
public class SheetRequestDelegateTest {

    private static StarGiftSheet sheet() {
        return new StarGiftSheet(RuntimeEnvironment.getApplication(), 0, 1L, null);
    }

    @Test
    public void replyOpensTheGiftOnTheUiThread() {
        StarGiftSheet sheet = sheet();
        TL_stars.TL_starGiftUnique unique = new TL_stars.TL_starGiftUnique();
        unique.title = "Cap";
        unique.slug = "cap-1";

        // Straight after run nothing has changed. The unique gift is set only once the main looper
        // runs the posted task.
        new SheetRequestDelegate(sheet, 0).run(unique, null);
        assertNull(sheet.uniqueGift);
        ShadowLooper.idleMainLooper();
        assertSame(unique, sheet.uniqueGift);

        // Kind 1 takes a saved gift holding the same unique gift. Applying it sets savedGift and
        // clears uniqueGift.
        TL_stars.SavedStarGift saved = new TL_stars.SavedStarGift();
        saved.gift = unique;
        new SheetRequestDelegate(sheet, 1).run(saved, null);
        ShadowLooper.idleMainLooper();
        assertSame(saved, sheet.savedGift);
        assertNull(sheet.uniqueGift);
    }

    @Test
    public void errorOrMismatchedReplyLeavesTheSheet() {
        StarGiftSheet sheet = sheet();
        TLRPC.TL_error error = new TLRPC.TL_error();
        error.text = "STARGIFT_INVALID";
        // An error without a response must leave both fields null.
        new SheetRequestDelegate(sheet, 0).run(null, error);
        // A saved gift is not what kind 0 waits for.
        new SheetRequestDelegate(sheet, 0).run(new TL_stars.SavedStarGift(), null);
        ShadowLooper.idleMainLooper();
        assertNull(sheet.uniqueGift);
        assertNull(sheet.savedGift);
    }
}
