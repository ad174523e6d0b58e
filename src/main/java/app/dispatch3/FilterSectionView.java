package app.dispatch3;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.w31;

/**
 * One section page of a Stars history (type 0 all, 1 incoming, 2 outgoing): the account's own
 * history (dialogId 0, in TON when ton) or a bot's; each movement is a row of its title and amount.
 */
public class FilterSectionView extends FrameLayout {
    public final boolean ton;
    public final long dialogId;
    public final int type;
    public final int accountId;
    public final int mode;
    public final w31 listView;

    public FilterSectionView(Context context, boolean ton, long dialogId, int type, int accountId, int mode, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.ton = ton;
        this.dialogId = dialogId;
        this.type = type;
        this.accountId = accountId;
        this.mode = mode;
        listView = new w31(context, accountId, 0, false, (rows, adapter) -> fillRows((ArrayList<d31>) rows), null, null, resourcesProvider);
        addView(listView);
    }

    /** The section's entries, newest first as loaded. */
    public ArrayList entries() {
        return dialogId == 0 ? GiftSendHelper.getInstance(accountId, ton).transactions[type] : AutolinkAttempt.getInstance(accountId).forDialog(dialogId).sections[type];
    }

    private void fillRows(ArrayList<d31> rows) {
        ArrayList entries = entries();
        for (int i = 0; i < entries.size(); i++) {
            Object entry = entries.get(i);
            if (entry instanceof TL_stars.StarsTransaction) {
                TL_stars.StarsTransaction transaction = (TL_stars.StarsTransaction) entry;
                String amount = (transaction.stars > 0 ? "+" : "") + transaction.stars;
                rows.add(d31.e(i, transaction.title == null ? "" : transaction.title, amount));
            }
        }
    }
}
