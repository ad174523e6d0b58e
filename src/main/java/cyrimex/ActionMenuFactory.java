/*
 * Each factory takes an already built PollOption menu, sets whether picking an entry closes it,
 * adds one entry and shows the menu, returning whatever show() returns.
 */
package cyrimex;

import android.content.Context;

import app.cyrimex.ButtonEditAction;
import app.cyrimex.WalletDialogContainer;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.PollOption;
import org.zenlygram.android.R;

/** Fills and shows the page editor's menus of a media block and of a button span. */
public final class ActionMenuFactory {
    private ActionMenuFactory() {
    }

    public static PollOption createMediaMenu(PollOption menu, BaseFragment parent, Context context, ThemeResourceProvider resourcesProvider,
            WalletDialogContainer container, boolean dismissOnSelect) {
        // Set on the menu before the entry is added and shown.
        menu.dismissOnSelect = dismissOnSelect;
        // Picking Remove runs the container's dismiss.
        return menu.add(0, LocaleController.getString(R.string.EditorMediaRemove), container::dismiss, true).show();
    }

    public static PollOption createButtonMenu(PollOption menu, BaseFragment parent, ButtonEditAction action, boolean dismissOnSelect) {
        menu.dismissOnSelect = dismissOnSelect;
        // Each pick hands the action a newly created disabled inline-button type.
        return menu.add(0, LocaleController.getString(R.string.EditorButtonDisable),
                () -> action.applyButtonType(new TL_keyboard.TL_inlineButtonTypeDisabled())).show();
    }
}
