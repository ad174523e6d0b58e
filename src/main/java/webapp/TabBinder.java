package webapp;

import android.view.View;
import android.widget.TextView;

/** Shows a bottom-bar button as its TabData says. */
public final class TabBinder {
    private TabBinder() {
    }

    /** A null state hides the button; animated fades a newly shown button in. */
    public static void bind(TextView button, TabData data, boolean animated) {
        boolean visible = data != null && data.visible;
        if (!visible) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(data.progressVisible ? "…" : data.text);
        button.setBackgroundColor(data.color);
        button.setTextColor(data.textColor);
        button.setEnabled(data.active);
        button.setAlpha(data.active ? 1.0f : 0.5f);
        if (button.getVisibility() != View.VISIBLE) {
            button.setVisibility(View.VISIBLE);
            if (animated) {
                button.setAlpha(0.0f);
                button.animate().alpha(data.active ? 1.0f : 0.5f).setDuration(200).start();
            }
        }
    }
}
