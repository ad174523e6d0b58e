/*
 * Converts one page item into a heading block of a chosen level, then dismisses the popup that
 * offered it. Types 0 through 4 pick heading levels one through five, and any other value,
 * negatives included, picks level six. Each case passes a new, empty heading block to the owner's
 * page layout through convertBlock before dismissing, so the conversion runs before the menu
 * closes.
 */
package app.cyrimex;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.PollOption;

public final class HeadingInsertRunnable implements Runnable {
    /**
     * Heading choice: 0 gives pageBlockHeading1 and 4 gives pageBlockHeading5. Any value outside 0
     * to 4 gives pageBlockHeading6.
     */
    public final int type;
    public final EditorFragment owner;
    public final PageItem row;
    public final PollOption popup;

    public HeadingInsertRunnable(EditorFragment controller, PageItem item, PollOption menu, int headingType) {
        type = headingType;
        owner = controller;
        row = item;
        popup = menu;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                PageLayout pageLayout = owner.pageLayout;
                TL_iv.PageBlock block = new TL_iv.pageBlockHeading1();
                pageLayout.convertBlock(row, block);
                popup.dismiss();
                break;
            }
            case 1: {
                PageLayout pageLayout = owner.pageLayout;
                TL_iv.PageBlock block = new TL_iv.pageBlockHeading2();
                pageLayout.convertBlock(row, block);
                popup.dismiss();
                break;
            }
            case 2: {
                PageLayout pageLayout = owner.pageLayout;
                TL_iv.PageBlock block = new TL_iv.pageBlockHeading3();
                pageLayout.convertBlock(row, block);
                popup.dismiss();
                break;
            }
            case 3: {
                PageLayout pageLayout = owner.pageLayout;
                TL_iv.PageBlock block = new TL_iv.pageBlockHeading4();
                pageLayout.convertBlock(row, block);
                popup.dismiss();
                break;
            }
            case 4: {
                PageLayout pageLayout = owner.pageLayout;
                TL_iv.PageBlock block = new TL_iv.pageBlockHeading5();
                pageLayout.convertBlock(row, block);
                popup.dismiss();
                break;
            }
            // Catches every type outside 0 to 4, so 5 and -1 both convert to pageBlockHeading6.
            default:
                PageLayout pageLayout = owner.pageLayout;
                TL_iv.PageBlock block = new TL_iv.pageBlockHeading6();
                pageLayout.convertBlock(row, block);
                popup.dismiss();
                break;
        }
    }
}
