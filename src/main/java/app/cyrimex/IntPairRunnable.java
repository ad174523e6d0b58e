/*
 * Defers a call that passes two ints to a page layout. Kind 0 calls onRangeSelected, and any other
 * kind calls onRangeChanged.
 */
package app.cyrimex;

public final class IntPairRunnable implements Runnable {
    public final int kind;
    public final PageLayout page;
    public final int first;
    public final int second;

    /**
     * Watch the argument order: the last constructor argument is the kind, and the first two ints
     * become first and second.
     */
    public IntPairRunnable(PageLayout layout, int i, int i1, int i2) {
        kind = i2;
        page = layout;
        first = i;
        second = i1;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                int first = this.first;
                int second = this.second;
                page.onRangeSelected(first, second);
                break;
            }
            default: {
                int first = this.first;
                int second = this.second;
                page.onRangeChanged(first, second);
                break;
            }
        }
    }
}
