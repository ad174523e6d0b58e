package app.handlers;

/** Who the actions of a link's options sheet are for (kind 20: a link tapped in the page editor). */
public final class SheetCallback {
    public final Object owner;
    public final int kind;

    public SheetCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
