/*
 * Handles taps for several wallet screens in one listener class, with the behaviour chosen by the
 * integer kind given at construction. onClick casts target to the type that kind expects, then
 * acts on it. Depending on kind, it dismisses a dialog or sheet, opens a fixed web page, runs a
 * stored Runnable, replays an animation, toggles a search bar or check cell, or focuses a view and
 * shows the keyboard.
 */
package org.telegram.ui.Wallet;

import android.app.Activity;
import android.view.View;

import browser.BrowserLauncher;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Cells.CheckCell;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick, and target must have the type that branch casts to, or the
     * cast throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    /**
     * The caller pairs object with n, because nothing here checks that the object fits the kind.
     */
    public ActionClickListener(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    /**
     * Kind 3 for a sheet's async button: a tap makes the button load and runs the action; the
     * button stops loading when it ends, and the sheet closes, or shows the error
     * (WalletCallbackDispatcher's default kind).
     */
    public ActionClickListener(app.tasks3.ActionButton button, org.telegram.ui.FragmentAction action, WalletSheet2 sheet, org.telegram.ui.ActionBar.ThemeResourceProvider resourcesProvider, int n) {
        this.kind = n;
        // target is a Runnable here, so only kind 3 runs it; the loading state is set before the
        // action starts so the button shows progress at once.
        this.target = (Runnable) () -> {
            button.setLoading(true);
            action.run(new WalletCallbackDispatcher(button, sheet, resourcesProvider, 9));
        };
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                WalletCardDialog walletCardDialog = (WalletCardDialog)this.target;
                walletCardDialog.dismiss();
                return;
            }
            case 1: {
                Activity activity = (Activity)this.target;
                BrowserLauncher.openUrl(activity, "https://fragment.com/", false);
                return;
            }
            case 2: {
                WalletUnlockSheet unlockSheet = (WalletUnlockSheet)this.target;
                unlockSheet.dismiss();
                return;
            }
            case 3: {
                ((Runnable)this.target).run();
                return;
            }
            case 4: {
                LayoutParamsFactory layoutParamsFactory = (LayoutParamsFactory)this.target;
                // Replays only when the factory is not closing, is ready and its animation is
                // idle; progress goes back to 0 so playback starts from the beginning.
                if (!layoutParamsFactory.closing && layoutParamsFactory.ready && !layoutParamsFactory.animationView.isRunning()) {
                    layoutParamsFactory.animationView.setProgress(0.0f);
                    layoutParamsFactory.animationView.play();
                }
                return;
            }
            case 5: {
                SearchBarLayout searchBarLayout = (SearchBarLayout)this.target;
                searchBarLayout.setActive(!searchBarLayout.active);
                return;
            }
            case 6: {
                CheckCell checkCell = (CheckCell)this.target;
                checkCell.setChecked(!checkCell.isChecked(), true);
                return;
            }
        }
        // Fallback for any kind outside 0 to 6, where target must be a TextAnimationHost.
        TextAnimationHost textAnimationHost = (TextAnimationHost)this.target;
        View focusView = textAnimationHost.focusView;
        // Focus is requested before the keyboard is shown so that the keyboard attaches to this
        // view.
        focusView.requestFocus();
        AndroidUtilities.showKeyboard(focusView);
    }
}
