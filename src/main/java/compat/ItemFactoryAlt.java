package compat;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

/**
 * One entry of a failure's item list (what the failure is about); as a notification action, the
 * icon, title and intent that RecordingIndicator's builder puts together, with its inputs.
 */
public class ItemFactoryAlt {
    public IconCompat icon;
    public CharSequence title;
    public PendingIntent intent;
    public Bundle extras;
    public Event[] inputs;
    public Event[] dataOnlyInputs;
    public boolean allowGeneratedReplies;
    public int semanticAction;
    public boolean showsUserInterface;

    public ItemFactoryAlt() {
    }

    public ItemFactoryAlt(IconCompat icon, CharSequence title, PendingIntent intent, Bundle extras, Event[] inputs,
                          Event[] dataOnlyInputs, boolean allowGeneratedReplies, int semanticAction, boolean showsUserInterface) {
        this.icon = icon;
        this.title = title;
        this.intent = intent;
        this.extras = extras;
        this.inputs = inputs;
        this.dataOnlyInputs = dataOnlyInputs;
        this.allowGeneratedReplies = allowGeneratedReplies;
        this.semanticAction = semanticAction;
        this.showsUserInterface = showsUserInterface;
    }
}
