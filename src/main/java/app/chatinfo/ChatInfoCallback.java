package app.chatinfo;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.io.Serializable;

import org.telegram.messenger.b10;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.d31;

/**
 * Routes list clicks and inset changes back to a CommunityInfoFragment2.
 */
public final class ChatInfoCallback implements b10, OnApplyWindowInsetsListener
{
    public final CommunityInfoFragment2 owner;
    
    public ChatInfoCallback(final CommunityInfoFragment2 owner) {
        this.owner = owner;
    }
    
    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat insets) {
        // One inset value, taken through getInsets(519), becomes the owner's padding.
        this.owner.updatePadding(insets.getInsets(519).bottom);
        return WindowInsetsCompat.CONSUMED;
    }
    
    @Override
    public void l(final Object o, final Object o2, final Number n, final Serializable s, final Serializable serializable) {
        // o is expected to be the list item, a ListItem (a d31).
        CommunityInfoFragment2.openItem(this.owner, (ListItem) o);
    }
}
