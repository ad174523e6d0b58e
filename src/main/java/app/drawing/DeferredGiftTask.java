/*
 * Runs one of two deferred jobs on a ChatThemeView, chosen by kind. Kind 0 preloads at most the
 * first nine unique gifts: first every model document attached to a gift, then the gift itself.
 * Any other kind reads the view's last touch as a tap on a six-by-six grid. When the tapped cell's
 * item is in the selection, it removes that item and has the view update.
 */
package app.drawing;

import android.graphics.RectF;

import java.util.ArrayList;

import org.telegram.messenger.e0_2;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;

public final class DeferredGiftTask implements Runnable {
    public final int kind;
    public final ChatThemeView target;

    public DeferredGiftTask(ChatThemeView target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ChatThemeView view = target;
                ArrayList<TL_stars.TL_starGiftUnique> list = view.uniqueGifts;
                // The bound is checked on each pass, so with twelve gifts only indices 0 to 8 are
                // preloaded, and with three gifts all three are.
                for (int i = 0; i < Math.min(list.size(), 9); i++) {
                    TL_stars.TL_starGiftUnique gift = list.get(i);
                    ArrayList<TL_stars.StarGiftAttribute> attributes = gift.attributes;
                    int size = attributes.size();
                    for (int j = 0; j < size; j++) {
                        TL_stars.StarGiftAttribute attribute = attributes.get(j);
                        if (attribute instanceof TL_stars.starGiftAttributeModel) {
                            TLRPC.Document document = ((TL_stars.starGiftAttributeModel) attribute).document;
                            if (document != null) {
                                // A gift with several model attributes gets one preload call for
                                // each non-null document.
                                view.preloadGiftModel(gift.id, document);
                            }
                        }
                    }
                    view.preloadGift(gift);
                }
                break;
            }
            default: {
                ChatThemeView view = target;
                ArrayList<String> selected = view.selectedItems;
                // Acts only when the reveal is at least half done, the mode is 1 and the touch was
                // not already consumed.
                if (!(view.revealProgress < 0.5f) && view.mode == 1 && !view.touchConsumed) {
                    float touchX = view.touchX;
                    float touchY = view.touchY;
                    int width = view.getWidth();
                    // The 28 units cover the 14-unit margin on each side, and six cells share the
                    // rest. Width 1000 with L(28) at 84 gives cells of about 152.7.
                    int margins = e0_2.L(28.0f);
                    float cellSize = (width - margins) / 6.0f;
                    // Adds the scroll offset so the row is measured in grid content. The check
                    // below against gridRect.top uses the raw touchY.
                    float y = touchY + view.scrollOffset;
                    RectF gridRect = view.gridRect;
                    float offsetY = y - (gridRect.top + e0_2.L(16.0f));
                    int cell = -1;
                    if (!(offsetY < 0.0f)) {
                        int leftMargin = e0_2.L(14.0f);
                        if (!(touchX < leftMargin) && !(touchY < gridRect.top + e0_2.L(8.0f))) {
                            // Row × 6 + column. With offsetY 400 and x 350 past the left margin,
                            // row 2 and column 2 give cell 14. A tap past the sixth column, or
                            // anything outside 0..35, becomes -1.
                            cell = ((int) (offsetY / cellSize)) * 6 + ((int) ((touchX - e0_2.L(14.0f)) / cellSize));
                            // The column test is needed because the index alone hides overflow:
                            // column 7 of row 0 gives 7, which would pass as row 1, column 1.
                            if (cell < 0 || cell >= 36 || (int) ((touchX - e0_2.L(14.0f)) / cellSize) >= 6) {
                                cell = -1;
                            }
                        }
                    }
                    if (cell >= 0 && selected.contains(ChatThemeView.gridItems[cell])) {
                        // Only the last matching entry is removed, so an item listed twice stays
                        // selected once.
                        int indexOf = selected.lastIndexOf(ChatThemeView.gridItems[cell]);
                        if (indexOf >= 0) {
                            selected.remove(indexOf);
                            view.onSelectionChanged();
                            view.refreshGrid();
                        }
                    }
                }
                break;
            }
        }
    }
}
