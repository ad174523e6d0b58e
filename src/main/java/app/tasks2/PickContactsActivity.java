/*
 * Reuses the stock contacts screen and changes only its title, after the base view has been built.
 * The title goes to simpleActionBar when that exists and to actionBar otherwise, and the view is
 * returned unchanged.
 */
package app.tasks2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ContactsActivity;

public final class PickContactsActivity extends ContactsActivity {

    public PickContactsActivity(final Bundle args) {
        super(args);
    }

    @Override
    public final View createView(final Context context) {
        final var view = super.createView(context);
        if (simpleActionBar != null) {
            simpleActionBar.setTitle(LocaleController.N0(2131741561, null));
        } else if (actionBar != null) {
            actionBar.setTitle(LocaleController.N0(2131741561, null));
        }
        return view;
    }

}
