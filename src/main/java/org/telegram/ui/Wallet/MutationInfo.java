package org.telegram.ui.Wallet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_wallet;

/**
 * The peer addresses a transaction list shows (keys) and what is known of each (results), which
 * the list's rows read to name a peer.
 */
public final class MutationInfo {
    public final HashSet keys = new HashSet();
    public final HashMap results = new HashMap();
    /** The account whose server is asked for the owners not known yet (none is asked while -1), and what runs once some come. */
    public int account = -1;
    public Runnable onLoaded;
    private final HashSet<String> asked = new HashSet<>();

    /**
     * Kind 4: fills results with the owner known for each address; the owners of the others are
     * asked for once, and kept with every owner looked up so far (EngineHost.userAddresses).
     */
    public void load(int kind, ArrayList<String> addresses) {
        TL_wallet.getUserAddresses req = new TL_wallet.getUserAddresses();
        for (String address : addresses) {
            Object owner = EngineHost.userAddresses.get(address);
            if (owner != null) {
                results.put(address, owner);
            } else if (account >= 0 && asked.add(address)) {
                req.addresses.add(address);
            }
        }
        if (req.addresses.isEmpty()) {
            return;
        }
        int account = this.account;
        ConnectionsManager.getInstance(account).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (!(response instanceof TL_wallet.userAddresses) || ((TL_wallet.userAddresses) response).addresses.isEmpty()) {
                return;
            }
            TL_wallet.userAddresses found = (TL_wallet.userAddresses) response;
            MessagesController.getInstance(account).putUsers(found.users, false);
            for (TL_wallet.walletUserAddress owner : found.addresses) {
                EngineHost.userAddresses.put(owner.address, owner);
                results.put(owner.address, owner);
            }
            if (onLoaded != null) {
                onLoaded.run();
            }
        }));
    }
}
