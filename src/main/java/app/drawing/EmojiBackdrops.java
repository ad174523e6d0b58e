package app.drawing;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_stars;

/** The backdrops that a share theme can pick, by index: their ids and their palettes. */
public final class EmojiBackdrops {
    /** Null until the backdrops are loaded. */
    public static long[] ids;
    public static PaletteColor[] palettes;

    public static void setBackdrops(ArrayList<TL_stars.starGiftAttributeBackdrop> backdrops) {
        if (backdrops == null) {
            ids = null;
            palettes = null;
            return;
        }
        long[] newIds = new long[backdrops.size()];
        PaletteColor[] newPalettes = new PaletteColor[backdrops.size()];
        for (int i = 0; i < backdrops.size(); i++) {
            TL_stars.starGiftAttributeBackdrop b = backdrops.get(i);
            newIds[i] = b.backdrop_id;
            newPalettes[i] = new PaletteColor(b.center_color | 0xFF000000, b.edge_color | 0xFF000000, b.pattern_color | 0xFF000000, (b.pattern_color & 0xFFFFFF) | 0x33000000);
        }
        ids = newIds;
        palettes = newPalettes;
    }
}
