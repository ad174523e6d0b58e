package stars;

import org.telegram.tgnet.TLRPC;

/** Told how buying a Stars gift ended: whether it was bought, else the error (null when none). */
public interface GiftResultCallback {
    void onResult(boolean bought, TLRPC.TL_error error);
}
