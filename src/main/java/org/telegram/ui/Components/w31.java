package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import org.telegram.messenger.b10;
import org.telegram.messenger.c10;
import org.telegram.messenger.w00;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/**
 * A list of {@link d31} rows: its adapter {@link #f3} is filled by a callback, and taps and long
 * presses on the rows go to the given callbacks.
 */
public class w31 extends GlassListView {
    /** The adapter. */
    public final r31 f3;
    private final b10 onClick;
    private final c10 onLongClick;

    public w31(BaseFragment fragment, w00 fillItems, b10 onClick, c10 onLongClick) {
        this(fragment.getContext(), fragment.getCurrentAccount(), fragment.getClassGuid(), false, fillItems, onClick, onLongClick,
                fragment.getResourceProvider());
    }

    public w31(Context context, int currentAccount, int classGuid, boolean dialog, w00 fillItems, b10 onClick, c10 onLongClick, ThemeResourceProvider resourcesProvider) {
        this(context, currentAccount, classGuid, dialog, fillItems, onClick, onLongClick, resourcesProvider, 1, LinearLayoutManager.VERTICAL);
    }

    public w31(Context context, int currentAccount, int classGuid, boolean dialog, w00 fillItems, b10 onClick, c10 onLongClick,
               ThemeResourceProvider resourcesProvider, int spanCount, int orientation) {
        super(context, resourcesProvider);
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        setLayoutManager(spanCount > 1 ? new GridLayoutManager(context, spanCount, orientation, false)
                : new LinearLayoutManager(context, orientation == 0 ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
        f3 = createAdapter(context, currentAccount, classGuid, dialog, fillItems, resourcesProvider);
        setAdapter(f3);
        setOnItemClickListener((view, position) -> {
            d31 item = f3.G(position);
            if (item != null && this.onClick != null) {
                this.onClick.l(item, view, position, 0f, 0f);
            }
        });
        setOnItemLongClickListener((OnItemLongClickListener) (view, position) -> {
            d31 item = f3.G(position);
            if (item == null || this.onLongClick == null) {
                return false;
            }
            Boolean handled = this.onLongClick.a(item, view, position, 0f, 0f);
            return handled != null && handled;
        });
    }

    /** Makes the adapter; called while this list is being built. */
    protected r31 createAdapter(Context context, int currentAccount, int classGuid, boolean dialog, w00 fillItems, ThemeResourceProvider resourcesProvider) {
        return new r31(this, context, currentAccount, classGuid, dialog, fillItems, resourcesProvider);
    }

    @Override
    protected boolean isClickable(int position) {
        return f3.isClickable(position);
    }

    /** The shown view of the row with the given id, or null. */
    public View C1(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            d31 item = f3.G(getChildAdapterPosition(child));
            if (item != null && item.d == id) {
                return child;
            }
        }
        return null;
    }

    /** The background that a menu over the row view gives it (U0): the rows' own colour. */
    public android.graphics.drawable.Drawable U0(View view, boolean clip) {
        return new android.graphics.drawable.ColorDrawable(org.telegram.ui.ActionBar.Theme.getColor(org.telegram.ui.ActionBar.Theme.key_windowBackgroundWhite, f3.resourcesProvider));
    }

    /** Fills the rows again. */
    /** The room around the list's sections, and whether a sections decorator may draw them. */
    public int sectionsHorizontalPadding;
    public int sectionsVerticalPadding;
    public boolean captureSectionsDecoratorAllowed;

    public void t1(int horizontal, int vertical, boolean animated) {
        sectionsHorizontalPadding = horizontal;
        sectionsVerticalPadding = vertical;
        setPadding(horizontal, vertical, horizontal, vertical);
    }

    public void setCaptureSectionsDecoratorAllowed(boolean allowed) {
        captureSectionsDecoratorAllowed = allowed;
    }

    /** Told that the rows were filled again (s1). */
    public void G1() {
    }

    /** Told that the list has laid out the rows of a refill (a subclass may follow up). */
    public void L1() {
    }

    /** The press colour of the row at position, or null for the list's own. */
    public Integer V0(int position) {
        return null;
    }

    /** Told of the scroll state (RecyclerView.SCROLL_STATE_*). */
    public void l0(int state) {
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        l0(state);
    }

    /** Hands this list to task once, after its next layout. */
    public void runOnLayout(org.telegram.messenger.d10 task) {
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                removeOnLayoutChangeListener(this);
                task.a(w31.this);
            }
        });
        requestLayout();
    }

    /** Flashes the row shown at position, to show where a link or a search led. */
    public void highlightRow(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return;
        }
        View row = holder.itemView;
        android.graphics.drawable.ColorDrawable flash = new android.graphics.drawable.ColorDrawable(
                org.telegram.ui.ActionBar.Theme.multAlpha(0.2f, org.telegram.ui.ActionBar.Theme.getColor(org.telegram.ui.ActionBar.Theme.key_windowBackgroundWhiteBlueText4)));
        row.setForeground(flash);
        android.animation.ObjectAnimator fade = android.animation.ObjectAnimator.ofInt(flash, "alpha", 255, 0);
        fade.setStartDelay(400);
        fade.setDuration(800);
        fade.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (row.getForeground() == flash) {
                    row.setForeground(null);
                }
            }
        });
        fade.start();
    }

    /** Drops the taps still waiting to be delivered (a drag has begun). */
    public void I0(boolean uncheck) {
        cancelPendingInputEvents();
    }

    public void s1() {
        f3.O(true);
        G1();
        runOnLayout(list -> L1());
    }

    /** Whether rows get the window background colour (the adapter's choice). */
    public void setSectionsDrawBackground(boolean value) {
        f3.r = value;
        f3.notifyDataSetChanged();
    }
}
