package app.cyrimex;

import android.content.Context;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.zenlygram.android.R;

/**
 * The media block's settings dialog, shown later by DeferredAction: the dialog itself (primary),
 * or first a question whose confirm closes it (secondary). Neither shows while not enabled.
 */
public final class WalletDialogs {
    private WalletDialogs() {
    }

    public static void showPrimary(Context context, ThemeResourceProvider resourcesProvider, WalletDialogContainer dialog, boolean enabled) {
        if (enabled && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void showSecondary(Context context, ThemeResourceProvider resourcesProvider, WalletDialogContainer dialog, boolean enabled) {
        if (!enabled || context == null || dialog == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, resourcesProvider);
        builder.setMessage(LocaleController.getString(2131751599, null));
        builder.setPositiveButton(LocaleController.getString(2131751599, null), new ActionClickListener(dialog, 1));
        builder.setNegativeButton(LocaleController.getString(R.string.Cancel), null);
        builder.show();
    }
}
