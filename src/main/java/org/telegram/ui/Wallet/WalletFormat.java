package org.telegram.ui.Wallet;

/** How the wallet shows its values in little room. */
public final class WalletFormat {
    private WalletFormat() {
    }

    /** An address cut to its first and last four characters ("EQAb…x9Zk"); short ones stay whole. */
    public static String shortAddress(String address) {
        if (address == null || address.length() <= 11) {
            return address;
        }
        return address.substring(0, 4) + "\u2026" + address.substring(address.length() - 4);
    }
}
