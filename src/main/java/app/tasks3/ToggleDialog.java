package app.tasks3;

import app.colors.ColorProvider;
import org.telegram.ui.ActionBar.BottomSheet;

/** A sheet of the editor screen that reports being shown (true) and dismissed (false) to onToggle. */
public class ToggleDialog extends BottomSheet {
    public final ScreenHost host;
    public boolean toggled;

    public ToggleDialog(ScreenHost host, boolean needFocus, ColorProvider provider) {
        super(host.getContext(), needFocus, provider == null ? null : provider.resourcesProvider);
        this.host = host;
    }

    public void onToggle(boolean toggled) {
        this.toggled = toggled;
    }

    @Override
    public void show() {
        super.show();
        onToggle(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        onToggle(false);
    }
}
