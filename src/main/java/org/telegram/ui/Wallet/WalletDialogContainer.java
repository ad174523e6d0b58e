package org.telegram.ui.Wallet;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The wallet card dialog's root: it keeps clear of the system bars (the dialog's insets, blurType)
 * and, at each layout, places the card for the dialog's progress.
 */
public final class WalletDialogContainer extends FrameLayout {
    public final WalletCardDialog dialog;

    public WalletDialogContainer(WalletCardDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setPadding(dialog.blurType.left, dialog.blurType.top, dialog.blurType.right, dialog.blurType.bottom);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getLocationOnScreen(dialog.locationOnScreen);
        dialog.updateLayout();
        dialog.updateTextColor();
    }
}
