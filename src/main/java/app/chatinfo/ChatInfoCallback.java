package app.chatinfo;

import android.view.View;

import java.io.Serializable;

import org.telegram.messenger.b10;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.d31;

import p0.k1;

/**
 * Routes list clicks and inset changes back to a CommunityInfoFragment2.
 */
public final class ChatInfoCallback implements b10, p0.m_2
{
    public final CommunityInfoFragment2 owner;
    
    public ChatInfoCallback(final CommunityInfoFragment2 owner) {
        this.owner = owner;
    }
    
    @Override
    public k1 N0(final View view, final k1 k1) {
        // One inset value, taken through a.f(519), becomes the owner's padding.
        this.owner.updatePadding(k1.a.f(519).bottom);
        return k1.b;
    }
    
    @Override
    public void l(final Object o, final Object o2, final Number n, final Serializable s, final Serializable serializable) {
        // o is expected to be the list item, a ListItem (a d31).
        CommunityInfoFragment2.openItem(this.owner, (ListItem) o);
    }
}
