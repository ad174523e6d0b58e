package widgets;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A text field that can open a share dialog from its anchor. */
public class TextInputView extends FrameLayout {
    public View anchor;

    public TextInputView(Context context) {
        super(context);
        anchor = this;
    }
}
