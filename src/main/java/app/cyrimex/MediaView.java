package app.cyrimex;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.ImageReceiver;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * The row of a media block: a photo or video, or the items of a collage (two to a row) or a
 * slideshow (one at a time, swiped through). Each item shows its photo or the video's thumbnail
 * once the file is on the device; until then a plain tile stands in its place.
 */
public class MediaView extends FrameLayout {
    public final ThemeResourceProvider resourcesProvider;
    /** The block shown. */
    public PageItem item;
    /** The page that the row belongs to, or null before it is bound. */
    public PageEditorRef editorRef;
    /** The media items shown: the gallery's items, or the block itself. */
    public final ArrayList<PageItem> items = new ArrayList<>();
    private final ArrayList<ImageReceiver> images = new ArrayList<>();
    /** One tap target over each item's tile: a tap opens the menu of that item. */
    public final ArrayList<View> itemViews = new ArrayList<>();
    /** The slideshow's item on screen, and how far it is dragged. */
    public int selectedIndex;
    public float scrollOffset;
    public final GestureTracker gestureTracker = new GestureTracker();
    public final ExpandAnimator expandAnimator = new ExpandAnimator();
    /** Whether a collage shows all its items, rather than its first row. */
    public boolean expanded = true;
    /** Whether touches swipe the slideshow. */
    public boolean interactive;
    /** Set on a narrow row, where an item's menu always opens below it. */
    public boolean compactMode;
    public ValueAnimator scrollAnimator;
    public VelocityTracker velocityTracker;
    public int dragState;
    public float dragOffset;
    private final Paint tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MediaView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        setWillNotDraw(false);
        menuKey = galleryKey("\u22EF", 1);
        layoutKey = galleryKey("\u21C4", 2);
    }

    /** A gallery's keys over its top end corner: its block menu, and slideshow or collage. */
    public final View menuKey;
    public final View layoutKey;

    private View galleryKey(String label, int kind) {
        android.widget.TextView key = new android.widget.TextView(getContext());
        key.setText(label);
        key.setGravity(android.view.Gravity.CENTER);
        key.setTextColor(0xffffffff);
        key.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(14), 0x99000000));
        key.setOnClickListener(new BlockClickListener(this, kind));
        key.setVisibility(GONE);
        addView(key);
        return key;
    }

    /** A touch's start, for telling a swipe from a tap. */
    public static final class GestureTracker {
        public float downX;
        public boolean dragging;

        public void reset() {
            downX = 0;
            dragging = false;
        }
    }

    /** A value that moves to its target, at once or over 200 ms. */
    public final class ExpandAnimator {
        /** Starts unfolded, as a collage starts expanded. */
        public float value = 1f;
        private ValueAnimator animator;

        public void animateTo(boolean animated, float target) {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            if (!animated || value == target) {
                value = target;
                requestLayout();
                return;
            }
            animator = ValueAnimator.ofFloat(value, target).setDuration(200);
            animator.addUpdateListener(a -> {
                value = (float) a.getAnimatedValue();
                requestLayout();
            });
            animator.start();
        }
    }

    /** The row's media items with their upload state, in the gallery's order. */
    public java.util.List<MediaBlock> getMediaBlocks() {
        ArrayList<MediaBlock> blocks = new ArrayList<>();
        if (item != null && item.document != null) {
            for (Object media : item.document) {
                if (media instanceof MediaBlock) {
                    blocks.add((MediaBlock) media);
                }
            }
        }
        return blocks;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /** The media items of the row's block, each with its image. */
    public void bindItem(PageItem row) {
        items.clear();
        for (ImageReceiver image : images) {
            image.clearImage();
        }
        images.clear();
        if (row != null && PageLayout.isGalleryBlock(row.block)) {
            ArrayList<TL_iv.PageBlock> blocks = row.block instanceof TL_iv.pageBlockCollage
                    ? ((TL_iv.pageBlockCollage) row.block).items : ((TL_iv.pageBlockSlideshow) row.block).items;
            for (TL_iv.PageBlock block : blocks) {
                items.add(new PageItem(block, 0, 0, row.id));
            }
        } else if (row != null) {
            items.add(row);
        }
        if (row != null && (row.document == null || row.document.size() != items.size())) {
            // Each media item gets its state once, kept with the row: its spoiler and its media.
            row.document = new ArrayList<>();
            for (PageItem media : items) {
                MediaBlock state = new MediaBlock();
                if (media.block instanceof TL_iv.pageBlockPhoto) {
                    state.spoiler = ((TL_iv.pageBlockPhoto) media.block).spoiler;
                    state.photo = MediaCache.photosById.get(((TL_iv.pageBlockPhoto) media.block).photo_id);
                } else if (media.block instanceof TL_iv.pageBlockVideo) {
                    state.spoiler = ((TL_iv.pageBlockVideo) media.block).spoiler;
                    state.document = MediaCache.documentsById.get(((TL_iv.pageBlockVideo) media.block).video_id);
                }
                state.state = 2;
                row.document.add(state);
            }
        }
        for (PageItem media : items) {
            ImageReceiver image = new ImageReceiver(this);
            File file = imageFile(media.block);
            if (file != null && file.exists()) {
                image.setImage(file, null);
            }
            images.add(image);
        }
        menuKey.setVisibility(row != null && PageLayout.isGalleryBlock(row.block) ? VISIBLE : GONE);
        layoutKey.setVisibility(menuKey.getVisibility());
        while (itemViews.size() > items.size()) {
            removeView(itemViews.remove(itemViews.size() - 1));
        }
        while (itemViews.size() < items.size()) {
            View target = new View(getContext());
            target.setOnClickListener(new BlockClickListener(this, 0));
            itemViews.add(target);
            // under the gallery's keys
            addView(target, 0);
        }
    }

    /** The file of the photo's largest size or the video's thumbnail, or null. */
    private static File imageFile(TL_iv.PageBlock block) {
        ArrayList<TLRPC.PhotoSize> sizes = null;
        if (block instanceof TL_iv.pageBlockPhoto) {
            TLRPC.Photo photo = MediaCache.photosById.get(((TL_iv.pageBlockPhoto) block).photo_id);
            sizes = photo == null ? null : photo.sizes;
        } else if (block instanceof TL_iv.pageBlockVideo) {
            TLRPC.Document video = MediaCache.documentsById.get(((TL_iv.pageBlockVideo) block).video_id);
            sizes = video == null ? null : video.thumbs;
        }
        TLObject size = sizes == null ? null : FileLoader.getClosestPhotoSizeWithSize(sizes, AndroidUtilities.getPhotoSize(false), false, null, false);
        return size == null ? null : FileLoader.getPathToAttach(size, null, true, false);
    }

    /** Drops the drag and fling of the last bind. */
    public void clearState() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        dragState = 0;
        dragOffset = 0;
    }

    /** Lays the items out again for the block's kind (after a collage became a slideshow, say). */
    public void rebuildLayout(boolean keepSelection) {
        bindItem(item);
        if (!keepSelection || selectedIndex >= items.size()) {
            selectedIndex = 0;
        }
    }

    private boolean isSlideshow() {
        return item != null && item.block instanceof TL_iv.pageBlockSlideshow;
    }

    private int columns() {
        return isSlideshow() || items.size() < 2 ? 1 : 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int content = width - getPaddingLeft() - getPaddingRight();
        int columns = columns();
        int tile = content / columns;
        int rows = isSlideshow() ? 1 : (items.size() + columns - 1) / columns;
        if (!isSlideshow() && rows > 1) {
            // Folded, a collage shows its first row; unfolding brings in the rest.
            rows = 1 + Math.round((rows - 1) * expandAnimator.value);
        }
        int height = Math.max(1, rows) * (columns == 1 ? content * 3 / 4 : tile) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
        int tileHeight = columns == 1 ? content * 3 / 4 : tile;
        for (View target : itemViews) {
            target.measure(MeasureSpec.makeMeasureSpec(tile, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(tileHeight, MeasureSpec.EXACTLY));
        }
        int key = MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(28), MeasureSpec.EXACTLY);
        menuKey.measure(key, key);
        layoutKey.measure(key, key);
    }

    /** Each tap target lies over its item's tile; in a slideshow only the shown item's is there. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int columns = columns();
        for (int i = 0; i < itemViews.size(); i++) {
            View target = itemViews.get(i);
            int slot = isSlideshow() ? 0 : i;
            boolean shown = !isSlideshow() || i == selectedIndex;
            target.setVisibility(shown ? VISIBLE : GONE);
            int x = getPaddingLeft() + (slot % columns) * target.getMeasuredWidth();
            int y = getPaddingTop() + (slot / columns) * target.getMeasuredHeight();
            target.layout(x, y, x + target.getMeasuredWidth(), y + target.getMeasuredHeight());
        }
        int size = AndroidUtilities.dp(28);
        int end = right - left - getPaddingRight() - AndroidUtilities.dp(6);
        int keyTop = getPaddingTop() + AndroidUtilities.dp(6);
        menuKey.layout(end - size, keyTop, end, keyTop + size);
        layoutKey.layout(end - size * 2 - AndroidUtilities.dp(6), keyTop, end - size - AndroidUtilities.dp(6), keyTop + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int content = getWidth() - getPaddingLeft() - getPaddingRight();
        int columns = columns();
        int tileWidth = content / columns;
        int tileHeight = columns == 1 ? content * 3 / 4 : tileWidth;
        int gap = AndroidUtilities.dp(2);
        tilePaint.setColor(Theme.getColor(Theme.colorHintText, resourcesProvider) & 0x33FFFFFF);
        for (int i = 0; i < images.size(); i++) {
            int slot;
            if (isSlideshow()) {
                if (i != selectedIndex) {
                    continue;
                }
                slot = 0;
            } else {
                slot = i;
            }
            float left = getPaddingLeft() + (slot % columns) * tileWidth + (isSlideshow() ? scrollOffset : 0);
            float top = getPaddingTop() + (slot / columns) * tileHeight;
            if (top + tileHeight > getHeight()) {
                break;
            }
            ImageReceiver image = images.get(i);
            // An item behind a spoiler shows only its tile.
            boolean hidden = item != null && item.document != null && i < item.document.size()
                    && item.document.get(i) instanceof MediaBlock && ((MediaBlock) item.document.get(i)).spoiler;
            if (image.hasImageSet() && !hidden) {
                image.setImageCoords(left + gap, top + gap, tileWidth - gap * 2, tileHeight - gap * 2);
                image.draw(canvas);
            } else {
                canvas.drawRect(left + gap, top + gap, left + tileWidth - gap, top + tileHeight - gap, tilePaint);
            }
        }
    }

    /** A swipe across a slideshow is the row's, not the tapped item's: the row takes it over. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!interactive || !isSlideshow() || items.size() < 2) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            gestureTracker.reset();
            gestureTracker.downX = event.getX();
            return false;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE || Math.abs(event.getX() - gestureTracker.downX) <= AndroidUtilities.dp(8)) {
            return false;
        }
        // The move that starts the swipe reaches only this method: it drags the row here.
        scrollOffset = event.getX() - gestureTracker.downX;
        gestureTracker.dragging = true;
        return true;
    }

    /** A swipe across a slideshow shows the next or the previous item. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!interactive || !isSlideshow() || items.size() < 2) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                gestureTracker.reset();
                gestureTracker.downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset = event.getX() - gestureTracker.downX;
                gestureTracker.dragging |= Math.abs(scrollOffset) > AndroidUtilities.dp(8);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (gestureTracker.dragging && Math.abs(scrollOffset) > getWidth() / 4f) {
                    selectedIndex = Math.max(0, Math.min(items.size() - 1, selectedIndex + (scrollOffset < 0 ? 1 : -1)));
                    // the tap target follows the item shown
                    requestLayout();
                }
                scrollOffset = 0;
                gestureTracker.reset();
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
