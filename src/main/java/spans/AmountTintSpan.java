package spans;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

import org.telegram.ui.Wallet.WalletTransferCard;

/** Kind 4: the text around a transfer card's amount (its label) takes the card's tint. */
public final class AmountTintSpan extends CharacterStyle {
    public final WalletTransferCard card;
    public final int kind;

    public AmountTintSpan(WalletTransferCard card, int kind) {
        this.card = card;
        this.kind = kind;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        if (kind == 4) {
            paint.setColor(card.tint);
        }
    }
}
