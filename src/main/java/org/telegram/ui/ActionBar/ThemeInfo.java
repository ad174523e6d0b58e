package org.telegram.ui.ActionBar;

import org.telegram.tgnet.TLRPC;

/** An accent of a theme as the server keeps it: the server theme last applied to it, and the account it came with. */
public class ThemeInfo {
    public TLRPC.TL_theme serverTheme;
    public int account;
}
