package org.telegram.ui.Wallet;

import android.content.Context;
import android.widget.FrameLayout;

/** The wallet sheet's content: its pager, and its footer at the bottom once it has one. */
public class SheetContainer extends FrameLayout {
    public final WalletSheet sheet;

    public SheetContainer(WalletSheet sheet, Context context) {
        super(context);
        this.sheet = sheet;
    }

    /** The pager's content stays above the footer: its bottom margin is the footer's height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (sheet.footer != null) {
            measureChild(sheet.footer, widthMeasureSpec, heightMeasureSpec);
            ((LayoutParams) sheet.pager.getLayoutParams()).bottomMargin = sheet.footer.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
