package app.drawing;

/** The colours of a share theme: the backdrop's two colours, its accent and the pattern's overlay. */
public final class PaletteColor {
    public final int primary;
    public final int secondary;
    public final int accent;
    public final int overlayColor;
    public final int backgroundColor;
    /** Tells palettes apart: the same colours give the same hash. */
    public final int hash;

    public PaletteColor(int primary, int secondary, int accent, int overlayColor) {
        this.primary = primary;
        this.secondary = secondary;
        this.accent = accent;
        this.overlayColor = overlayColor;
        this.backgroundColor = primary;
        this.hash = java.util.Arrays.hashCode(new int[]{primary, secondary, accent, overlayColor});
    }
}
