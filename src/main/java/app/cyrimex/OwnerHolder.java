package app.cyrimex;

/**
 * Holds one EditorFragment reference and keeps no state of its own.
 */
public final class OwnerHolder {
    public final EditorFragment owner;

    public OwnerHolder(EditorFragment owner) {
        this.owner = owner;
    }
}
