package lists;

import java.util.concurrent.Callable;

import storage.Storage;

/** A block run on a store (kind 3: reads all of its values, as a map by key). */
public final class ScrollableList implements Callable<Object> {
    public final Object target;
    public final Object extra;
    public final int kind;

    public ScrollableList(Object target, Object extra, int kind) {
        this.target = target;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (kind == 3) {
            return ((Storage) target).data().asMap();
        }
        throw new IllegalStateException("kind " + kind);
    }
}
