package app.cyrimex;

import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.tl.TL_keyboard;

/** The edit menu's switch of a button span between a working button and a disabled one. */
public final class ButtonEditHelper {
    private ButtonEditHelper() {
    }

    /**
     * enabled: the button works again, keeping its type unless it was disabled, when it becomes
     * a button that opens the account's own profile; not enabled: it is disabled.
     */
    public static void applyEnabled(ButtonEditAction action, boolean enabled) {
        if (!enabled) {
            action.applyButtonType(new TL_keyboard.TL_inlineButtonTypeDisabled());
            return;
        }
        TL_keyboard.InlineButtonType type = action.span != null && action.span.button != null ? action.span.button.type : null;
        if (type == null || type instanceof TL_keyboard.TL_inlineButtonTypeDisabled) {
            TL_keyboard.TL_inlineButtonTypeUserProfile profile = new TL_keyboard.TL_inlineButtonTypeUserProfile();
            profile.user_id = UserConfig.getInstance(action.page.currentAccount).getClientUserId();
            type = profile;
        }
        action.applyButtonType(type);
    }

    /** disabled: the button is disabled; not disabled: it works again. */
    public static void applyDisabled(ButtonEditAction action, boolean disabled) {
        applyEnabled(action, !disabled);
    }
}
