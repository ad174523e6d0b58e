package taskviews;

/** A peer being looked up by name for its owner; once resolved, the owner's view is updated. */
public class PeerLookup {
    public final PeerLookupOwner owner;
    public boolean resolved;
    public final Runnable onUpdate;

    public PeerLookup(PeerLookupOwner owner, Runnable onUpdate) {
        this.owner = owner;
        this.onUpdate = onUpdate;
    }

    public void update() {
        if (onUpdate != null) {
            onUpdate.run();
        }
    }
}
