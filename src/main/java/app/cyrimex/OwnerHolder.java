package app.cyrimex;

/**
 * Holds one AttachAlertOwner reference and keeps no state of its own.
 */
public final class OwnerHolder {
    public final AttachAlertOwner owner;

    public OwnerHolder(AttachAlertOwner owner) {
        this.owner = owner;
    }
}
