package app.tasks3;

import java.util.ArrayList;

import app.history.AccountMessage;
import app.history.EditHistoryFragment;

/** Kind 29: hands the loaded versions of a message to the edit history screen, which then shows them. */
public final class MutationInfo {
    public final Object target;
    public final int kind;

    public MutationInfo(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        EditHistoryFragment fragment = (EditHistoryFragment) target;
        fragment.items = (ArrayList<AccountMessage>) value;
        if (fragment.a != null) {
            fragment.a.f3.O(true);
        }
    }
}
