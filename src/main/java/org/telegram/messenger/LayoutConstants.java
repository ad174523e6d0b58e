package org.telegram.messenger;

/** Sizes the editor's menus are drawn with. */
public final class LayoutConstants {
    /** The text size (sp) of the h3 row of the heading menu; each level up is 1 larger, each down 1 smaller. */
    public static final int HEADING_BASE = 16;
    /** The text size (dp) of a rich message's body text. */
    public static final int DEFAULT_TEXT_SIZE = 16;
    /** The corner radius (px before the divisions of the quote and pullquote backgrounds). */
    public static final int QUOTE_RADIUS = 24;

    private LayoutConstants() {
    }
}
