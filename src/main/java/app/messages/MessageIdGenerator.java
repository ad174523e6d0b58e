package app.messages;

import android.content.Context;
import android.view.View;

import app.checks.StateChecks;
import app.settings2.EnabledCheck;

/**
 * The message list of a column: its views, and whether it shows the chat-link row, which it
 * does while its source is enabled and the app is ready.
 */
public class MessageIdGenerator {
    public final Context context;
    public final EnabledCheck source;
    public final View contentView;
    public final View containerView;
    public boolean attached;
    public boolean released;
    public boolean linked;

    public MessageIdGenerator(Context context, EnabledCheck source, View contentView, View containerView) {
        this.context = context;
        this.source = source;
        this.contentView = contentView;
        this.containerView = containerView;
    }

    /** Drops what is shown. */
    public void clear() {
        linked = false;
        contentView.invalidate();
    }

    /** Shows the list again, with the chat-link row when it applies now. */
    public void rebuild() {
        linked = source.isEnabled() && StateChecks.isReady(context);
        contentView.invalidate();
        containerView.requestLayout();
    }
}
