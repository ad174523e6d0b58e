package app.collect;

/** One element of a counted set with how many times it is in it. */
public final class PendingConnectTask {
    public final Object element;
    private final int count;

    public PendingConnectTask(Object element, int count) {
        this.element = element;
        this.count = count;
    }

    public int count() {
        return count;
    }
}
