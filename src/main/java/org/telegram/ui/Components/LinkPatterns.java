package org.telegram.ui.Components;

import java.util.regex.Pattern;

/** The pattern that finds web links in text. */
public final class LinkPatterns {
    public static final Pattern pattern = android.util.Patterns.WEB_URL;

    private LinkPatterns() {
    }
}
