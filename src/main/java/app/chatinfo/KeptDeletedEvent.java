package app.chatinfo;

import android.view.View;

import org.telegram.messenger.c10;
import org.telegram.ui.Components.d31;

/** A long press on a row of the join requests screen: the rows have no menu, so it is left to the list. */
public final class KeptDeletedEvent implements c10 {
    public final CommunityInfoFragment2 fragment;
    public final int kind;

    public KeptDeletedEvent(CommunityInfoFragment2 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Boolean a(d31 item, View view, Integer position, Float x, Float y) {
        return false;
    }
}
