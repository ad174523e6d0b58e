/*
 * A share sheet with two choices. It hands the text, the two item labels and a click handler to
 * the inherited BottomSheet fields. Choice 0 copies copyLink, or the text when there is no link,
 * and any other choice sends the text through the system's share chooser. Each choice dismisses
 * the sheet afterwards. N0 builds the sheet from the text and the link alone.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.content.Intent;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessageObject;
import org.telegram.ui.ActionBar.BottomSheet;
import org.zenlygram.android.R;

/** A sheet that shares a text: copy its link, or hand the text to another app. */
public class yn0 extends BottomSheet {
    public final String text;
    public final String copyLink;

    public yn0(Context context, String text, String copyLink) {
        super(context, false, null);
        this.text = text;
        this.copyLink = copyLink;
        O = text;
        P = false;
        L = new CharSequence[]{context.getString(R.string.share_copy_link), context.getString(R.string.share_send)};
        K = (dialog, which) -> {
            if (which == 0) {
                AndroidUtilities.g(copyLink != null ? copyLink : text);
            } else {
                Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
                // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that is not an
                // activity.
                Intent chooser = Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getContext().startActivity(chooser);
                } catch (Exception e) {
                    FileLog.e(e);
                }
            }
            dismiss();
        };
    }

    /** A share sheet for text; messageObject and channel are not used by this sheet. */
    public static yn0 N0(Context context, MessageObject messageObject, String text, boolean channel, String copyLink) {
        return new yn0(context, text, copyLink);
    }
}
