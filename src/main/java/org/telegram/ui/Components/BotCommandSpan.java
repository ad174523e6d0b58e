package org.telegram.ui.Components;

import android.text.TextPaint;
import android.text.style.URLSpan;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A bot command ("/start") that sends itself on tap; type 1 in an outgoing message, 0 in an incoming one. */
public class BotCommandSpan extends URLSpan {
    public final int type;
    public final ThemeResourceProvider resourcesProvider;

    public BotCommandSpan(String command, int type, ThemeResourceProvider resourcesProvider) {
        super(command);
        this.type = type;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Theme.getColor(type == 1 ? Theme.key_link_out : Theme.key_link_in, resourcesProvider));
        ds.setUnderlineText(false);
    }
}
