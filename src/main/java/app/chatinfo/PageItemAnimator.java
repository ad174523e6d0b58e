/*
 * Item animator for one page's list; its t override accepts every holder by returning true. Its
 * other overrides only request redraws: each invalidates the host fragment view and the page
 * container, and the one that takes a holder also invalidates the list.
 */
package app.chatinfo;

import s4.d1_2;
import s4.j_2;

public final class PageItemAnimator extends j_2 {
    public final BasePageLayout page;

    public PageItemAnimator(BasePageLayout page) {
        this.page = page;
    }

    @Override
    public final boolean t(d1_2 holder) {
        return true;
    }

    @Override
    public final void M() {
        page.host.fragmentView.invalidate();
        page.container.invalidate();
    }

    @Override
    public final void O() {
        page.host.fragmentView.invalidate();
        page.container.invalidate();
    }

    @Override
    public final void P(d1_2 holder) {
        page.host.fragmentView.invalidate();
        page.container.invalidate();
        page.listView.invalidate();
    }

    @Override
    public final void Q() {
        page.host.fragmentView.invalidate();
        page.container.invalidate();
    }
}
