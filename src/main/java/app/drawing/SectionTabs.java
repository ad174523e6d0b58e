/*
 * Shows a horizontally scrolling row of small tabs, one per section of the owner's sticker grid,
 * and keeps the selected tab in view. setSections rebuilds the row. A tab tap goes through
 * onPositionClick to selectTab, then scrolls the owner's grid through its fast scroller to that
 * section's offset. draw paints an optional pill-shaped backdrop from indicatorDelegate beneath
 * the tabs and an optional reveal animation from background on top of them.
 */
package app.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import app.dispatch.CacheHolder;
import org.telegram.messenger.e0_2;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.g61;

public final class SectionTabs extends HorizontalScrollView implements ClickPosition.PositionTarget {
    public final AnchorView owner;
    public final g61 sectionRow;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * -1 means no tab is selected; selectTab ignores a request for the index it already holds.
     */
    public int selectedIndex = -1;
    public float scrollFraction = Float.NaN;

    public IndicatorBackground background;
    /**
     * Its target is read as a ShareLinkFragment and its extra as a SectionTabs, whose screen
     * location and horizontal scale drive the backdrop.
     */
    public CacheHolder indicatorDelegate;

    public SectionTabs(AnchorView owner, Context context) {
        super(context);
        this.owner = owner;
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setFillViewport(true);
        // Without this the view could skip draw, and neither the backdrop nor the overlay would be
        // painted.
        setWillNotDraw(false);

        sectionRow = new g61(2, context, this);
        sectionRow.setOrientation(LinearLayout.HORIZONTAL);
        sectionRow.setGravity(Gravity.CENTER_VERTICAL);
        sectionRow.setPadding(e0_2.L(3.0F), 0, e0_2.L(3.0F), 0);
        addView(sectionRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        paint.setColor(0x5CFFFFFF);
    }

    public void setSections(ArrayList<ShareSection> sections) {
        sectionRow.removeAllViews();
        for (int i = 0; i < sections.size(); i++) {
            ShareSection section = sections.get(i);
            // A kind 2 section hands its first document to the tab, so such a section must not
            // have an empty document list.
            EmojiTabView tab = new EmojiTabView(owner, getContext(), section.kind,
                    section.kind == 2 ? (TLRPC.Document) section.documents.get(0) : null);
            tab.setOnClickListener(new ClickPosition(this, i, 0));
            tab.setContentDescription(section.title);
            sectionRow.addView(tab, new LinearLayout.LayoutParams(e0_2.L(34.0F), e0_2.L(30.0F)));
        }
        // Reset after the rebuild so the next selectTab call is not skipped as a repeat of an
        // index the old tabs held.
        selectedIndex = -1;
        scrollFraction = Float.NaN;
    }

    /** A tab was tapped: it is selected and the grid goes to its section's first row. */
    @Override
    public void onPositionClick(int position) {
        // The index is checked against the owner's sections rather than the tab count; setSections
        // keeps the two equal.
        if (position >= 0 && position < owner.sections.size()) {
            selectTab(position, true);
            owner.fastScroller.d(owner.sections.get(position).offset, 0, true, false);
        }
    }

    /// Selects the tab at `select` and scrolls the row so that it stays in view,
    /// smoothly when `animate` is set; otherwise the scroll fraction is reset too.
    public final void selectTab(int select, boolean animate) {
        if (select != selectedIndex && select >= 0 && select < sectionRow.getChildCount()) {
            selectedIndex = select;
            if (!animate) {
                scrollFraction = Float.NaN;
            }
            View tab = sectionRow.getChildAt(select);
            // The 30 units are slack around the tab. With a left edge of 200 and L(30) at 90, the
            // row scrolls to 110 whenever scrollX is greater than 110.
            int left = tab.getLeft() - e0_2.L(30.0F);
            int right = tab.getRight() + e0_2.L(30.0F);
            if (left < getScrollX()) {
                if (animate) {
                    smoothScrollTo(left, 0);
                } else {
                    scrollTo(left, 0);
                }
            } else if (right > getScrollX() + getWidth()) {
                // A padded right edge of 900 in a 600-wide view scrolls to 300. A tab already
                // inside both bounds causes no scroll.
                if (animate) {
                    smoothScrollTo(right - getWidth(), 0);
                } else {
                    scrollTo(right - getWidth(), 0);
                }
            }
            sectionRow.invalidate();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // Drawn before super.draw so the tabs are painted over the backdrop.
        if (indicatorDelegate != null) {
            float left = getScrollX();
            float right = getScrollX() + getWidth();
            float height = getHeight();
            ShareLinkFragment fragment = (ShareLinkFragment) indicatorDelegate.target;
            SectionTabs tabs = (SectionTabs) indicatorDelegate.extra;
            RectF outlineRect = fragment.outlineRect;
            int[] listViewLocation = fragment.tmpLocation5;
            int[] listLocation = fragment.tmpLocation3;
            Path clipPath = fragment.clipPath;
            RectF bounds = fragment.bounds;
            if (fragment.gridView != null && fragment.previewView != null) {
                // Uses scroll-relative coordinates because the canvas is already shifted by the
                // scroll. The insets shrink the visible area into the pill.
                bounds.set(left + fragment.insetHorizontal, 0 + fragment.insetTop, right - fragment.insetHorizontal, height - fragment.insetBottom);
                canvas.save();
                clipPath.rewind();
                clipPath.addRoundRect(bounds, bounds.height() / 2f, bounds.height() / 2f, Path.Direction.CW);
                canvas.clipPath(clipPath);
                tabs.getLocationOnScreen(listLocation);
                fragment.previewView.getLocationOnScreen(listViewLocation);
                // Clamped at 0.01 so that 1 / scale below never divides by zero.
                float scale = Math.max(.01f, tabs.getScaleX());
                canvas.translate(left, 0);
                canvas.scale(1 / scale, 1 / scale);
                // The rect is scaled up by the same factor the canvas is scaled down, so it lands
                // back on bounds. At scale 2, a left inset of 10 becomes 20 and is drawn at 10.
                outlineRect.set(
                        (bounds.left - left) * scale,
                        (bounds.top - 0) * scale,
                        (bounds.right - left) * scale,
                        (bounds.bottom - 0) * scale
                );
                int listX = listLocation[0];
                int previewX = listViewLocation[0];
                int listY = listLocation[1];
                int previewY = listViewLocation[1];
                Paint fillPaint = fragment.previewView.fillPaint;
                fillPaint.setColor(fragment.previewView.getFillColor());
                canvas.drawRect(outlineRect, fillPaint);
                // Restores before the overlay, so the overlay is not limited by the clip path.
                canvas.restore();
                if (fragment.overlayPaint == null) {
                    fragment.overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                }
                // Falls back to a translucent white when the preview has no palette.
                fragment.overlayPaint.setColor(fragment.previewView.palette != null ? fragment.previewView.palette.overlayColor : 0x33FFFFFF);
                canvas.drawRoundRect(bounds, bounds.height() / 2f, bounds.height() / 2f, fragment.overlayPaint);
            }
        }
        super.draw(canvas);
        if (background != null) {
            float left = getScrollX();
            float right = getScrollX() + getWidth();
            float height = getHeight();
            ShareLinkFragment fragment = background.fragment;
            RectF lt = fragment.dirtyRect;
            lt.set(left + fragment.insetHorizontal, 0 + fragment.insetTop, right - fragment.insetHorizontal, height - fragment.insetBottom);
            // Drawn after super.draw, so the reveal covers the tabs, over the same inset rect as
            // the backdrop.
            fragment.revealAnimation.draw(lt.height() / 2f, 1f, 0, canvas, lt);
        }
    }
}
