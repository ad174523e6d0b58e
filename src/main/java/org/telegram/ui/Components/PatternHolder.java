package org.telegram.ui.Components;

import java.util.regex.Pattern;

/** The pattern of a link to a chat, kept compiled for the screens that look for one. */
public final class PatternHolder {
    public static final Pattern pattern = Pattern.compile("(?:https?://)?[\\w.-]+/(?:joinchat/|\\+)?([\\w-]+)");

    private PatternHolder() {
    }
}
