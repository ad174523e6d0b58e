package org.telegram.ui.Components;

import app.animation.listeners.CollectionHost;
import app.dispatch3.GiftCollections;
import app.dispatch3.GiftList;

/**
 * The short-named gift collections page: e the collections, n its tabs (d selects one), d the
 * gifts pinned to the top; f fills the list again and o redraws the header.
 */
public class cp0 extends CollectionHost {
    /** The collection tabs. */
    public static class Tabs {
        public int selected;

        /** Selects the tab at position (from is the one left, or -1). */
        public void d(int from, int position) {
            selected = position;
        }
    }

    public final GiftCollections e;
    public final Tabs n = new Tabs();
    public final GiftList d;
    /** The peer whose collections these are. */
    public final long dialogId;
    /** Whether the page is being rearranged (no collection menu then). */
    public boolean editing;
    /** The collection menu on screen, if any. */
    public PollOption menu;

    public cp0(org.telegram.ui.ActionBar.BaseFragment fragment, GiftCollections collections) {
        super(fragment, collections);
        this.e = collections;
        this.d = collections.getGifts(0);
        this.dialogId = collections.dialogId;
    }

    public void f(boolean animated) {
        refreshList(animated);
    }

    public void o() {
        refreshHeader();
    }

    /** The grid was laid out: the header, which follows its rows, is placed again. */
    public void p() {
        refreshHeader();
    }
}
