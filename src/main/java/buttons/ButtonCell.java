/*
 * A FrameLayout row that keeps a reference to its button in a public field for callers.
 */
package buttons;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A row holding one button. */
public class ButtonCell extends FrameLayout {
    public View button;

    public ButtonCell(Context context) {
        super(context);
    }
}
