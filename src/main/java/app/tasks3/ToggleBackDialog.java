/*
 * A ToggleDialog built with false as its flag that, after the base onToggle, calls
 * setActive(false) on the owner whenever toggled is true.
 */
package app.tasks3;

import app.colors.ColorProvider;

public final class ToggleBackDialog extends ToggleDialog {
    public final IdFactory owner;

    public ToggleBackDialog(IdFactory owner, ScreenHost host, ColorProvider provider) {
        super(host, false, provider);
        this.owner = owner;
    }

    @Override
    public final void onToggle(boolean toggled) {
        super.onToggle(toggled);
        if (toggled) {
            this.owner.setActive(false);
        }
    }
}
