/*
 * Applies a server theme response on the account's behalf. If the result is a TL_theme,
 * Theme.applyServerTheme runs and notification 182 is posted with both theme infos. Any other
 * result, including null, posts 183 instead. A non-zero mode also calls onThemeUpdated between
 * applying the theme and posting 182.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class ThemeApplyRunnable implements Runnable {
    // 0 only stores the theme, any other value also hands it to the account
    public final int mode;
    public final MessagesController account;
    public final org.telegram.ui.ActionBar.Theme.ThemeInfo fragment;
    /**
     * The server response; only a TL_theme instance takes the success path.
     */
    public final TLObject result;
    public final org.telegram.ui.ActionBar.ThemeInfo themeInfo;

    public ThemeApplyRunnable(MessagesController accountHub, TLObject tLObject, org.telegram.ui.ActionBar.Theme.ThemeInfo baseFragment2, org.telegram.ui.ActionBar.ThemeInfo themeInfo, int i) {
        this.mode = i;
        this.account = accountHub;
        this.result = tLObject;
        this.fragment = baseFragment2;
        this.themeInfo = themeInfo;
    }

    @Override
    public final void run() {
        int i = this.mode;
        MessagesController accountHub;
        TLObject tLObject;
        org.telegram.ui.ActionBar.Theme.ThemeInfo baseFragment2;
        org.telegram.ui.ActionBar.ThemeInfo themeInfo;
        if (i != 0) {
            accountHub = this.account;
            tLObject = this.result;
            baseFragment2 = this.fragment;
            themeInfo = this.themeInfo;
            if (tLObject instanceof TLRPC.TL_theme) {
                org.telegram.ui.ActionBar.Theme.applyServerTheme(baseFragment2, themeInfo, (TLRPC.TL_theme) tLObject, accountHub.currentAccount, false);
                // The third argument is true only when the fragment is the same object as
                // Theme.currentTheme.
                accountHub.onThemeUpdated(baseFragment2, themeInfo, baseFragment2 == org.telegram.ui.ActionBar.Theme.currentTheme);
                accountHub.getNotificationCenter().postNotification(182, baseFragment2, themeInfo);
                return;
            }
            // The failure path posts 183 with the same two arguments that the success notification
            // carries.
            accountHub.getNotificationCenter().postNotification(183, baseFragment2, themeInfo);
        } else {
            accountHub = this.account;
            tLObject = this.result;
            baseFragment2 = this.fragment;
            themeInfo = this.themeInfo;
            if (tLObject instanceof TLRPC.TL_theme) {
                // Mode 0 applies the theme and posts 182 but never calls onThemeUpdated.
                org.telegram.ui.ActionBar.Theme.applyServerTheme(baseFragment2, themeInfo, (TLRPC.TL_theme) tLObject, accountHub.currentAccount, false);
                accountHub.getNotificationCenter().postNotification(182, baseFragment2, themeInfo);
                return;
            }
            accountHub.getNotificationCenter().postNotification(183, baseFragment2, themeInfo);
        }
    }
}
