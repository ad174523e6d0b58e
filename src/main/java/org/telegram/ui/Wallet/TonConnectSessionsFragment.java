/*
 * Settings-style list of the account's TonConnect sessions, filled from the engine reader's
 * session list and rebuilt through the adapter when tonConnectSessionsUpdated is posted. Tapping a
 * session builds a sheet with the app's icon, name, host and a disconnect button. That button's
 * click listener receives a FragmentAction carrying this fragment and the session. The observer is
 * added in onFragmentCreate and removed in onFragmentDestroy.
 */
package org.telegram.ui.Wallet;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.tasks3.ActionButton;
import app.tasks4.ProtocolStrings;
import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BooleanCallback;
import org.telegram.messenger.ButtonFactory;
import org.telegram.messenger.WebFileLocation;
import org.telegram.messenger.ImageLocationFactory;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.ActionBar.ThemeHelper;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Cells.CellBackground;
import org.telegram.ui.Components.BaseListFragment;
import org.telegram.ui.Components.ListAdapter;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.FragmentAction;
import org.zenlygram.android.R;
import widgets.LayoutHelper;
import widgets.PressEffect;

public final class TonConnectSessionsFragment extends BaseListFragment implements NotificationDelegate {

    /**
     * Static helper that takes the account's reader and posts an AppConfig holding the reader, the
     * session and the callback to the UI thread; the work is left to that runnable.
     */
    public static void disconnectSession(TonConnectSessionsFragment fragment, TL_wallet.tonConnectSession session, BooleanCallback callback) {
        ObjectReader reader = EngineHost.getInstance(fragment.currentAccount).reader;
        AndroidUtilities.runOnUIThread(new AppConfig(reader, session, callback, 4));
    }

    @Override
    public final CharSequence getTitle() {
        return LocaleController.getString(2131743157, null);
    }

    @Override
    public final boolean isSupportEdgeToEdge() {
        return true;
    }

    @Override
    public final boolean onFragmentCreate() {
        // This registration and the removal in onFragmentDestroy must stay paired, or a destroyed
        // fragment keeps receiving updates.
        getNotificationCenter().addObserver(this, AccountNotifier.tonConnectSessionsUpdated);
        return super.onFragmentCreate();
    }

    @Override
    public final void onFragmentDestroy() {
        getNotificationCenter().removeObserver(this, AccountNotifier.tonConnectSessionsUpdated);
        super.onFragmentDestroy();
    }

    @Override
    public final View createView(Context context) {
        fragmentView = super.createView(context);
        actionBar.setAdaptiveBackground(listView);
        listView.setSections();
        listView.setClipToPadding(false);
        return fragmentView;
    }

    @Override
    public final void onItemClick(ListItem item, View view) {
        Object object = item.object;
        // Only session rows open the sheet; header and info rows are ignored.
        if (object instanceof TL_wallet.tonConnectSession) {
            TL_wallet.tonConnectSession session = (TL_wallet.tonConnectSession) object;
            Activity parentActivity = getParentActivity();
            ThemeResourceProvider resourceProvider = getResourceProvider();
            // The action is built up front but is only handed to the disconnect button's listener.
            FragmentAction disconnectAction = new FragmentAction(17, this, session);
            ViewGroup container = ButtonFactory.createLinearLayout(parentActivity, 1);

            // Header: close button in the corner and the app icon in the middle
            ViewGroup header = new FrameLayout(parentActivity);
            ImageView closeButton = new ImageView(parentActivity);
            closeButton.setImageResource(R.drawable.ic_ab_close);
            closeButton.setScaleType(ImageView.ScaleType.CENTER);
            int selectorColorKey = Theme.listSelectorColor;
            CellBackground selector = Theme.createSelectorDrawable(Theme.getColor(selectorColorKey,
                    resourceProvider), 1, -1);
            ThemeDescription selectorColor = ThemeHelper.colorRef(selectorColorKey);
            closeButton.setBackground(selector);
            ThemeHelper.setThemedBackground(closeButton, selector, null, selectorColor, resourceProvider);
            int textColorKey = Theme.windowTextColor;
            ThemeHelper.setThemedColorFilter(closeButton, textColorKey, resourceProvider, PorterDuff.Mode.SRC_IN);
            PressEffect.apply(closeButton);
            // A 48dp square placed at the top left (gravity 51), 4dp in from the edge.
            header.addView(closeButton, LayoutHelper.createFrame(48, 48.0F, 51, 4.0F, 0.0F, 0.0F, 0.0F));
            BackupImageView iconView = new BackupImageView(parentActivity);
            iconView.setRoundRadius(AndroidUtilities.dp(38.0F));
            TL_wallet.tonConnectManifest manifest = session.manifest;
            // A session with no manifest or no icon leaves the icon view empty.
            if (manifest != null) {
                TLRPC.WebDocument icon = manifest.icon;
                if (icon != null) {
                    iconView.setImage(ImageLocationFactory.forWebFile(WebFileLocation.of(icon)), "76_76", null, session.manifest);
                }
            }
            // A 76dp icon centred horizontally, 32dp from the top. The 38dp round radius is half
            // its size, so it shows as a circle.
            header.addView(iconView, LayoutHelper.createFrame(76, 76.0F, 49, 0.0F, 32.0F, 0.0F, 0.0F));
            container.addView(header, LayoutHelper.createLinear(-1, -2));

            TextView nameView = new TextView(parentActivity);
            nameView.setTypeface(AndroidUtilities.bold());
            nameView.setTextSize(1, 20.0F);
            nameView.setGravity(17);
            TL_wallet.tonConnectManifest nameManifest = session.manifest;
            // Without a manifest the name falls back to a localized string.
            nameView.setText(nameManifest != null ? nameManifest.name : LocaleController.getString(2131743159, null));
            ThemeHelper.setThemedTextColor(nameView, textColorKey, resourceProvider);
            container.addView(nameView, LayoutHelper.createLinear(-2, -2, 49, 36, 16, 36, 0));

            TL_wallet.tonConnectManifest urlManifest = session.manifest;
            String host = AndroidUtilities.formatUrl(urlManifest != null ? urlManifest.url : null, false);
            // The host line is added only when formatUrl returns non-empty text.
            if (!TextUtils.isEmpty(host)) {
                TextView hostView = new TextView(parentActivity);
                ButtonFactory.setTextSize(hostView, 1, 14.0F);
                ThemeHelper.setThemedTextColor(hostView, Theme.grayTextColor, resourceProvider);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(host);
                hostView.setText(builder);
                container.addView(hostView, LayoutHelper.createLinear(-2, -2, 49, 36, 6, 36, 0));
            }

            TextView descriptionView = new TextView(parentActivity);
            descriptionView.setTextSize(1, 14.0F);
            descriptionView.setGravity(17);
            descriptionView.setText(LocaleController.getString(2131743158, null));
            ThemeHelper.setThemedTextColor(descriptionView, textColorKey, resourceProvider);
            // The 28dp bottom margin separates the description from the button below it.
            container.addView(descriptionView, LayoutHelper.createLinear(-2, -2, 49, 36, 16, 36, 28));

            ActionButton disconnectButton = new ActionButton(parentActivity, resourceProvider, true);
            disconnectButton.setRoundRadius(24);
            disconnectButton.setText(LocaleController.getString(2131743131, null));
            int buttonColorKey = Theme.buttonColor;
            disconnectButton.setColor(Theme.getColor(buttonColorKey, resourceProvider));
            // Themed background handling is applied only when the button already has a background.
            if (disconnectButton.getBackground() != null) {
                Drawable background = disconnectButton.getBackground();
                ThemeDescription buttonColor = ThemeHelper.colorRef(buttonColorKey);
                disconnectButton.setBackground(background);
                ThemeHelper.setThemedBackground(disconnectButton, background, buttonColor, null, resourceProvider);
            }
            // Full width, 44dp tall, with 16dp side and bottom margins.
            container.addView(disconnectButton, LayoutHelper.createLinear(-1, 44, 1, 16, 0, 16, 16));

            // The listeners are attached after show(). The disconnect listener gets the button,
            // the prepared action, the same sheet and the theme provider.
            WalletSheet2 sheet = new WalletSheet2(parentActivity, container, resourceProvider);
            sheet.show();
            closeButton.setOnClickListener(new SheetClickListener(sheet, 1));
            disconnectButton.setOnClickListener(new ActionClickListener(disconnectButton, disconnectAction, sheet, resourceProvider, 3));
        }
    }

    @Override
    public final boolean onItemLongClick(ListItem item, View view) {
        // Long presses are not handled.
        return false;
    }

    @Override
    public final void onInsets(int left, int top, int right, int bottom) {
        // Only the bottom inset is applied, as list padding. clipToPadding false lets rows draw
        // into that area while scrolling.
        listView.setPadding(0, 0, 0, bottom);
        listView.setClipToPadding(false);
    }

    @Override
    public final void fillItems(ArrayList list, ListAdapter adapter) {
        ObjectReader reader = EngineHost.getInstance(currentAccount).reader;
        // The header appears only when there is at least one session, while the info row is always
        // added, so an empty list still shows it.
        if (!reader.sessions.isEmpty()) {
            ProtocolStrings.addHeader(2131743207, null, list);
        }
        for (TL_wallet.tonConnectSession session : reader.sessions) {
            // Each session becomes one TonConnectSessionCell row, and the session object stays on
            // the item for onItemClick.
            ListItem item1 = ListItem.ofFactory(TonConnectSessionCell.class);
            item1.object = session;
            list.add(item1);
        }
        list.add(ListItem.asInfo(LocaleController.getString(2131743156, null)));
    }

    @Override
    public final void didReceivedNotification(int id, int account, Object... args) {
        // Notifications with any other id are ignored.
        if (id == AccountNotifier.tonConnectSessionsUpdated) {
            if (listView != null) {
                // listView is null until createView has run, so an update that arrives earlier
                // is dropped. The list is then filled on creation.
                listView.adapter.update(true);
            }
        }
    }

}
