package gifts;

import app.dispatch3.StarGiftSheet;

/** The star-gift sheet that a step to the previous or next gift acts on. */
public final class GiftHolder {
    public final StarGiftSheet sheet;

    public GiftHolder(StarGiftSheet sheet) {
        this.sheet = sheet;
    }
}
