package buttons;

import android.view.View;

/** Holds a bound button row: binding.content is the row's view. */
public class ButtonHolder {
    public static class Binding {
        public View content;
    }

    public final Binding binding = new Binding();
}
