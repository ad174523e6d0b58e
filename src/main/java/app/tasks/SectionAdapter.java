package app.tasks;

import android.util.SparseIntArray;

import app.dispatch3.SectionIndex;

/**
 * A sectioned list whose rows' places are worked out off the main thread: each request has a
 * number, and only the answer to the latest one is kept (positions: row id to place, and the
 * place to show, scrollTo); onChanged then redraws the list.
 */
public class SectionAdapter {
    public int requestId;
    public SparseIntArray positions = new SparseIntArray();
    public final SectionIndex scrollTo = new SectionIndex();
    public Runnable onChanged;

    /** The places worked out for request id (chatinfo's BlurResultTask kind 16 hands them over). */
    public void applyPositions(int id, SparseIntArray positions, SectionIndex index) {
        if (id != requestId) {
            return;
        }
        this.positions = positions;
        if (index != null) {
            scrollTo.section = index.section;
            scrollTo.position = index.position;
        }
        if (onChanged != null) {
            onChanged.run();
        }
    }
}
