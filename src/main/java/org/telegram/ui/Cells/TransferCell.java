package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Wallet.WalletTransferCard;

/**
 * The chat row of a Gram transfer (TL_messageActionGramTransfer): the tilting metal card, centred,
 * with its comment under it. A tap on the card makes it bounce.
 */
public class TransferCell extends ListCell {
    public final WalletTransferCard card;

    public TransferCell(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        card = new WalletTransferCard(this, resourcesProvider);
        setOnClickListener(v -> card.cardCallback.run());
    }

    /**
     * Shows the transfer: outgoing or not, with a label for the peer's address (or none), in state
     * 0 done, 1 pending, 2 done and themed; rebind for another transfer than the one shown.
     */
    public void setTransfer(boolean outgoing, TLRPC.TL_messageActionGramTransfer transfer, String addressLabel, int state, boolean rebind) {
        card.bindFields(outgoing, transfer, addressLabel, state, rebind, false);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = AndroidUtilities.dp(140);
        if (card.comment != null) {
            height += AndroidUtilities.dp(8) + (int) card.comment.getHeight();
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + AndroidUtilities.dp(8));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (card.transfer == null) {
            return;
        }
        float offsetX = (getWidth() - WalletTransferCard.cardWidth()) / 2f;
        card.setOffset(getX() + offsetX, getY());
        canvas.save();
        canvas.translate(offsetX, AndroidUtilities.dp(4));
        card.draw(canvas);
        canvas.restore();
    }
}
