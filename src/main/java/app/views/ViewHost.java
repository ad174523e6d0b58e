package app.views;

/** Ties a view to the object that owns it. */
public class ViewHost {
    public final Object owner;

    public ViewHost(Object owner) {
        this.owner = owner;
    }
}
