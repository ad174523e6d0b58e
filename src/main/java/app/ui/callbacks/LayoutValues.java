package app.ui.callbacks;

/** Shared layout numbers; task 23 reads them so that they are set up early. */
public final class LayoutValues {
    /** The base spacing unit, in dp. */
    public static final int baseValue = 4;

    private LayoutValues() {
    }
}
