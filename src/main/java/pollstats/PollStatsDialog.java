/*
 * Builds an alert with a localized title, the raw votes graph data as its message when present,
 * and an OK button.
 */
package pollstats;

import android.app.Activity;

import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.tl.TL_stats;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** Shows a poll's vote statistics as the server gave them. */
public class PollStatsDialog extends AlertDialog {
    public final TL_stats.TL_statsPollStats stats;

    public PollStatsDialog(Activity activity, ThemeResourceProvider resourcesProvider, TL_stats.TL_statsPollStats stats) {
        super(activity, 0, resourcesProvider);
        this.stats = stats;
        setTitle(LocaleController.getString(org.zenlygram.android.R.string.PollStatsTitle));
        // Only a TL_statsGraph with json shows anything; other graph kinds leave the dialog
        // without a message, and the check keeps the casts and json.data from failing.
        if (stats.votes_graph instanceof TL_stats.TL_statsGraph && ((TL_stats.TL_statsGraph) stats.votes_graph).json != null) {
            setMessage(((TL_stats.TL_statsGraph) stats.votes_graph).json.data);
        }
        setPositiveButton(LocaleController.getString(org.zenlygram.android.R.string.OK), null);
    }
}
