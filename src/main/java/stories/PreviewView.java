package stories;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Shows a story entry before it is sent, with its record and send buttons; actionState tells whether they can act. */
public class PreviewView extends FrameLayout {
    /** Whether the buttons can act now. */
    public interface ActionState {
        boolean a();
    }

    public final View recordButton;
    public final View sendButton;
    public ActionState actionState = () -> true;

    public PreviewView(Context context) {
        super(context);
        recordButton = new View(context);
        sendButton = new View(context);
        addView(recordButton);
        addView(sendButton);
    }

    /** Shows nothing again. */
    public void reset() {
        recordButton.setAlpha(1.0f);
        sendButton.setAlpha(1.0f);
    }
}
