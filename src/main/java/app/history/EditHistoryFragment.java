/*
 * Shows the saved versions of one message as a list screen. onFragmentCreate hands an
 * EditHistoryLoader for the dialog and message to the storage's a.c with a MutationInfo(this, 29)
 * completion, and logs an edit_history.viewed event. a0 turns the items list into rows, one
 * EditHistoryCellFactory row per version. A long press on a preview row is consumed and followed
 * by a bulletin when its plain text passes AndroidUtilities.g.
 */
package app.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.consent.ConsentManager2;
import app.consent.EventFactory;
import app.consent.EventParams;
import app.consent.Versioned;
import app.tasks3.MutationInfo;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.t31;

import app.dispatch3.ValueUtils;

public final class EditHistoryFragment extends t31 implements Versioned {

    public final int messageId;
    public final long dialogId;
    /**
     * Null and empty differ here: null yields no rows at all, while an empty list yields a single
     * labeled row with id 98.
     */
    public ArrayList<AccountMessage> items;

    public EditHistoryFragment(int i, long dialogId, int messageId) {
        setCurrentAccount(i);
        this.dialogId = dialogId;
        this.messageId = messageId;
    }

    @Override
    public final int getVersion() {
        return 19;
    }

    @Override
    public final void a0(ArrayList<d31> list, r31 adapter) {
        int i = 0;
        if (this.items == null) {
            return;
        }
        if (this.items.isEmpty()) {
            ValueUtils.addLabeledItem(null, 2131742363, 98, list) ;
            return;
        }
        int size2 = this.items.size();
        while (i < size2) {
            // Row ids are 100 plus the index, and the divider flag is set on all but the last row.
            // For example, three versions give ids 100, 101 and 102 with flags true, true and
            // false.
            int i2 = i + 100;
            AccountMessage item = this.items.get(i);
            i++;
            boolean z = i < size2;
            // The value is unused, but reading it initializes EditHistoryCellFactory, whose static
            // block registers the factory before rows of that class are built.
            int viewType = EditHistoryCellFactory.VIEW_TYPE;
            d31 row = d31.K(EditHistoryCellFactory.class);
            row.d = i2;
            row.G = item;
            row.e = z;
            list.add(row);
        }
        // A trailing row with id 99 closes the list of versions.
        list.add(d31.B(99, null));
    }

    @Override
    public final CharSequence b0() {
        return LocaleController.N0(2131742476, null);
    }

    @Override
    public final void c0(d31 listItem, View view) {
    }

    @Override
    public final View createView(Context context) {
        setHasOwnBackground(true);
        View createView = super.createView(context);
        this.fragmentView = createView;
        a.s1();
        a.setSectionsDrawBackground(true);
        return this.fragmentView;
    }

    @Override
    public final boolean d0(d31 listItem, View view) {
        if (!(view instanceof MessagePreviewView)) {
            return false;
        }
        CharSequence plainText = ((MessagePreviewView) view).getPlainText();
        if (TextUtils.isEmpty(plainText) || !AndroidUtilities.g(plainText)) {
            return false;
        }
        org.telegram.ui.ActionBar.c_2.q(null, 2131744195, BulletinFactory.b0(this));
        return true;
    }

    @Override
    public final aj0 getListViewForSimpleGlass() {
        return a;
    }

    @Override
    public final boolean isSupportEdgeToEdge() {
        return true;
    }

    @Override
    public final boolean onFragmentCreate() {
        int currentAccount = this.currentAccount;
        MutationInfo applyPendingEdits = new MutationInfo(this, 29);
        MessagesStorage storage = MessagesStorage.a0(currentAccount);
        storage.a.c(new EditHistoryLoader(currentAccount, storage, this.dialogId, this.messageId, applyPendingEdits));
        int currentAccount2 = this.currentAccount;
        MessageCountCache queryHandler = MessageCountCache.peekInstance(currentAccount2);
        // The kind is "deleted" only when the count cache already exists, the id is positive and
        // the cache holds a nonzero primary value for this message. Otherwise the kind is
        // "edited".
        boolean z = queryHandler != null && this.messageId > 0 && queryHandler.getPrimaryValue(this.messageId, this.dialogId) != 0;
        Pattern pattern = EventFactory.idPattern;
        EventParams params = new EventParams();
        String str = "edited";
        switch (z ? 2 : 1) {
            case 1:
                str = "edited";
                break;
            case 2:
                str = "deleted";
                break;
            default:
                throw null;
        }
        params.put(str, "kind");
        ConsentManager2.logEvent(currentAccount2, EventFactory.newPayload("edit_history.viewed", params));
        return super.onFragmentCreate();
    }

    @Override
    public final boolean useSimpleActionBar() {
        return true;
    }
}
