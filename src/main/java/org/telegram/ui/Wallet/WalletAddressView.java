package org.telegram.ui.Wallet;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A wallet address and the user it belongs to; a tap opens the dialog to verify and copy it (WalletDialogClickListener kind 2). */
public class WalletAddressView extends FrameLayout {
    public final ThemeResourceProvider resourcesProvider;
    public String address;
    public TLRPC.User user;

    public WalletAddressView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
    }
}
