package app.tasks3;

import android.view.View;

/** A message preview that shrinks into its anchor when closed. */
public final class PreviewRecord extends MessageRecord {
    public PreviewRecord(View view) {
        super(view);
    }
}
