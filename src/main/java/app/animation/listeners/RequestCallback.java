package app.animation.listeners;

import app.drawing.QrBackdropsStore;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * A typed request's answer; kind 10: the QR code backdrops. New backdrops are kept and saved in
 * the account's preferences ("qrBackdrops"); then the store counts as loaded and its waiting
 * listeners run once. After an error the next caller may ask again.
 */
public final class RequestCallback implements Utilities.Callback2<TLObject, TLRPC.TL_error> {
    public final Object target;
    public final int kind;

    public RequestCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        if (kind != 10) {
            return;
        }
        QrBackdropsStore store = (QrBackdropsStore) target;
        store.dirty = false;
        if (error != null) {
            return;
        }
        if (response instanceof TLRPC.TL_shareThemeBackdrops) {
            store.backdrops = (TLRPC.TL_shareThemeBackdrops) response;
            SerializedData data = new SerializedData(response.getObjectSize());
            response.serializeToStream(data);
            AccountHub.getInstance(store.accountNum).preferences.edit().putString("qrBackdrops", Utilities.encodeBytes(data.toByteArray())).apply();
        }
        store.loaded = true;
        for (Object listener : store.listeners) {
            ((Runnable) listener).run();
        }
        store.listeners.clear();
    }
}
