package core;

/** A badge on a user's profile, with its label. */
public final class Badge {
    public final String label;

    public Badge(String label) {
        this.label = label;
    }
}
