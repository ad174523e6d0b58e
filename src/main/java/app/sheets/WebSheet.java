package app.sheets;

import java.util.HashSet;

/** The web-app sheets that are open (BackgroundTask 6 reads the set). */
public final class WebSheet {
    public static final HashSet activeSheets = new HashSet();

    private WebSheet() {
    }
}
