/*
 * One object that serves as four callbacks for a CommunityInfoFragment: window insets, row
 * long-click, row click, and a boolean decision that closes the screen and posts a delete request.
 */
package app.chatinfo;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.io.Serializable;

import org.telegram.messenger.b10;
import org.telegram.messenger.c10;
import org.telegram.messenger.wr;
import org.telegram.messenger.xq;
import org.telegram.ui.Components.d31;

public final class CommunitySettingsCallbacks
        implements b10, c10, OnApplyWindowInsetsListener, xq {

    public final CommunityInfoFragment owner;

    public CommunitySettingsCallbacks(CommunityInfoFragment owner) {
        this.owner = owner;
    }


    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Only top and bottom of the requested inset types become list padding.
        var measured = insets.getInsets(519);

        owner.listView.setPadding(0, measured.top, 0, measured.bottom);

        // Returning CONSUMED stops these insets from being dispatched to child views.
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public Boolean a(d31 item, View view, Integer position, Float x, Float y) {
        return CommunityInfoFragment.onItemLongClick(owner, item, view);
    }

    @Override
    public void l(Object item, Object view, Number positionNumber, Serializable x, Serializable y) {
        // Only the item is used; view, position and coordinates are ignored, and the item must be
        // a d31 or the cast throws.
        CommunityInfoFragment.onItemClick(owner, (d31) item);
    }


    @Override
    public void d(boolean b) {
        p0(b);
    }

    private void p0(boolean b) {
        CommunityInfoFragment owner = this.owner;

        // The fragment is finished first, then needDeleteDialog is posted with the negated
        // community id, a null, the chat and the passed flag.
        owner.finishFragment();
        owner.getNotificationCenter().k(wr.needDeleteDialog, -owner.communityId, null, owner.chat, b);
    }
}
