package org.telegram.ui.Wallet;

import java.util.Arrays;

/** One secret of the wallet, opened (short name); close wipes it from memory. */
public class h0_2 {
    public final byte[] data;

    public h0_2(byte[] data) {
        this.data = data;
    }

    public void close() {
        Arrays.fill(data, (byte) 0);
    }
}
