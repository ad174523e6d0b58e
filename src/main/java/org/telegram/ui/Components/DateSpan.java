package org.telegram.ui.Components;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A date in rich text: keeps the formatted-date entity (which parts to show) and is drawn in the link colour. */
public class DateSpan extends CharacterStyle {
    public final String text;
    public final ThemeResourceProvider resourcesProvider;
    public final TLRPC.TL_messageEntityFormattedDate entity;

    public DateSpan(String text, ThemeResourceProvider resourcesProvider, TLRPC.TL_messageEntityFormattedDate entity) {
        this.text = text;
        this.resourcesProvider = resourcesProvider;
        this.entity = entity;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(tp.linkColor);
    }
}
