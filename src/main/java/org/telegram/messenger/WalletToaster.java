package org.telegram.messenger;

/** Shows a wallet operation's failure to the user. */
public interface WalletToaster {
    void showError(Exception error);
}
