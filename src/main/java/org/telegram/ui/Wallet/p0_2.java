package org.telegram.ui.Wallet;

/** A failure of the wallet's secure storage (short name); its message is the code the screens show. */
public class p0_2 extends Exception {
    public p0_2(String code) {
        super(code);
    }
}
