package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.b10;
import org.telegram.messenger.c10;
import org.telegram.messenger.w00;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

import java.util.ArrayList;

/**
 * A screen made of a bar with a title and one list of {@link d31} rows. A subclass fills the rows
 * in {@link #a0}, names the screen in {@link #b0} and handles taps in {@link #c0} and long presses
 * in {@link #d0}.
 */
public abstract class t31 extends BaseFragment {
    /** The list. */
    public w31 a;
    /** Reset to -1 on each layout of the list. */
    public int c = -1;
    public ActionBar simpleActionBar;

    public t31() {
        super();
    }

    public t31(android.os.Bundle args) {
        super(args);
    }

    /** Puts the rows into the list. */
    public abstract void a0(ArrayList<d31> items, r31 adapter);

    /** The title. */
    public abstract CharSequence b0();

    /** A tap on a row. */
    public abstract void c0(d31 item, View view);

    /** A long press on a row; whether it was handled. */
    public abstract boolean d0(d31 item, View view);

    public boolean useSimpleActionBar() {
        return false;
    }

    public aj0 getListViewForSimpleGlass() {
        return a;
    }

    /** Makes the list; on each of its layouts {@link #c} goes back to -1. */
    protected w31 createList(w00 fillItems, b10 onClick, c10 onLongClick) {
        return new w31(this, fillItems, onClick, onLongClick) {
            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                super.onLayout(changed, l, t, r, b);
                c = -1;
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public View createView(Context context) {
        actionBar = new ActionBar(context, getResourceProvider());
        actionBar.setTitle(b0());
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        simpleActionBar = actionBar;
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray, getResourceProvider()));
        a = createList((items, adapter) -> a0((ArrayList<d31>) items, (r31) adapter),
                (item, view, position, x, y) -> c0((d31) item, (View) view),
                (item, view, position, x, y) -> d0(item, view));
        frame.addView(a, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, 0, 0, 56, 0, 0));
        frame.addView(actionBar, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        fragmentView = frame;
        return fragmentView;
    }
}
