/*
 * Shows a formula block as a rendered bitmap inside a horizontal scroller, tinted with the theme's
 * text color. While a text selection spans its row, it also draws a highlight. bind stores the
 * item and host, renders the pageBlockMath source through LatexImage, and shows the result; it
 * shows nothing when the source is empty or rendering fails. computeBounds supplies one rectangle
 * for both the touch area and the selection highlight, so the two always match. Color changes are
 * picked up lazily in onDraw by comparing the current text color with the one last applied.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.TextSettings;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.ThemeDelegate;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextBlockCell;
import org.telegram.ui.Cells.TextSelectable;

import layout.LayoutParamsFactory;
import layout.RectFactory;

public final class MathBlockView extends BaseBlockView implements ThemeDelegate, TextSelectable, RowHolderView {
    public TextSelectionHost textHost;
    /**
     * False until updateColors first applies the tint. The first call therefore sets a filter even
     * when the color equals the initial 0.
     */
    public boolean colorApplied;
    public Bitmap bitmap;
    public final Paint paint = new Paint(1);
    public int currentColor = 0;
    /**
     * Reused scratch array for computeBounds, holding left, top, right and bottom, so drawing and
     * touch collection need no new array per call.
     */
    public final int[] bounds = new int[4];
    public final ThemeResourceProvider theme;
    public final ImageView imageView;
    public final HorizontalScrollView scrollView;

    public MathBlockView(Context context, ThemeResourceProvider theme) {
        super(context);
        this.theme = theme;
        setWillNotDraw(false);
        setInsets(AndroidUtilities.dp(16.0F), AndroidUtilities.dp(6.0F), AndroidUtilities.dp(16.0F), AndroidUtilities.dp(6.0F));
        imageView = new ImageView(context);
        ViewGroup group = new FrameLayout(context);
        group.addView(imageView, new FrameLayout.LayoutParams(-2, -2, 17));
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setClipToPadding(false);
        scrollView.setPadding(0, 0, 0, 0);
        scrollView.setFillViewport(true);
        scrollView.addView(group, new FrameLayout.LayoutParams(-2, -2));
        addView(scrollView, LayoutParamsFactory.frame(-1, -2, 16));
        updateColors();
    }

    /**
     * Returns the formula source only when the bound item holds a pageBlockMath. Any other block,
     * or no item, gives null.
     */
    private String getSource() {
        PageItem item = block;
        if (item != null) {
            TL_iv.PageBlock pageBlock = item.block;
            if (pageBlock instanceof TL_iv.pageBlockMath) {
                return ((TL_iv.pageBlockMath) pageBlock).source;
            }
        }
        return null;
    }

    @Override
    public final void addColorKeys(HashSet set) {
        set.add(Theme.selectionBackgroundKey);
        set.add(Theme.textColorKey);
    }

    public final void bind(PageItem item, TextSelectionHost host) {
        block = item;
        textHost = host;
        bindBlock(item);
        // The old bitmap is cleared and the scroll reset first. A view reused for another item
        // then never shows the previous formula, even when the new render fails.
        bitmap = null;
        scrollView.scrollTo(0, 0);
        String source = getSource();
        if (!TextUtils.isEmpty(source)) {
            // Render size is the current font size plus 4, converted to pixels.
            LatexImage image = LatexImage.render(source, AndroidUtilities.dp(TextSettings.fontSize + 4), false);
            if (image != null) {
                bitmap = image.bitmap;
            }
        }
        imageView.setImageBitmap(bitmap);
        invalidate();
    }

    public PageItem getRow() {
        return block;
    }

    /**
     * When the formula is wider than the scroller, the rectangle spans the whole padded width.
     * Otherwise it is centered on the bitmap width plus 4 dp on each side; with no bitmap it takes
     * half the view width, at least 1. Example: with a 400 px view, a 100 px bitmap and dp(4) = 8,
     * left is 150 and the rectangle runs from 142 to 258.
     */
    public final void computeBounds(int[] out) {
        int paddingTop = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        if (this.bitmap != null && imageView.getWidth() > scrollView.getWidth()) {
            out[0] = getPaddingLeft();
            out[1] = paddingTop;
            out[2] = getWidth() - getPaddingRight();
            out[3] = bottom;
            return;
        }
        Bitmap bitmap = this.bitmap;
        int width;
        if (bitmap != null) {
            width = bitmap.getWidth();
        } else {
            width = Math.max(1, getWidth() / 2);
        }
        int left = (getWidth() - width) / 2;
        out[0] = left - AndroidUtilities.dp(4.0F);
        out[1] = paddingTop;
        out[2] = AndroidUtilities.dp(4.0F) + (left + width);
        out[3] = bottom;
    }

    @Override
    public final void addTouchRects(ArrayList list) {
        int[] rect = bounds;
        computeBounds(rect);
        list.add(RectFactory.create(rect[0], rect[1], rect[2], rect[3]));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Re-tints when the theme's text color has changed since the last updateColors.
        if (currentColor != Theme.getColor(Theme.textColorKey, theme)) {
            updateColors();
        }
        // The highlight needs a bitmap, a host, an active selection and a RecyclerView parent. The
        // adapter position must also be valid, since a detached view gets -1.
        if (bitmap != null && textHost != null) {
            TextBlockCell textSelectionHelper = textHost.listView.getTextSelectionHelper();
            if (textSelectionHelper != null && textSelectionHelper.isSelectionActive() && this.getParent() instanceof RecyclerView) {
                int position = ((RecyclerView) getParent()).getChildAdapterPosition(this);
                // highlight the formula while it lies inside the selected range
                if (position >= 0 && position >= textSelectionHelper.startRow && position <= textSelectionHelper.endRow) {
                    int[] rect = bounds;
                    computeBounds(rect);
                    canvas.drawRoundRect(
                            rect[0], rect[1], rect[2], rect[3],
                            AndroidUtilities.dp(4.0F), AndroidUtilities.dp(4.0F),
                            paint
                    );
                }
            }
        }
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // The width spec is rebuilt from the offered size with its mode fixed to the given
        // constant. Height is passed through unchanged.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthSpec), 1073741824), heightSpec);
    }

    @Override
    public final void updateColors() {
        int colorKey = Theme.selectionBackgroundKey;
        ThemeResourceProvider theme = this.theme;
        int color = Theme.getColor(colorKey, theme);
        paint.setColor(color);
        int newColor = Theme.getColor(Theme.textColorKey, theme);
        // The color filter is rebuilt only on the first call or when the text color has changed.
        // The selection paint color is set on every call.
        if (!colorApplied || newColor != currentColor) {
            colorApplied = true;
            currentColor = newColor;
            PorterDuffColorFilter filter = new PorterDuffColorFilter(currentColor, PorterDuff.Mode.SRC_IN);
            imageView.setColorFilter(filter);
        }
        invalidate();
    }
}
