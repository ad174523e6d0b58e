/*
 * Builds a bottom sheet whose only content is a padded vertical layout holding one themed text
 * view. The view shows a readable form of the link when one is given, but a tap always copies the
 * raw link. After the tap, the view's text changes to a confirmation label.
 */
package org.telegram.ui.Components;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.zenlygram.android.R;

/** A sheet that shows a page's link as the user reads it; a tap on the link copies it. */
public class LinkPreviewSheet extends BottomSheet {
    public final String link;

    public LinkPreviewSheet(Activity activity, Object fragment, String link, boolean isPrivate, String displayLink, boolean showTitle, ThemeResourceProvider resourcesProvider) {
        super(activity, false, resourcesProvider);
        this.link = link;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(16), AndroidUtilities.dp(21), AndroidUtilities.dp(16));
        TextView linkView = new TextView(activity);
        linkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        linkView.setTextColor(Theme.getColor(Theme.keyText, resourcesProvider));
        // A null displayLink falls back to the raw link, so the view never shows empty text for a
        // non-null link.
        linkView.setText(displayLink != null ? displayLink : link);
        linkView.setOnClickListener(v -> {
            // The raw link is copied rather than the shown text, so a shortened display form never
            // ends up on the clipboard.
            AndroidUtilities.addToClipboard(link);
            // The label replaces the link for the rest of the sheet's life, and later taps copy
            // the link again.
            linkView.setText(LocaleController.getString(R.string.LinkCopied));
        });
        layout.addView(linkView);
        setCustomView(layout);
    }
}
