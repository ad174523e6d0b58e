package callbacks;

import android.content.Context;
import android.widget.TextView;

/** One tab of a two-tab row; position is 1 or 2. */
public final class DayTabButton extends TextView {
    public final Object owner;
    public final int position;

    public DayTabButton(Object owner, Context context, int position) {
        super(context);
        this.owner = owner;
        this.position = position;
    }
}
