package org.telegram.ui.Components;

import android.text.TextPaint;
import android.text.style.URLSpan;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A mention of a user by id that opens the profile on tap; type 1 in an outgoing message. */
public class MentionNameSpan extends URLSpan {
    public final String userId;
    public final int type;
    public final ThemeResourceProvider resourcesProvider;

    public MentionNameSpan(String userId, int type, ThemeResourceProvider resourcesProvider) {
        super(userId);
        this.userId = userId;
        this.type = type;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Theme.getColor(type == 1 ? Theme.key_link_out : Theme.key_link_in, resourcesProvider));
        ds.setUnderlineText(false);
    }
}
