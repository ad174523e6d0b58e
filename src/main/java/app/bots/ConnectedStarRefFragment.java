package app.bots;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_payments;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BulletinFactory;

import java.util.ArrayList;

/** The star referral programs a bot of the user has joined. */
public class ConnectedStarRefFragment extends BaseFragment {
    public final ArrayList<TL_payments.connectedBotStarRef> connected = new ArrayList<>();

    /**
     * The confirm of leaving a program: payments.editConnectedStarRefBot revokes its link; once
     * done the program leaves the list, else the error shows.
     */
    public static void handleBotDialogClick(ConnectedStarRefFragment fragment, TL_payments.connectedBotStarRef ref) {
        TL_payments.editConnectedStarRefBot request = new TL_payments.editConnectedStarRefBot();
        request.revoked = true;
        request.peer = new TLRPC.TL_inputPeerSelf();
        request.link = ref.url;
        org.telegram.tgnet.ConnectionsManager.getInstance(fragment.getCurrentAccount()).sendRequest(request, (response, error) ->
                org.telegram.messenger.AndroidUtilities.runOnUIThread(() -> {
                    if (error != null) {
                        BulletinFactory.of(fragment).createErrorBulletin(error).show();
                    } else {
                        fragment.connected.remove(ref);
                    }
                }));
    }

    /** A long press on the program at position copies its link; other rows are not handled. */
    public static boolean handleLongClick(ConnectedStarRefFragment fragment, android.content.Context context, android.view.View view, int position) {
        if (position < 0 || position >= fragment.connected.size()) {
            return false;
        }
        org.telegram.messenger.AndroidUtilities.copyToClipboard(fragment.connected.get(position).url);
        return true;
    }

    /**
     * The answer to joining a program: the progress dialog goes away, a joined program is added
     * and its link copied; anything else shows an error.
     */
    public static void onConnectResponse(ConnectedStarRefFragment fragment, TLObject response, AlertDialog2 progress) {
        if (progress != null) {
            progress.dismiss();
        }
        if (response instanceof TL_payments.connectedBotStarRef) {
            TL_payments.connectedBotStarRef ref = (TL_payments.connectedBotStarRef) response;
            fragment.connected.add(ref);
            org.telegram.messenger.AndroidUtilities.copyToClipboard(ref.url);
        } else {
            BulletinFactory.of(fragment).createErrorBulletin(response instanceof TLRPC.TL_error ? (TLRPC.TL_error) response : null).show();
        }
    }
}
