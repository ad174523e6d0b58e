package org.telegram.ui.Components;

/**
 * The attach sheet as its layouts' lists see it (BotAttachView is the sheet itself): V3[0] where
 * its content's top is, X1 whether it fills the screen (no room kept for the status bar), M1
 * places a layout again after that moved, a closes the sheet.
 */
public class sh_2 extends org.telegram.ui.ActionBar.BottomSheet {
    public sh_2(android.content.Context context, boolean needFocus, org.telegram.ui.ActionBar.ThemeResourceProvider resourcesProvider) {
        super(context, needFocus, resourcesProvider);
    }

    /** Closes the sheet; force closes it even while a picked item is still being handled. */
    public void a(boolean force) {
        dismiss();
    }

    /** The sheet's gallery page: the photos picked in it. */
    public ChatAttachAlertPhotoLayout photoLayout;

    /** The account the sheet works for (short name). */
    public int D3 = org.telegram.messenger.UserConfig.selectedAccount;

    public final int[] V3 = new int[1];
    public boolean X1;

    public void M1(ci_2 layout, int animated) {
        layout.requestLayout();
    }
}
