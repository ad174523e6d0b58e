/*
 * Renders one NFT entry as a frame holding a rounded image and a vertical title/subtitle column.
 * It switches between a 58dp list row and a 112dp grid tile, where the image fills the cell and
 * the text column is hidden. Static helpers pull an attribute value or a web-image location out of
 * a TL_wallet.nftItem for code that binds data. Colors come from the supplied theme provider: text
 * colors are set in updateColors, while an optional tint drawable and its background shape are
 * recolored lazily in onDraw when the accent color changes.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLocationFactory;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.WebFileLocation;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import layout.LayoutParamsFactory;

public final class NftItemView extends FrameLayout implements org.telegram.ui.ActionBar.ThemeDelegate {

    /**
     * Gives other classes access to the private setGrid.
     */
    public static void applyGrid(NftItemView view, boolean grid) {
        view.setGrid(grid);
    }

    /**
     * Scans item.attributes in order and returns the value of the first attribute whose trait_type
     * equals type, returning null when none match. Because TextUtils.equals is used, a null type
     * matches a null trait_type.
     */
    public static String getAttributeValue(TL_wallet.nftItem item, String type) {
        for (TL_wallet.nftAttribute attr : item.attributes) {
            if (TextUtils.equals(attr.trait_type, type)) {
                return attr.value;
            }
        }
        return null;
    }

    // Uses the small image when asked for and present, otherwise the full image with the small one as fallback.
    public static ImageLocationFactory getImageLocation(TL_wallet.nftItem item, boolean preferThumb) {
        TLRPC.WebDocument d;
        if (preferThumb && item.image_small != null) {
            d = item.image_small;
        } else if (item.image != null) {
            d = item.image;
        } else {
            d = item.image_small;
        }
        // d is null only when both image fields are null, so callers must handle a null location.
        if (d == null) {
            return null;
        }
        return ImageLocationFactory.forWebFile(WebFileLocation.of(d));
    }

    public final TextView titleView;

    public final TextView subtitleView;

    public final org.telegram.ui.Components.RoundImageView imageView;

    public final ThemeResourceProvider theme;

    /**
     * Last accent color applied to tintDrawable. It starts at 0, so the first onDraw with a
     * non-zero accent color triggers a recolor.
     */
    public int lastColor;

    /**
     * Recoloring in onDraw happens only when both this and backgroundShape are non-null.
     */
    public Drawable tintDrawable;

    public ShapeDrawable backgroundShape;

    /**
     * grid selects the tile or row layout and the measured height; showDivider draws a 1px line
     * along the bottom edge.
     */
    public boolean grid, showDivider;

    public NftItemView(Context context, ThemeResourceProvider theme) {
        super(context);
        this.theme = theme;

        // FrameLayout skips onDraw by default; without this the divider and the tint refresh in
        // onDraw would never run.
        setWillNotDraw(false);

        imageView = new org.telegram.ui.Components.RoundImageView(context);
        imageView.setRoundRadius(AndroidUtilities.dp(8f));
        // In list mode the image is 46dp square and 15dp from the left. The text column below
        // starts at 71dp (15 + 46 + a 10dp gap), so the two never overlap.
        addView(imageView, LayoutParamsFactory.createFrame(46, 46, Gravity.LEFT | Gravity.CENTER_VERTICAL, 15, 0, 0, 0));

        LinearLayout vg = new LinearLayout(context);
        vg.setOrientation(LinearLayout.VERTICAL);
        vg.setGravity(Gravity.CENTER_VERTICAL);
        addView(vg, LayoutParamsFactory.createFrame(-1, -1, Gravity.FILL_VERTICAL | Gravity.FILL_HORIZONTAL, 71, 0, 20, 0));

        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setIncludeFontPadding(false);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        vg.addView(titleView, LayoutParamsFactory.createLinear(-1, 20));

        subtitleView = new TextView(context);
        subtitleView.setSingleLine(true);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setIncludeFontPadding(false);
        subtitleView.setGravity(Gravity.CENTER_VERTICAL);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        LinearLayout.LayoutParams lp = LayoutParamsFactory.createLinearMargins(0, 2, 0, 0, -1, 18);
        vg.addView(subtitleView, lp);
        // Applies the initial text colors from the theme once both text views exist.
        updateColors();
    }

    private void setGrid(boolean grid) {
        // The early return stops repeated calls with the same mode from resetting the layout
        // params and forcing a relayout.
        if (this.grid == grid) {
            return;
        }
        this.grid = grid;
        // Grid mode makes the image fill the cell with 3.33dp side margins, 4dp vertical margins
        // and 11dp corners. List mode restores the constructor's 46dp layout with 8dp corners.
        LayoutParams lp = grid
                ? LayoutParamsFactory.createFrame(-1, -1, Gravity.FILL, 3.33F, 4, 3.33F, 4)
                : LayoutParamsFactory.createFrame(46, 46, Gravity.LEFT | Gravity.CENTER_VERTICAL, 15, 0, 0, 0);
        imageView.setLayoutParams(lp);
        imageView.setRoundRadius(AndroidUtilities.dp(grid ? 11 : 8));

        ((View) this.titleView.getParent()).setVisibility(grid ? GONE : VISIBLE);
    }

    @Override
    public final void addColorKeys(HashSet set) {
        set.add(Theme.key_textPrimary);
        set.add(Theme.key_textSecondary);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The color filter and the 10%-alpha background are rebuilt only when the accent color
        // differs from lastColor, so no new PorterDuffColorFilter is created on every frame.
        if (tintDrawable != null && backgroundShape != null) {
            int tintColor = Theme.getColor(Theme.key_iconAccent, theme);
            if (tintColor != lastColor) {
                lastColor = tintColor;
                tintDrawable.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
                Theme.setDrawableColor(Theme.multAlpha(0.1F, tintColor), backgroundShape);
                if (imageView != null) {
                    imageView.invalidate();
                }
            }
        }
        if (showDivider) {
            // The divider is inset 71dp on the start side to line up with the text column. In LTR
            // it runs from dp(71) to the full width; in RTL it runs from 0 to width minus dp(71).
            int left = LocaleController.isRTL ? 0 : AndroidUtilities.dp(71);
            int right = getWidth() - (LocaleController.isRTL ? AndroidUtilities.dp(71) : 0);
            canvas.drawRect(left, getHeight() - 1, right, getHeight(), Theme.dividerPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is kept but forced to EXACTLY. The height is fixed at dp(112) in grid mode or
        // dp(58) in list mode, whatever the content measures.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(grid ? 112 : 58), MeasureSpec.EXACTLY));
    }

    @Override
    public final void updateColors() {
        // Sets a transparent background so whatever is behind the item shows through.
        setBackgroundColor(0);
        titleView.setTextColor(Theme.getColor(Theme.key_textPrimary, theme));
        subtitleView.setTextColor(Theme.getColor(Theme.key_textSecondary, theme));
    }
}
