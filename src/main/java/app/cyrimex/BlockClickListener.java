/*
 * Handles clicks on a media block's views, and the stored kind picks one of three actions. Kind 0
 * opens a popup for the tapped media entry with a spoiler toggle and a delete entry, each run
 * through SpoilerRunnable. Kind 1 records the holder's page item as pending on the page layout and
 * opens the block menu. Any other kind swaps a gallery block between slideshow and collage. Every
 * branch needs the holder's editorRef and item to be set, or the click does nothing. The swap
 * flushes history before it replaces the block and commits after, then resets the item's view so
 * its old scroll and drag state does not carry over.
 */
package app.cyrimex;

import android.animation.ValueAnimator;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.PollOption;
import org.zenlygram.android.R;

public final class BlockClickListener implements View.OnClickListener {
    /**
     * Selects the action in onClick: 0 for the entry popup, 1 for the block menu, any other value
     * for the gallery swap.
     */
    public final int kind;
    public final MediaView holder;

    public BlockClickListener(MediaView view, int i) {
        kind = i;
        holder = view;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        MediaView holder = this.holder;
        switch (kind) {
            case 0: {
                ArrayList list = holder.itemViews;
                // Position of the clicked view among the holder's item views. It is -1 when the
                // view is not in the list, and the bounds check below turns that into no action.
                int indexOf = list.indexOf(view);
                if (holder.editorRef != null && holder.item != null) {
                    List list1 = holder.getMediaBlocks();
                    // The index must be valid for both the block list and the view list, because
                    // both are read with it. For example, with 3 views but 2 blocks, a tap on the
                    // third view does nothing.
                    if (indexOf < 0 || indexOf >= list1.size() || indexOf >= list.size()) {
                        break;
                    }
                    MediaBlock block = (MediaBlock) list1.get(indexOf);
                    PageEditorRef editorRef = holder.editorRef;
                    View view1 = (View) list.get(indexOf);
                    PollOption popup = editorRef.pageView.blockMenu.createPopupFor(view1);
                    // The first entry's icon and label follow the block's current spoiler flag.
                    // The same entry therefore offers to turn the spoiler off when it is on and on
                    // when it is off.
                    boolean spoilerOn = block.spoiler;
                    popup.addItem(spoilerOn ? R.drawable.msg_spoiler_off : R.drawable.msg_spoiler,
                            LocaleController.getString(spoilerOn ? 2131751431 : 2131751155, null),
                            new SpoilerRunnable(holder, block, 0), false);
                    popup.addItem(R.drawable.msg_delete, LocaleController.getString(2131751599, null),
                            new SpoilerRunnable(holder, block, 1), true);
                    // Passes a negative vertical offset of 38 dp for the popup relative to the
                    // anchor view.
                    popup.setOffset(0.0F, -AndroidUtilities.dp(38.0F));
                    // In compact mode the popup is pinned below the anchor with no vertical
                    // margin, instead of picking its side itself.
                    if (holder.compactMode) {
                        popup.autoPosition = false;
                        popup.showBelow = true;
                        popup.verticalMargin = 0;
                    }
                    popup.show();
                    break;
                }
                break;
            }
            case 1: {
                PageEditorRef editorRef = holder.editorRef;
                if (editorRef != null) {
                    PageItem item = holder.item;
                    if (item != null) {
                        PageLayout layout = editorRef.pageView;
                        // The pending item is set before the menu opens, so it is already in place
                        // when the menu shows.
                        layout.pendingMediaItem = item;
                        layout.blockMenu.open(0);
                    }
                }
                break;
            }
            default: {
                PageEditorRef editorRef = holder.editorRef;
                if (editorRef != null) {
                    PageItem item = holder.item;
                    if (item != null) {
                        PageLayout layout = editorRef.pageView;
                        // Only gallery blocks are switched; for any other block the click does
                        // nothing.
                        if (PageLayout.isGalleryBlock(item.block)) {
                            PageHistory history = layout.history;
                            if (history != null) {
                                // Pending history is flushed before the block is replaced, and
                                // commitNow below records the change afterward. Both steps are
                                // skipped when the layout has no history.
                                history.flushPending();
                            }
                            // switch between slideshow and collage, keeping items and caption
                            ArrayList list = PageLayout.getGalleryItems(item.block);
                            TL_iv.PageBlock original = item.block;
                            TL_iv.PageCaption caption = original.caption;
                            TL_iv.PageBlock block;
                            if (original instanceof TL_iv.pageBlockSlideshow) {
                                TL_iv.pageBlockCollage collage = new TL_iv.pageBlockCollage();
                                block = collage;
                                // A null item list becomes an empty list, so the new block never
                                // holds null items.
                                collage.items = list == null ? new ArrayList<>() : list;
                                block.caption = caption;
                            } else {
                                TL_iv.pageBlockSlideshow slideshow = new TL_iv.pageBlockSlideshow();
                                block = slideshow;
                                slideshow.items = list == null ? new ArrayList<>() : list;
                                block.caption = caption;
                            }
                            item.block = block;
                            PageHistory history2 = layout.history;
                            if (history2 != null) {
                                history2.commitNow();
                            }
                            // The view is looked up again by item, so the reset below acts on
                            // whichever view shows the item now, which need not be the clicked
                            // one.
                            View view1 = layout.findViewForItem(item);
                            if (view1 instanceof MediaView) {
                                MediaView mediaView = (MediaView) view1;
                                // Cancels any running scroll animation and lets the parent
                                // intercept touches again, so a gesture under way on the old
                                // layout does not continue into the new one.
                                ValueAnimator animator = mediaView.scrollAnimator;
                                if (animator != null) {
                                    animator.cancel();
                                    mediaView.scrollAnimator = null;
                                }
                                if (mediaView.getParent() != null) {
                                    mediaView.getParent().requestDisallowInterceptTouchEvent(false);
                                }
                                // Recycles the velocity tracker and sets drag state and offset to
                                // zero. It then rebuilds the layout and asks for a new layout pass
                                // and a redraw for the new block type.
                                VelocityTracker tracker = mediaView.velocityTracker;
                                if (tracker != null) {
                                    tracker.recycle();
                                    mediaView.velocityTracker = null;
                                }
                                mediaView.dragState = 0;
                                mediaView.dragOffset = 0.0F;
                                mediaView.rebuildLayout(true);
                                mediaView.requestLayout();
                                mediaView.invalidate();
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
