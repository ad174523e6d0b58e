/*
 * Writes the qrBackdrops preference for three accounts and checks what a newly built
 * QrBackdropsStore restores for each. A serialized TL_shareThemeBackdrops comes back with its
 * hash. Another TL type, or a string that is not encoded bytes, leaves backdrops null. Each case
 * uses its own account so one case's value is never read by another.
 */
package app.drawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.AccountHub;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLRPC;

@RunWith(RobolectricTestRunner.class)
public class QrBackdropsStoreTest {
    private static void save(int account, String value) {
        // commit writes synchronously, so the store built right after reads the new value.
        AccountHub.getInstance(account).preferences.edit().putString("qrBackdrops", value).commit();
    }

    @Test
    public void restoresTheSavedCatalogueAndIgnoresOtherTypesOrGarbage() {
        // The object is serialized into a buffer sized by getObjectSize and encoded with
        // Utilities.encodeBytes; hash 77 identifies it after restore.
        TLRPC.TL_shareThemeBackdrops saved = new TLRPC.TL_shareThemeBackdrops();
        saved.hash = 77;
        SerializedData data = new SerializedData(saved.getObjectSize());
        saved.serializeToStream(data);
        save(0, Utilities.encodeBytes(data.toByteArray()));
        assertEquals(77, new QrBackdropsStore(0).backdrops.hash);

        // A 16-byte buffer holds a serialized TL_shareThemeDefault, which is validly encoded but
        // of another type, so nothing is restored.
        SerializedData other = new SerializedData(16);
        new TLRPC.TL_shareThemeDefault().serializeToStream(other);
        save(1, Utilities.encodeBytes(other.toByteArray()));
        assertNull(new QrBackdropsStore(1).backdrops);

        // A string that cannot be decoded must also give null rather than an exception.
        save(2, "not base64 at all!");
        assertNull(new QrBackdropsStore(2).backdrops);
    }
}
