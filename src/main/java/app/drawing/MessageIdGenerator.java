package app.drawing;

import android.view.View;

/** The view holder of the emoji panel's rows. */
public final class MessageIdGenerator extends s4.d1_2 {
    public MessageIdGenerator(View itemView) {
        super(itemView);
    }
}
