/*
 * A RecyclerView subclass that draws its children itself when stickyEnabled is set. Children that
 * implement SafeRunnable are grouped by their top edge and drawn through pooled StickyView
 * objects. Every other child is drawn directly, and all drawing is clipped to the band between
 * clipTop and clipBottom. StickyViews are matched to adapter positions from frame to frame, so a
 * header keeps the same object while it stays on screen. setLayoutManager creates the ci0 helper
 * that scrollToPositionSmooth uses for direct jumps.
 */
package app.tasks3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.drawing.ScrollHintListener;
import app.ui.callbacks.CallbackDispatcher;
import app.util.ListUtils;
import org.telegram.messenger.hy;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.ci0;

public final class StickyHeaderRecyclerView extends aj0 {
    /**
     * Groups of SafeRunnable children keyed by their top edge, rebuilt on every sticky frame.
     */
    public final SparseArray<ArrayList<View>> headersByTop;
    /**
     * Spare lists reused for headersByTop, so a frame does not allocate new ones.
     */
    public final ArrayList<ArrayList<View>> recycledLists;
    /**
     * Pool of detached StickyView objects, which dispatchDraw caps at three.
     */
    public final ArrayList<StickyView> recycledStickies;
    public final ArrayList<StickyView> activeStickies;
    public final ArrayList<StickyView> previousStickies;
    public final PorterDuffColorFilter tintFilter;
    public boolean stickyEnabled;
    public ci0 scrollHelper;
    /**
     * Vertical bounds of the drawn band. Both start at 0, which clips everything away until they
     * are set.
     */
    public float clipTop, clipBottom;
    /**
     * When true, children are grouped by getY, which includes translation, instead of by their
     * layout top.
     */
    public boolean useYPosition = false;

    public StickyHeaderRecyclerView(Context context) {
        super(context, null);
        this.headersByTop = new SparseArray<>();
        this.recycledLists = new ArrayList<>();
        this.recycledStickies = new ArrayList<>();
        this.activeStickies = new ArrayList<>();
        this.previousStickies = new ArrayList<>();
        this.tintFilter = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
    }

    public static void scrollToPositionSmooth(StickyHeaderRecyclerView recyclerView, int position, int offset) {
        if (recyclerView.scrollHelper != null && recyclerView.getLayoutManager() instanceof s4.r_2) {
            s4.r_2 m = (s4.r_2) recyclerView.getLayoutManager();
            View v = m.m(position);
            int firstVisible = m.L0();
            // Far jumps (or disabled animations) scroll directly instead of smoothly
            if ((v != null || Math.abs(position - firstVisible) <= m.J * 9.0F) && hy.c()) {
                OffsetSmoothScroller scroller = new OffsetSmoothScroller(0, recyclerView.getContext(), recyclerView);
                scroller.setTargetPosition(position);
                scroller.offset = offset;
                m.w0(scroller);
            } else {
                // b is 0 when the target lies after the first visible position and 1 otherwise,
                // and then d jumps there.
                recyclerView.scrollHelper.b = (m.L0() < position ? 0 : 1);
                recyclerView.scrollHelper.d(position, offset, false, false);
            }
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // An invisible view returns before the save below, so no restore is needed.
        if (getVisibility() != VISIBLE) return;
        int sc = canvas.getSaveCount();
        canvas.save();
        // At the end, restoreToCount undoes this save on the sticky path, and the single restore
        // undoes it on the other path.
        canvas.clipRect(0, clipTop, getWidth(), clipBottom);
        if (stickyEnabled) {
            if (!E1.isEmpty()) {
                B1.setBounds(E1);
                canvas.save();
                if (m2 != null) m2.accept(canvas);
                B1.draw(canvas);
                canvas.restore();
            }
            for (int i = 0; i < headersByTop.size(); i++) {
                ArrayList<View> l = headersByTop.valueAt(i);
                l.clear();
                recycledLists.add(l);
            }
            headersByTop.clear();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!(child instanceof SafeRunnable)) continue;
                // Children lying wholly outside the clip band take no part in sticky drawing.
                if (child.getY() >= clipBottom || child.getY() + child.getHeight() <= clipTop) continue;
                final int top = useYPosition ? ((int) child.getY()) : child.getTop();
                ArrayList<View> list = headersByTop.get(top);
                // SparseArray keeps its keys sorted, so the groups are later visited from the
                // smallest top upward.
                if (list == null) headersByTop.put(top, list = recycledLists.isEmpty() ? new ArrayList<>() : (ArrayList<View>) ListUtils.pop(1, recycledLists));
                list.add(child);
            }
            // Last frame's stickies move to previousStickies. Any that are matched below go back
            // to activeStickies, and the rest are released afterwards.
            previousStickies.clear();
            previousStickies.addAll(activeStickies);
            activeStickies.clear();
            canvas.save();
            canvas.clipRect(0, getPaddingTop(), getWidth(), getHeight() - getPaddingBottom());
            final long newTime = System.currentTimeMillis();
            for (int i = 0; i < headersByTop.size(); i++) {
                ArrayList<View> headers = headersByTop.valueAt(i);
                View firstView = headers.get(0);
                final int position = getChildAdapterPosition(firstView);
                StickyView sticker = null;
                for (int a = 0; a < previousStickies.size(); a++) {
                    if (previousStickies.get(a).adapterPosition == position) {
                        sticker = previousStickies.get(a);
                        previousStickies.remove(a);
                        break;
                    }
                }
                // Only a group with no matching sticky takes a pooled or new one, and only such
                // stickies are given a new position and run prepare().
                if (sticker == null) {
                    if (!recycledStickies.isEmpty()) {
                        sticker = (StickyView) ListUtils.pop(1, recycledStickies);
                    } else {
                        sticker = new StickyView(this);
                        sticker.setType(7);
                    }
                    sticker.adapterPosition = position;
                    sticker.prepare();
                }
                activeStickies.add(sticker);
                sticker.headerViews = headers;
                canvas.save();
                canvas.translate(firstView.getLeft(), firstView.getY());
                sticker.left = firstView.getLeft();
                // The width leaves the first view's left inset on both sides: a list 1080 wide
                // with a left of 24 gives 1032. A size of zero or less skips drawing.
                int fixedWidth = getMeasuredWidth() - (firstView.getLeft() * 2);
                int fixedHeight = firstView.getMeasuredHeight();
                if (fixedWidth > 0 && fixedHeight > 0) {
                    sticker.draw(canvas, newTime, fixedWidth, fixedHeight, getAlpha());
                }
                canvas.restore();
            }
            // Unmatched stickies fill the pool up to three after being detached; any beyond that
            // are recycled.
            for (int z = 0; z < previousStickies.size(); z++) {
                if (recycledStickies.size() < 3) {
                    recycledStickies.add(previousStickies.get(z));
                    previousStickies.get(z).headerViews = null;
                    previousStickies.get(z).detach();
                } else {
                    previousStickies.get(z).recycle();
                }
            }
            previousStickies.clear();
            // Non-SafeRunnable children are drawn by hand because super.dispatchDraw is not called
            // on this path. Children lying fully above or below the padded area are skipped.
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                if (view != null && !(view instanceof SafeRunnable)) {
                    if (view.getY() > (getHeight() - getPaddingBottom())) {
                        continue;
                    }
                    if (view.getY() + view.getHeight() < getPaddingTop()) {
                        continue;
                    }
                    canvas.save();
                    canvas.translate((int) view.getX(), (int) view.getY());
                    view.draw(canvas);
                    canvas.restore();
                }
            }
            canvas.restore();
            canvas.restoreToCount(sc);
        } else {
            // Without stickies the default drawing runs, still inside the clip band.
            super.dispatchDraw(canvas);
            canvas.restore();
        }
    }

    @Override
    public final void setLayoutManager(final RecyclerView.LayoutManager manager) {
        super.setLayoutManager(manager);
        // The helper is reset on each call, so only an s4.a0_2 manager gets a ci0, and otherwise
        // scrollToPositionSmooth does nothing.
        scrollHelper = null;
        if (manager instanceof s4.a0_2) {
            scrollHelper = new ci0(this, (s4.a0_2) manager);
            scrollHelper.i = new ScrollHintListener(this, 1);
            scrollHelper.h = new CallbackDispatcher(this, 23);
        }
    }
}
