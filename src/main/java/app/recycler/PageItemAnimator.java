package app.recycler;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.cyrimex.PageLayout;

/** The page editor's row animations: rows fade and move, and the page redraws as each one ends. */
public class PageItemAnimator extends DefaultItemAnimator {
    public final PageLayout page;

    public PageItemAnimator(PageLayout page) {
        this.page = page;
    }

    @Override
    public void onAnimationFinished(RecyclerView.ViewHolder holder) {
        super.onAnimationFinished(holder);
        page.invalidate();
    }
}
