package org.telegram.messenger.voip;

/**
 * The end of one span load (short name), on the main thread: the load under this key is over, so
 * it is taken off the text's loads; a span that was put on the text has the text redrawn where it
 * is shown.
 */
public final class r_2 implements Runnable {
    public final ph.i_2 holder;
    public final long key;
    public final ph.f_2 entry;
    public final int index;
    public final boolean applied;
    public final j4.d0_2 result;

    public r_2(ph.i_2 holder, long key, ph.f_2 entry, int index, boolean applied, j4.d0_2 result) {
        this.holder = holder;
        this.key = key;
        this.entry = entry;
        this.index = index;
        this.applied = applied;
        this.result = result;
    }

    @Override
    public void run() {
        synchronized (ph.j_2.d_2) {
            if (holder.b.get(key) == entry) {
                holder.b.remove(key);
            }
        }
    }
}
