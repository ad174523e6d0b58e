/*
 * A Runnable that, when run, installs the stored item animator on the stored PageLayout. Each mode
 * value, including any not listed, leads to the same setItemAnimator call with the same two
 * objects.
 */
package app.cyrimex;

import app.recycler.PageItemAnimator;

public final class AnimatorSetter implements Runnable {
    public final int mode;
    public final PageItemAnimator animator;
    public final PageLayout recycler;

    public AnimatorSetter(PageLayout recycler, PageItemAnimator animator, int mode) {
        this.mode = mode;
        this.recycler = recycler;
        this.animator = animator;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> recycler.setItemAnimator(animator);
            case 1 -> recycler.setItemAnimator(animator);
            default -> recycler.setItemAnimator(animator);
        }
    }
}
