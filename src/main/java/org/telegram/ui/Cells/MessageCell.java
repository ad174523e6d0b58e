package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.messenger.MessageObject;

/** A message row of a chat: the message object it shows and the parts that callers reach. */
public class MessageCell extends FrameLayout {

    /** What the chat does when a part of the row is pressed. */
    public interface Delegate {
        default void openSummary(MessageCell cell) {
        }

        default void onOpenMessage(MessageCell cell, int messageId, float x, float y, boolean animated) {
        }
    }

    /** The quote block's top, height and inset, in px; 0 height when the message has no quote. */
    public float quoteStart, quoteHeight, quoteInset;
    /** How many parts of the message (text, media) are selected. */
    public int selectionCount;
    public float selectedBackgroundProgress;
    private MessageObject messageObject;
    private Delegate delegate;
    private boolean inlineBlocked;

    public MessageCell(Context context) {
        super(context);
    }

    /** The waveform of the voice message shown, or null when the row shows none. */
    public org.telegram.ui.Components.WaveformDrawable seekBarWaveform;

    public org.telegram.ui.Components.WaveformDrawable getSeekBarWaveform() {
        return seekBarWaveform;
    }

    public void setMessageObject(MessageObject messageObject) {
        this.messageObject = messageObject;
        refresh();
    }

    public MessageObject getMessageObject() {
        return messageObject;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public Delegate getDelegate() {
        return delegate;
    }

    /** Inline buttons are blocked while the message is being edited or sent. */
    public boolean isInlineBlocked() {
        return inlineBlocked;
    }

    public void setInlineBlocked(boolean inlineBlocked) {
        this.inlineBlocked = inlineBlocked;
    }

    public void setSelectedBackgroundProgress(float progress) {
        selectedBackgroundProgress = progress;
        invalidate();
    }

    /** The message's text as the row shows it. */
    public android.widget.TextView textView;

    /** Lays the row out again for its message's current state. */
    public void refresh() {
        if (textView == null) {
            textView = new android.widget.TextView(getContext());
            textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setTextColor(org.telegram.ui.ActionBar.Theme.getColor(org.telegram.ui.ActionBar.Theme.key_windowBackgroundWhiteBlackText));
            int padding = org.telegram.messenger.AndroidUtilities.dp(12);
            textView.setPadding(padding, padding, padding, padding);
            addView(textView);
        }
        textView.setText(messageObject != null ? messageObject.messageText : null);
        requestLayout();
        invalidate();
    }
}
