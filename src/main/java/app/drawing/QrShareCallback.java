/*
 * Handles a request's reply in one of two ways, chosen by kind. For kind 0, a reply counts only if
 * it still matches the controller's current request id and the controller has not stopped. A token
 * is then stored with its receive time and turned into a free link on the chat view. A failure
 * instead resets the state and shows an error. Other kinds apply returned Updates through the
 * fragment's messages controller, or on an error set the check cell back to flag and show the
 * error.
 */
package app.drawing;

import android.os.SystemClock;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.rr;
import org.telegram.messenger.w00;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Cells.CheckCell;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.uq;
import org.zenlygram.android.R;

/**
 * kind 0 handles a no-paid-messages token export for a ShareThemeController. Any other kind treats
 * target as uq and payload as a check cell.
 */
public final class QrShareCallback implements w00, org.telegram.messenger.Utilities.Callback2<org.telegram.tgnet.TLObject, TLRPC.TL_error> {
    public final int kind;
    public final rr target;
    public final Object payload;
    public final boolean flag;

    /**
     * The declared types do not fix the real ones: for kind 0 the caller passes a
     * ShareThemeController and a one-element int[] holding the request id.
     */
    public QrShareCallback(rr messagesController, Object peer, boolean flag, int kind) {
        this.kind = kind;
        this.target = messagesController;
        this.payload = peer;
        this.flag = flag;
    }

    /** A request's reply, as sendRequestTyped hands it. */
    @Override
    public final void run(org.telegram.tgnet.TLObject response, TLRPC.TL_error error) {
        // Both callback interfaces funnel into a(), so either way of delivering a reply behaves
        // the same.
        a(response, error);
    }

    @Override
    public final void a(Object response, Object error) {
        boolean enabled;
        switch (this.kind) {
            default:
                uq fragment = (uq) this.target;
                CheckCell cell = (CheckCell) this.payload;
                boolean flag = this.flag;
                TLRPC.Updates updates = (TLRPC.Updates) response;
                TLRPC.TL_error err = (TLRPC.TL_error) error;
                if (updates != null) {
                    fragment.getMessagesController().M3(updates, false);
                } else {
                    // A reply with neither updates nor an error changes nothing.
                    boolean rollback;
                    if (err != null) {
                        rollback = true;
                    } else {
                        rollback = false;
                    }
                    if (rollback) {
                        // Sets the cell back to flag with animation before the error bulletin
                        // appears.
                        cell.setChecked(flag, true);
                        BulletinFactory.b0(fragment).g0(err, false);
                    }
                }
                return;
            case 0:
                ShareThemeController controller = (ShareThemeController) this.target;
                // Slot 0 is read only when the reply arrives, so the comparison uses whatever id
                // is stored there by then.
                int[] capturedId = (int[]) this.payload;
                enabled = this.flag;
                TLRPC.TL_exportedNoPaidMessagesToken tokenResponse = (TLRPC.TL_exportedNoPaidMessagesToken) response;
                TLRPC.TL_error respError = (TLRPC.TL_error) error;
                ChatThemeView chat = controller.chatView;

                // Stale replies are dropped: either a newer request replaced noPaidRequestId, or
                // the controller has stopped.
                if (controller.noPaidRequestId != capturedId[0] || controller.stopped) {
                    return;
                }
                // Clearing the id marks the request finished, so a repeated reply for it fails the
                // check above.
                controller.noPaidRequestId = 0;

                if (tokenResponse == null) {
                    String desc = null;
                    if (respError != null) {
                        desc = respError.text;
                    }
                    FileLog.d("QrShare: exportNoPaidMessagesToken " + desc);

                    TLRPC.TL_exportedNoPaidMessagesToken current = controller.noPaidToken;
                    // The cached token is kept only if one exists and "has an expiry" equals
                    // enabled; for example, enabled true with a cached token whose expires is 0
                    // still resets state and the permanent flag.
                    if (!(current != null && (current.expires == 0 ? false : true) == enabled)) {
                        controller.state = 0;
                        controller.getPrefs().edit().putBoolean("qrNoPaidPermanent", false).apply();
                        if (chat.freeLinkEnabled) {
                            // With a free link shown, the error text goes to the link's error
                            // slot; null clears it when the server sent no description.
                            chat.showFreeLinkError(desc != null ? LocaleController.N0(R.string.QrShareAutoAdd, null) : null);
                            return;
                        } else if (desc != null) {
                            chat.showBulletin(R.drawable.msg_warning, LocaleController.N0(R.string.QrShareAutoAdd, null), null);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        if (desc != null) {
                            chat.showBulletin(R.drawable.msg_warning, LocaleController.N0(R.string.QrShareAutoAdd, null), null);
                            return;
                        }
                        return;
                    }
                } else {
                    // Applies the token only when state is nonzero and enabled equals state == 1;
                    // state 2 with enabled false applies, state 2 with enabled true does not.
                    if (!(controller.state == 0 || enabled != (controller.state == 1))) {
                        // Only tokens with expires 0 are written to preferences; expiring ones
                        // live only in the controller.
                        if (tokenResponse.expires == 0) {
                            controller.getPrefs().edit().putString("qrNoPaidToken", tokenResponse.token).putString("qrNoPaidUrl", tokenResponse.url).apply();
                        }

                        controller.noPaidToken = tokenResponse;
                        // elapsedRealtime counts from boot and ignores wall-clock changes, so the
                        // token's age can be measured reliably.
                        controller.noPaidTokenTime = SystemClock.elapsedRealtime();
                        chat.setFreeLink(controller.buildNoPaidLink(tokenResponse));
                    }
                    return;
                }
            }
        }
}
