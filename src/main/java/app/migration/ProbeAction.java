/*
 * Chooses a ReadQuery variant from kind and enqueues it on the TaskStore for source.a, with
 * applyPendingInOrder false. Kind 0 selects query 2, kind 1 selects query 3, and any other kind,
 * including updateState's kind 2, selects query 1.
 */
package app.migration;

public final class ProbeAction implements TaskAction {

    public final com.google.android.gms.internal.cast.a_2 source;
    public final int kind;

    public ProbeAction(com.google.android.gms.internal.cast.a_2 source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final void apply(TaskStore store, androidx.car.app.utils.a_2 callbacks) {
        switch (kind) {
            case 0:
                store.enqueue(source.a, false, new ReadQuery(store, 2), callbacks);
                break;
            case 1:
                store.enqueue(source.a, false, new ReadQuery(store, 3), callbacks);
                break;
            default:
                store.enqueue(source.a, false, new ReadQuery(store, 1), callbacks);
                break;
        }
    }
}
