package org.telegram.ui.Components;

/**
 * The debounced search step of a page (ci_2): kind 0 takes the typed query as the one loaded,
 * kind 1 as the one searched globally; the page then shows its state.
 */
public class th_2 implements Runnable {
    public final ci_2 page;
    public final int kind;

    public th_2(ci_2 page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            page.V = page.D;
            page.W = false;
        } else {
            page.e0 = page.D;
        }
        page.T();
    }
}
