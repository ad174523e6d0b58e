package app.dispatch3;

import org.telegram.tgnet.tl.TL_stars;

/** Run once the unique gift's dialog closes (kind 2): the gift sheet shows the gift again. */
public final class MutationInfo implements Runnable {
    public final StarGiftSheet sheet;
    public final TL_stars.TL_starGiftUnique gift;
    public final int kind;

    public MutationInfo(StarGiftSheet sheet, TL_stars.TL_starGiftUnique gift, int kind) {
        this.sheet = sheet;
        this.gift = gift;
        this.kind = kind;
    }

    @Override
    public void run() {
        sheet.refreshList(true);
    }
}
