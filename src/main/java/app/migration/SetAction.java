/*
 * Enqueues an ImportQuery carrying value on the TaskStore for source.a, with applyPendingInOrder
 * false. Kind 0 keeps import variant 0, and any other kind, including updateState's pending-count
 * lookup, uses variant 1.
 */
package app.migration;

public final class SetAction implements TaskAction {

    public final com.google.android.gms.internal.cast.a_2 source;
    public final String value;
    public final int kind;

    public SetAction(com.google.android.gms.internal.cast.a_2 source, String value, int kind) {
        this.source = source;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void apply(TaskStore store, androidx.car.app.utils.a_2 callbacks) {
        switch (kind) {
            case 0:
                store.enqueue(source.a, false, new ImportQuery(store, value, 0), callbacks);
                break;
            default:
                store.enqueue(source.a, false, new ImportQuery(store, value, 1), callbacks);
                break;
        }
    }
}
