package org.telegram.ui.Wallet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The peer addresses a transaction list shows (keys) and what is known of each (results), which
 * the list's rows read to name a peer.
 */
public final class MutationInfo {
    public final HashSet keys = new HashSet();
    public final HashMap results = new HashMap();

    /** Kind 4: fills results with the owner known for each address. */
    public void load(int kind, ArrayList<String> addresses) {
        for (String address : addresses) {
            Object owner = EngineHost.userAddresses.get(address);
            if (owner != null) {
                results.put(address, owner);
            }
        }
    }
}
