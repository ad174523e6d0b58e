package sheets;

import android.content.Context;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.kh_2;

/**
 * The sheet of a bot's star referral program. While it is shown, pollRunnable refreshes it every
 * 60 s (DispatchTask 18 re-posts it after each good reply); once dismissed, replies are ignored.
 */
public class StarRefSheet extends kh_2 {
    public boolean dismissed;
    public Runnable pollRunnable;

    public StarRefSheet(Context context, ThemeResourceProvider resourcesProvider, Runnable poll) {
        super(context, resourcesProvider);
        this.pollRunnable = poll;
        b.setOnDismissListener(dialog -> {
            dismissed = true;
            AndroidUtilities.cancelRunOnUIThread(pollRunnable);
        });
    }
}
