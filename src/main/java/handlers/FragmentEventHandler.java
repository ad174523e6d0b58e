package handlers;

import android.view.View;

import org.telegram.messenger.c10;
import org.telegram.ui.Components.d31;

/** A long press on a screen's list row; kind picks the screen. Kind 29: the rows have no menu, so it is left to the list. */
public final class FragmentEventHandler implements c10 {
    public final int kind;
    public final Object owner;

    public FragmentEventHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Boolean a(d31 item, View view, Integer position, Float x, Float y) {
        return false;
    }
}
