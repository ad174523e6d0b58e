/*
 * Base frame for the host's pages: it creates a full-size container whose first child is a fade
 * view, and leaves the list and action bar for subclasses to assign. contentTop finds the highest
 * visible list row, and updateActionBarOffset pins the action bar to it; subclasses override both
 * to add their own scaling and offsets.
 */
package app.chatinfo;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import attachmenu.FadeBackgroundView;

import layout.LayoutParamsFactory;

import app.dispatch2.ItemScrollListener;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.Easing;
import org.telegram.ui.Components.FragmentView;
import org.telegram.ui.Components.ListItem;

import s4.d1_2;

public abstract class BasePageLayout extends FrameLayout {
    /**
     * Null until a subclass constructor assigns it; setupAnimator and contentTop dereference it,
     * so both must run only after that.
     */
    public FragmentView listView;
    public final HostFragment host;
    public final FrameLayout container;
    public boolean loaded;
    public ActionBar actionBar;
    public final FadeBackgroundView fadeView;

    public BasePageLayout(HostFragment host, Context context) {
        super(context);
        this.host = host;
        this.container = new FrameLayout(context);
        this.container.setPadding(0, 0, 0, 0);
        this.container.setClipToPadding(true);
        this.addView(this.container, LayoutParamsFactory.createFrame(-1, -1, 119));
        this.fadeView = new FadeBackgroundView(this.getContext());
        this.fadeView.setupColorKey(Theme.key_fadeBackground);
        this.fadeView.setFadeZoneBottom(AndroidUtilities.navigationBarHeight + AndroidUtilities.dp(72.0F));
        this.fadeView.setFadeHeightBottom(AndroidUtilities.dp(24.0F));
        this.fadeView.setFadeZoneTop(AndroidUtilities.statusBarHeight + AndroidUtilities.dp(64.0F));
        this.fadeView.offsetAnimator.setValue(-AndroidUtilities.dp(20.0F), false);
        this.container.addView(this.fadeView, LayoutParamsFactory.createFrameMatchParent());
    }

    /**
     * Must be called after listView is set, as the subclasses do at the end of their constructors;
     * it adds a scroll listener and installs a PageItemAnimator bound to this page.
     */
    public final void setupAnimator() {
        this.listView.j(new ItemScrollListener(this, 23));
        PageItemAnimator animator = new PageItemAnimator(this);
        animator.n(350L);
        animator.o(Easing.DEFAULT);
        animator.C = false;
        animator.m = false;
        this.listView.setItemAnimator(animator);
    }

    public float contentTop() {
        // Starts at the display height, so with no qualifying row the result is the full screen
        // height and the action bar is translated down to it.
        float top = AndroidUtilities.displaySize.y;
        for (int i = 0; i < this.listView.getChildCount(); ++i) {
            View child = this.listView.getChildAt(i);
            d1_2 holder = (d1_2) this.listView.getChildViewHolder(child);
            if (holder == null) continue;
            int position = holder.b();
            ListItem item = this.listView.adapter.getItem(position);
            // Rows without a holder or an item, and rows of view type 99, are skipped and never
            // raise the top.
            if (item == null || item.viewType == 99) continue;
            float t = (float)this.container.getPaddingTop();
            float y = child.getY();
            // Example: rows at y 120 and 300, with the container's top padding of 0 set in the
            // constructor, give min(120, 300) = 120.
            top = Math.min(y + t, top);
        }
        return top;
    }

    public void updateActionBarOffset() {
        float top = this.contentTop();
        if (this.actionBar != null) {
            // Clamped so the action bar never rises above the status bar height, even when rows
            // scroll higher.
            this.actionBar.setTranslationY((float)Math.max(AndroidUtilities.statusBarHeight, top));
        }
    }
}
