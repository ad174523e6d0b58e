package app.chatinfo;

import java.io.Serializable;

import org.telegram.messenger.b10;
import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.Components.d31;

/** The community link screen's row taps; also the OK of its help alert, which only closes it. */
public final class AvatarItem implements b10, q1_2 {
    public final CommunityLinkFragment fragment;

    public AvatarItem(CommunityLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void l(Object item, Object view, Number position, Serializable x, Serializable y) {
        if (item instanceof d31) {
            CommunityLinkFragment.handleItemClick(fragment, (d31) item);
        }
    }
}
