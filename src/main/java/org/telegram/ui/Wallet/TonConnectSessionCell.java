/*
 * Binds TON Connect session items in a list. createView builds a TonConnectSessionView. bindView
 * fills its icon, name and formatted URL from the session's manifest. The static initializer
 * registers one instance with ItemFactory when the class loads.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLocationFactory;
import org.telegram.messenger.WebFileLocation;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.FragmentView;
import org.telegram.ui.Components.GlassListView;
import org.telegram.ui.Components.ItemFactory;
import org.telegram.ui.Components.ListAdapter;
import org.telegram.ui.Components.ListItem;

public final class TonConnectSessionCell
   extends ItemFactory {
    /**
     * Always 0, set in the static block below.
     */
    public static final int viewType;

    @Override
    public final void bindView(View view, ListItem item, boolean divider, ListAdapter listAdapter, FragmentView fragmentView) {
        TonConnectSessionView sessionView = (TonConnectSessionView)view;
        // item.object must be a tonConnectSession, or the cast throws.
        TL_wallet.tonConnectSession session = (TL_wallet.tonConnectSession)item.object;
        TL_wallet.tonConnectManifest manifest = session.manifest;
        // With no manifest, nothing is written to the view.
        if (manifest != null) {
            TLRPC.WebDocument icon = manifest.icon;
            // The icon is optional: without one, the title and URL are still set and the image is
            // left as it was.
            if (icon != null) {
                // Loads the web document with the fixed "28_28" filter string and passes the
                // manifest along with it.
                sessionView.iconView.setImage(ImageLocationFactory.forWebFile(WebFileLocation.of(icon)), "28_28", null, session.manifest);
            }
            sessionView.titleView.setText(session.manifest.name);
            sessionView.urlView.setText(AndroidUtilities.formatUrl(session.manifest.url, false));
        }
    }

    @Override
    public final View createView(Context context, GlassListView listView, int n, ThemeResourceProvider resourceProvider) {
        return new TonConnectSessionView(context, resourceProvider);
    }

    static {
        viewType = 0;
        // Registration happens once, when the class is first initialised.
        ItemFactory.register(new TonConnectSessionCell());
    }
}
