/*
 * Holds one account's share-theme backdrops and loads them once, in the constructor, from that
 * account's stored preferences. The static instances array has room for four stores.
 */
package app.drawing;

import android.text.TextUtils;

import java.util.ArrayList;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLRPC;

public final class QrBackdropsStore {
    public final int accountNum;
    public final ArrayList listeners = new ArrayList<>();

    public static final QrBackdropsStore[] instances = new QrBackdropsStore[4];
    public boolean dirty;
    public boolean loaded;

    public TLRPC.TL_shareThemeBackdrops backdrops;

    public QrBackdropsStore(int accountNum) {
        this.accountNum = accountNum;
        // Restore the backdrops saved in this account's preferences.
        final String value = AccountHub.getInstance(accountNum).preferences.getString("qrBackdrops", null);
        // A missing or empty value leaves backdrops null.
        if (!TextUtils.isEmpty(value)) {
            try {
                final SerializedData serializedData = new SerializedData(Utilities.decodeBytes(value));
                // The first int32 read is passed as the type code; a result of any other class
                // leaves backdrops null.
                final TLRPC.ShareThemeBackdrops message = TLRPC.ShareThemeBackdrops.TLdeserialize(serializedData, serializedData.readInt32(false), false);
                if (message instanceof TLRPC.TL_shareThemeBackdrops) {
                    this.backdrops = (TLRPC.TL_shareThemeBackdrops) message;
                }
                serializedData.cleanup();
            } catch (Exception e) {
                // A decoding error is logged and the store keeps backdrops null.
                FileLog.error(e);
            }
        }
    }
}
