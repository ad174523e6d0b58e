/*
 * Serves the community info screen both as its list's tap handler and as its root view's insets
 * listener. A tapped ListItem goes to CommunityInfoFragment2.openItem, and each insets change
 * passes the bottom system-bar inset to updatePadding.
 */
package app.chatinfo;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.io.Serializable;

import org.telegram.messenger.b10;
import org.telegram.ui.Components.ListItem;

/** The join requests screen's list taps (open the row's peer) and insets (pad above the system bars). */
public final class AccountHelper implements b10, OnApplyWindowInsetsListener {
    public final CommunityInfoFragment2 fragment;

    public AccountHelper(CommunityInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void l(Object item, Object view, Number position, Serializable x, Serializable y) {
        // Taps on anything other than a ListItem are ignored.
        if (item instanceof ListItem) {
            CommunityInfoFragment2.openItem(fragment, (ListItem) item);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        fragment.updatePadding(insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
