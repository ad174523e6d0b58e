package org.telegram.ui.Wallet;

/** Told when a bot's wallet sheet (sign data, send transaction) ends without a result: refused, failed, expired or dismissed. */
public interface SheetResultCallback {
    void onClosed();
}
