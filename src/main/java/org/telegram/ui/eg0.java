/*
 * Builds a scrolling dialog that previews messages as placeholder media blocks with their
 * captions, followed by an optional menu and an OK button. p, o and q each store their input and
 * then call rebuild. rebuild clears the content and recreates every row from M, options and
 * onSend, so the three can be called in any order and the dialog shows whatever was set last. k
 * looks up an album by a message's group id.
 */
package org.telegram.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.mi_2;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.t50;
import org.zenlygram.android.R;

/**
 * A preview of messages, newest first in M, with the albums they group into; shown as a dialog
 * with its menu (o) and its send button (q). Short names: p sets the messages, g0_3 marks the
 * preview of an edit (its button saves the edit).
 */
public class eg0 extends android.app.Dialog {
    /**
     * Holds the messages in reverse of the order p received them; rebuild walks it backwards, so
     * the dialog lists them in p's order.
     */
    public final ArrayList<MessageObject> M = new ArrayList<>();
    public final HashMap<Long, mi_2> groups = new HashMap<>();
    public final ThemeResourceProvider resourcesProvider;
    public boolean g0_3;
    private t50 options;
    private Runnable onSend;
    private final LinearLayout content;

    public eg0(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(12), AndroidUtilities.dp(12), AndroidUtilities.dp(12));
        content.setBackground(new ColorDrawable(Theme.getColor(Theme.key_dialogBackground, resourcesProvider)));
        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);
        setContentView(scroll);
    }

    /** The album the message belongs to, or null. */
    public mi_2 k(MessageObject message) {
        // A groupId of 0 marks a message outside any album and is never looked up, so k returns
        // null for it even if groups has a key 0.
        return message == null || message.groupId == 0 ? null : groups.get(message.groupId);
    }

    /** Shows these messages (in album order). */
    public void p(ArrayList list) {
        M.clear();
        // Reverses the list: p([a, b, c]) leaves M as [c, b, a].
        for (int i = list.size() - 1; i >= 0; i--) {
            M.add((MessageObject) list.get(i));
        }
        rebuild();
    }

    public void o(t50 menu) {
        options = menu;
        rebuild();
    }

    /** The button that sends (or, for an edit, saves) what is previewed; anchor is the bar's send button. */
    public void q(View anchor, boolean animated, Runnable action) {
        onSend = action;
        rebuild();
    }

    private TextView text(CharSequence value, int colorKey) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        view.setTextColor(Theme.getColor(colorKey, resourcesProvider));
        view.setPadding(0, AndroidUtilities.dp(4), 0, AndroidUtilities.dp(4));
        return view;
    }

    private void rebuild() {
        content.removeAllViews();
        // Walking backwards undoes p's reversal: M = [c, b, a] adds rows for a, then b, then c.
        for (int i = M.size() - 1; i >= 0; i--) {
            MessageObject message = M.get(i);
            View media = new View(getContext());
            media.setBackground(new ColorDrawable(0xFF8AA4C8));
            CharSequence caption = message.messageOwner == null ? null : message.messageOwner.message;
            // With invert_media set the caption goes above the media block, otherwise below; a
            // message without messageOwner gets no caption row.
            boolean above = message.messageOwner != null && message.messageOwner.invert_media;
            if (above && caption != null) {
                content.addView(text(caption, Theme.key_windowBackgroundWhiteBlackText));
            }
            content.addView(media, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(120)));
            if (!above && caption != null) {
                content.addView(text(caption, Theme.key_windowBackgroundWhiteBlackText));
            }
        }
        if (options != null) {
            // The menu's layout may still sit in another parent; it is detached first because
            // addView throws when a child already has a parent.
            if (options.layout.getParent() instanceof ViewGroup) {
                ((ViewGroup) options.layout.getParent()).removeView(options.layout);
            }
            content.addView(options.layout);
        }
        if (onSend != null) {
            TextView button = text(LocaleController.getString(R.string.OK), Theme.key_windowBackgroundWhiteBlackText);
            button.setMinHeight(AndroidUtilities.dp(48));
            // The click runs whatever onSend holds at that moment; the button reads OK whether it
            // sends or saves an edit.
            button.setOnClickListener(v -> onSend.run());
            content.addView(button);
        }
    }
}
