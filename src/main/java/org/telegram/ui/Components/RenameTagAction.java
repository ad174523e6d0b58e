/*
 * Runnable that opens an AlertDialog holding an EditText prefilled with the tag's title. On the
 * positive button it trims the entry, stores it in the shared SavedTag, and asks view to refresh.
 * The negative button has no listener, so the tag is left unchanged.
 */
package org.telegram.ui.Components;

import android.widget.EditText;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.q1_2;

/**
 * The rename item of a tag's menu: a dialog asks for the new title; an empty one clears it. kind
 * only tells the callers apart.
 */
public final class RenameTagAction implements Runnable {
    public final TagCloudView view;
    public final int account;
    public final SavedTag tag;
    public final ThemeResourceProvider resourcesProvider;
    public final int kind;

    public RenameTagAction(TagCloudView view, int account, SavedTag tag, ThemeResourceProvider resourcesProvider, int kind) {
        this.view = view;
        this.account = account;
        this.tag = tag;
        this.resourcesProvider = resourcesProvider;
        this.kind = kind;
    }

    @Override
    public void run() {
        EditText input = new EditText(view.getContext());
        // A null title shows as an empty field, because TextView treats null text as empty.
        input.setText(tag.title);
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), resourcesProvider);
        builder.setTitle(LocaleController.getString(2131745882, null));
        builder.dialog.setView(input);
        builder.setPositiveButton(LocaleController.getString(2131747830, null), new q1_2() {
            @Override
            public void i(AlertDialog dialog, int which) {
                // Trimming makes a blank entry such as "   " empty, so the title is stored as null
                // rather than as spaces.
                String title = input.getText().toString().trim();
                tag.title = title.isEmpty() ? null : title;
                // The tag object is changed in place, so view is refreshed to show the new title.
                view.refresh();
            }
        });
        builder.setNegativeButton(LocaleController.getString(2131752589, null), null);
        builder.dialog.show();
    }
}
