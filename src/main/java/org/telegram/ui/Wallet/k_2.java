package org.telegram.ui.Wallet;

/** Hears how a change of the wallet's secure storage ended (short name): null, or an error code. */
public interface k_2 {
    void a(long walletId, String error);
}
