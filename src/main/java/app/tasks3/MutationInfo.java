package app.tasks3;

import java.util.ArrayList;

import app.history.AccountMessage;
import app.history.EditHistoryFragment;

/**
 * Kind 29: hands the loaded versions of a message to the edit history screen, which then shows them.
 * Kind 8: the joined communities reach the community link screen, which lists them.
 * Kind 17: the account's state changed (a notification): the account deletion screen reads it again.
 */
public final class MutationInfo implements java.util.function.Consumer<Object>, org.telegram.messenger.BooleanCallback {
    public final Object target;
    public final int kind;

    public MutationInfo(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(Object value) {
        if (kind == 17) {
            ((app.account.SubscriptionFragment) target).refreshState();
            return;
        }
        accept(value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object value) {
        if (kind == 8) {
            // The joined communities are in: the community link screen shows them.
            app.chatinfo.CommunityLinkFragment fragment = (app.chatinfo.CommunityLinkFragment) target;
            if (fragment.listView != null) {
                fragment.listView.f3.O(true);
            }
            return;
        }
        EditHistoryFragment fragment = (EditHistoryFragment) target;
        fragment.items = (ArrayList<AccountMessage>) value;
        if (fragment.a != null) {
            fragment.a.f3.O(true);
        }
    }

    /** A result handed on by ColorInfoTask: taken as accept takes it. */
    public void apply(Object value) {
        accept(value);
    }
}
