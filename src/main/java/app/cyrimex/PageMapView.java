/*
 * Shows a page's map block as a static map image with an editable caption below it, inside a list
 * row. setRowData binds a PageItem and its listener; onMeasure sizes the map from the block's w
 * and h, and onLayout places the image, a transparent click target and the caption. updateMapImage
 * requests the image once width and height are known, and a cache key of coordinates and dp size
 * stops the same request from repeating. The key is cleared on binding and on attach so the image
 * is requested again. onDraw paints a fill and placeholder icon, then the image, a pin for one
 * provider, and a selection tint.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLocationFactory;
import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.MapUrlBuilder;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.ThemeDelegate;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.ViewLayoutUtils;
import org.telegram.ui.Cells.TextBlockCell;
import org.telegram.ui.Cells.TextSelectable;
import org.zenlygram.android.R;

import app.autolink.MultiAdapter;
import handlers.MapClickListener;
import viewlayout.LayoutParamsFactory;

public final class PageMapView extends BaseBlockView implements
        ThemeDelegate, TextSelectable, RowHolderView {

    public static final int TYPE_MAP = 0;

    public final int currentAccount;
    public final ThemeResourceProvider resourcesProvider;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final ImageReceiver imageReceiver;
    public final Drawable mapDrawable;
    public final View clickView;
    public final CaptionEditor captionLayout;
    /**
     * Height of the map area in pixels, set by onMeasure and read by layout, drawing and loading;
     * it is 0 until the first measure, which keeps updateMapImage from loading early.
     */
    public int mapHeight;
    public PageListener listener;
    /** The row shown. */
    public PageItem dr;
    /**
     * Key of the last image request, as latitude_longitude_WIDTHxHEIGHT in dp; null makes the next
     * updateMapImage request again.
     */
    public String lastGeoKey;
    /**
     * Provider of the account at the last image request; onDraw reads it to decide whether to
     * paint the pin.
     */
    public int mapProvider;
    /**
     * Created on the first draw that needs a pin, then reused.
     */
    public Drawable pinDrawable;

    public PageMapView(int account, Context context, ThemeResourceProvider rp) {
        super(context);
        currentAccount = account;
        resourcesProvider = rp;
        // A ViewGroup skips onDraw by default, so without this the fill, map, pin and selection
        // tint would not paint.
        setWillNotDraw(false);
        labelPaint.setTextSize(AndroidUtilities.dp(15));
        labelPaint.setTextAlign(Paint.Align.CENTER);

        imageReceiver = new ImageReceiver(this);

        // mutate() gives this view its own drawable state, so the color filter set in updateColors
        // does not tint other uses of the same icon.
        mapDrawable = getContext().getResources()
                .getDrawable(R.drawable.msg_map).mutate();

        setInsets(
                AndroidUtilities.dp(16), AndroidUtilities.dp(6),
                AndroidUtilities.dp(16), AndroidUtilities.dp(4)
        );

        clickView = new View(context);
        clickView.setOnClickListener(
                new MapClickListener(this, 19)
        );
        // The click target covers only the map area; onLayout sets its bounds to the image
        // rectangle.
        addView(clickView, LayoutParamsFactory.createFrame(
                -1, -2,
                Gravity.LEFT | Gravity.TOP
        ));

        captionLayout = new CaptionEditor(
                context,
                rp,
                new MultiAdapter(
                        this, 23
                )
        );
        addView(
                captionLayout.editText,
                LayoutParamsFactory.createFrame(
                        -2, -2,
                        Gravity.LEFT | Gravity.TOP
                )
        );
        updateColors();
    }

    /**
     * Returns the bound row's block when it is a map block, or null when no row is bound or the
     * block has another type; measuring, loading and drawing all branch on this null.
     */
    private TL_iv.pageBlockMap getMap() {
        PageItem row = dr;
        if (row != null) {
            TL_iv.PageBlock b = row.block;
            if (b instanceof TL_iv.pageBlockMap) {
                return (TL_iv.pageBlockMap) b;
            }
        }
        return null;
    }

    @Override
    public final boolean hitTest(int x, int y) {
        // Hit testing goes to the caption editor; the map area is not tested here.
        return captionLayout.hitTest(x, y);
    }

    @Override
    public final void addColorKeys(HashSet keys) {
        keys.add(Theme.colorFill);
        keys.add(Theme.colorStroke);
        keys.add(Theme.colorSelection);
        keys.add(Theme.colorText);
    }

    @Override
    public final void saveText() {
        captionLayout.saveText();
    }

    @Override
    public final int getSelectionOffset() {
        return 0;
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The caption is drawn after the children, so it is painted above the click view.
        super.dispatchDraw(canvas);
        captionLayout.draw(canvas);
    }

    /**
     * Binds a new row. lastGeoKey is reset before updateMapImage so the image is requested again
     * even for the same coordinates, then layout and redraw are requested because mapHeight
     * depends on the new block's size.
     */
    public final void setRowData(PageItem row,
                                 PageListener listener) {
        dr = row;
        this.listener = listener;
        bindBlock(row);
        lastGeoKey = null;
        captionLayout.updateText();
        updateMapImage();
        requestLayout();
        invalidate();
    }

    /** The map of the item opens: the page's host shows the location sheet for the block. */
    public void openMap(PageItem item, PageListener listener) {
        // Does nothing unless the item is non-null and the listener is a PageAdapter whose page
        // has an action listener set.
        if (listener instanceof PageAdapter && item != null && ((PageAdapter) listener).page.actionListener != null) {
            ((PageAdapter) listener).page.actionListener.onBlockSelected(item);
        }
    }

    @Override
    public EditableText getCaptionEditText() {
        return captionLayout.editText;
    }

    @Override
    public PageItem getRow() {
        return dr;
    }

    /**
     * Without a map block holding a TL_geoPoint, the image and key are cleared. Before the first
     * measure (width or mapHeight 0) it returns without loading. Pixel sizes are turned into dp
     * for the key and the request: 1080 x 600 px at density 3 gives 360x200.
     */
    public final void updateMapImage() {
        TL_iv.pageBlockMap map = getMap();
        if (map == null || !(map.geo instanceof TLRPC.TL_geoPoint)) {
            imageReceiver.clearImage();
            lastGeoKey = null;
            return;
        }
        int w = getMeasuredWidth();
        int h = mapHeight;
        if (w <= 0 || h <= 0) return;
        int iw = (int) (w / AndroidUtilities.density);
        int ih = (int) (h / AndroidUtilities.density);
        String key = map.geo.lat + "_" + map.geo._long
                + "_" + iw + "x" + ih;
        // Same coordinates and size as the last request, so nothing is reloaded; this keeps
        // repeated onLayout passes cheap.
        if (key.equals(lastGeoKey)) return;
        lastGeoKey = key;
        mapProvider = AccountHub.getAccount(currentAccount).provider;
        // Provider 2 loads a plain map image by URL; the pin is drawn over it in onDraw
        if (mapProvider == 2) {
            // The scale passed to the URL builder is the density rounded up and capped at 2:
            // density 2.75 rounds to 3 and is capped to 2, and density 1.5 gives 2.
            imageReceiver.setImage(
                    ImageLocationFactory.create(MapUrlBuilder.build(
                            map.geo, iw, ih,
                            15, Math.min(2,
                                    (int) Math.ceil(AndroidUtilities.density))
                    )),
                    null, null, null, null, 0);
        } else {
            // Other providers get a static map location for the same coordinates and dp size.
            imageReceiver.setImageLocation(
                    AndroidUtilities.getStaticMapLocation(
                            currentAccount,
                            map.geo.lat, map.geo._long,
                            iw, ih, true, 15, -1
                    ),
                    null, null, null, 0L);
        }
    }

    @Override
    public final void collectTextLayouts(
            ArrayList result) {
        captionLayout.collectTextLayout(result);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        imageReceiver.onAttachedToWindow();
        // Clearing the key makes the request run again after the view returns to the window,
        // instead of counting the image as already requested.
        lastGeoKey = null;
        updateMapImage();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        imageReceiver.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (getMap() != null) {
            // The fill and the centered map icon are painted first, so they show wherever the
            // image has not drawn over them.
            canvas.drawRect(imageReceiver.getImageX(),
                    imageReceiver.getImageY(),
                    imageReceiver.getDrawRight(),
                    imageReceiver.getDrawBottom(), fillPaint);
            int cx = (int) imageReceiver.getCenterX();
            int cy = (int) imageReceiver.getCenterY();
            if (mapDrawable != null) {
                int dx = ViewLayoutUtils
                        .computeDrawableEndX(
                                2,
                                cx, mapDrawable
                        );
                int dy = ViewLayoutUtils
                        .computeDrawableBottomY(
                                2,
                                cy, mapDrawable
                        );
                mapDrawable.setBounds(
                        dx, dy,
                        dx + mapDrawable
                                .getIntrinsicWidth(),
                        dy + mapDrawable
                                .getIntrinsicHeight()
                );
                mapDrawable.draw(canvas);
            }
            TL_iv.pageBlockMap map = getMap();
            if (map != null && map.geo instanceof TLRPC.TL_geoPoint) {
                imageReceiver.draw(canvas, null);

                // The pin appears only once the image has loaded, and its alpha follows the
                // receiver's currentAlpha so it fades in with the image.
                if (mapProvider == 2
                        && imageReceiver.isImageLoaded()) {
                    if (pinDrawable == null) {
                        pinDrawable = getContext().getResources()
                                .getDrawable(R.drawable.map_pin)
                                .mutate();
                    }
                    // The pin is drawn at 80% of its intrinsic size, centered horizontally with
                    // its bottom edge on the image center: a 40x50 pin becomes 32x40 and starts at
                    // centerX - 16, centerY - 40.
                    float pinScale = 0.8F;
                    int pinW = (int) (pinDrawable.getIntrinsicWidth() * pinScale);
                    int pinH = (int) (pinDrawable.getIntrinsicHeight() * pinScale);
                    int px = (int) (imageReceiver.getCenterX() - pinW / 2f);
                    int py = (int) (imageReceiver.getCenterY() - pinH);
                    pinDrawable.setAlpha((int) (imageReceiver.currentAlpha * 255));
                    pinDrawable.setBounds(px, py, px + pinW, py + pinH);
                    pinDrawable.draw(canvas);
                }
            }
        }

        if (listener != null) {
            // The listener must be a PageAdapter here, since its page supplies the text selection
            // helper.
            TextBlockCell selHelper = ((PageAdapter) listener).page.getTextSelectionHelper();
            if (selHelper != null && selHelper.isSelectionActive() && getParent() instanceof RecyclerView) {
                int pos = ((RecyclerView) getParent()).getChildAdapterPosition(this);
                // The row is tinted only when its adapter position is after selectionStart and no
                // later than selectionEnd: with start 3 and end 6, positions 4, 5 and 6 are
                // tinted. Only the map area is covered, not the caption.
                if (pos >= 0 && pos > selHelper.selectionStart && pos <= selHelper.selectionEnd) {
                    canvas.drawRect(getPaddingLeft(), getPaddingTop(), (getWidth() - getPaddingRight()), getPaddingTop() + mapHeight, selectionPaint);
                }
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int inL = getPaddingLeft();
        int inRi = getPaddingRight();
        int ww = r - l;
        int iw = Math.max(0, ww - inL - inRi);
        imageReceiver.setImageCoords(inL, getPaddingTop(), iw, mapHeight);
        clickView.layout(inL, getPaddingTop(), inL + iw, getPaddingTop() + mapHeight);
        captionLayout.layoutView(inL, inRi, ww, getPaddingTop() + mapHeight);
        updateMapImage();
    }

    @Override
    public final void onMeasure(int wms, int hms) {
        // Map height follows the block's aspect ratio within the padded width maxW, as (maxW -
        // 32dp) * h / w, clamped to 120dp..420dp. At density 1 with maxW 360 and a 600x400 block,
        // 328 * 400 / 600 = 218. A block without a positive size gets 200dp minus the vertical
        // padding.
        int width = MeasureSpec.getSize(wms);
        int maxW = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        TL_iv.pageBlockMap map = getMap();
        if (map != null && map.w > 0 && map.h > 0) {
            int maxImgWidth = maxW - AndroidUtilities.dp(32);
            // The product is taken in long so a large width times h cannot overflow int before the
            // division.
            int computed = (int) ((long) maxImgWidth * map.h / map.w);
            mapHeight = Math.min(computed, AndroidUtilities.dp(420));
            mapHeight = Math.max(mapHeight, AndroidUtilities.dp(120));
        } else {
            mapHeight = AndroidUtilities.dp(200) - getPaddingTop() - getPaddingBottom();
        }

        int captionH = captionLayout.measureHeight(
                getPaddingLeft(), getPaddingRight(), width
        );

        int iwSpec = MeasureSpec.makeMeasureSpec(
                maxW, MeasureSpec.EXACTLY);
        int ihSpec = MeasureSpec.makeMeasureSpec(
                mapHeight, MeasureSpec.EXACTLY);
        clickView.measure(iwSpec, ihSpec);

        // The total height stacks the padding, the map and the caption; the width takes the spec
        // size as given.
        setMeasuredDimension(width, getPaddingTop() + mapHeight + captionH + getPaddingBottom());
    }

    @Override
    public final void updateColors() {
        fillPaint.setColor(
                Theme.getColor(Theme.colorFill, resourcesProvider));
        borderPaint.setColor(Theme.getColor(Theme.colorStroke, resourcesProvider));
        selectionPaint.setColor(Theme.getColor(Theme.colorSelection, resourcesProvider));
        // The label paint and the placeholder icon both use the text color at 50% alpha.
        labelPaint.setColor(
                Theme.withAlpha(0.50f, Theme.getColor(Theme.colorText, resourcesProvider)));
        mapDrawable.setColorFilter(new PorterDuffColorFilter(
                Theme.withAlpha(0.50f, Theme.getColor(Theme.colorText, resourcesProvider)),
                PorterDuff.Mode.SRC_IN
        ));
        if (captionLayout != null) captionLayout.applyTheme();
    }
}
