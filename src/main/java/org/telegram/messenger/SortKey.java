package org.telegram.messenger;

import java.util.function.ToLongFunction;

import org.telegram.ui.Wallet.StickerItem;

/** A sort key; kind picks it. 5: a card sticker's draw order. 6: when a card sticker was placed. */
public final class SortKey implements ToLongFunction<Object> {
    public final int kind;

    public SortKey(int kind) {
        this.kind = kind;
    }

    @Override
    public long applyAsLong(Object value) {
        StickerItem item = (StickerItem) value;
        return kind == 6 ? item.placeOrder : item.drawOrder;
    }
}
