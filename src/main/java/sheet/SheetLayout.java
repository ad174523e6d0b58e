package sheet;

/** A sheet's header as its frame (MultiModeFrameLayout mode 4) lays it out and paints it. */
public class SheetLayout {
    /** The header's height in px (the frame adds 2dp). */
    public int headerHeight;
    /** The alpha of the header's background, 0 to 255. */
    public int backgroundAlpha = 255;
}
