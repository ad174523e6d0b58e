/*
 * Ends an async action started from a bottom sheet. The button's loading state is stopped, then
 * the sheet either shows the error as a bulletin or is dismissed. Kind 0 treats an empty string as
 * success, while other kinds treat any non-null string, even an empty one, as an error.
 */
package org.telegram.ui.Wallet;

import android.text.TextUtils;

import org.telegram.messenger.BooleanCallback;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.BulletinFactory;
import app.tasks3.ActionButton;

public final class ResultCallback3 implements BooleanCallback {
    public final ActionButton loadingView;
    public final BottomSheet sheet;
    public final int kind;
    public final ThemeResourceProvider actionBar;

    public ResultCallback3(ActionButton actionButton, BottomSheet sheetDialog, ThemeResourceProvider resourceProvider, int n) {
        this.kind = n;
        this.loadingView = actionButton;
        this.sheet = sheetDialog;
        this.actionBar = resourceProvider;
    }

    @Override
    public final void onResult(Object object) {
        switch (this.kind) {
            case 0: {
                String string = (String)object;
                // Loading is turned off before branching, so the button recovers whether the
                // action failed or succeeded.
                this.loadingView.setLoading(false);
                // An empty or null string counts as success here, so "" dismisses the sheet.
                boolean hasError = !TextUtils.isEmpty(string);
                BottomSheet sheetDialog = this.sheet;
                if (hasError) {
                    // The bulletin is attached to the sheet's container, so the error shows inside
                    // the still-open sheet.
                    BulletinFactory bulletinFactory = new BulletinFactory(sheetDialog.container, this.actionBar);
                    bulletinFactory.showError(string, false);
                    return;
                }
                sheetDialog.dismiss();
                return;
            }
            default:
                String string = (String)object;
                this.loadingView.setLoading(false);
                BottomSheet sheetDialog = this.sheet;
                // Only null counts as success in this branch, so "" shows an error bulletin with
                // empty text instead of dismissing.
                if (string != null) {
                    BulletinFactory bulletinFactory = new BulletinFactory(sheetDialog.container, this.actionBar);
                    bulletinFactory.showError(string, false);
                    return;
                }
                sheetDialog.dismiss();
                return;
        }
    }
}
