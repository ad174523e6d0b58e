package app.dispatch3;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.v2_2;
import org.telegram.ui.Components.BulletinFactory;

/**
 * The sheet that shows one star gift: a gift saved on the profile of peerId, or a unique gift. It
 * can step to the previous or next gift of the list it was opened from (provider), and shows short
 * messages over its content in messageContainer.
 */
public class StarGiftSheet extends v2_2 {
    public final int account;
    public final ThemeResourceProvider resourceProvider;
    public long peerId;
    public TL_stars.SavedStarGift savedGift;
    public TL_stars.TL_starGiftUnique uniqueGift;
    /** The gifts the sheet was opened from, in list order; null when it shows a single gift. */
    public List provider;
    public int switchIndex = -1;
    public boolean switching;
    /** The measured width and height of the gift preview. */
    public final int[] dimensions = new int[2];
    /** The temporary password got for a transfer, until it is used. */
    public org.telegram.tgnet.TLObject tmpPassword;
    /** The service message the gift came in, when opened from a chat. */
    public org.telegram.messenger.MessageObject messageObject;
    /** The upgrade's payment form once loaded, and its price schedule (ascending by date). */
    public TLRPC.PaymentForm paymentForm;
    public final java.util.ArrayList<TL_stars.StarGiftUpgradePrice> priceList = new java.util.ArrayList<>();
    public java.util.ArrayList<TL_stars.StarGiftUpgradePrice> upgradePrices;
    /** An upgrade is running; a fresh payment form has been asked for. */
    public boolean upgrading;
    public boolean upgradeRequested;
    /** The gift the upgrade made, once it is done. */
    public TL_stars.TL_starGiftUnique upgradedGift;

    /** The step the sheet shows: 0 the gift, 1 its upgrade. */
    public static class State {
        public int step;
    }

    /** What the upgrade is asked with. */
    public static class UpgradeState {
        /** Options of the upgrade. */
        public static class Options {
            public boolean keepOriginalDetails;
        }

        public final Options options = new Options();
    }

    public final State state = new State();
    public final UpgradeState upgradeState = new UpgradeState();
    /** The icons the action button's text shows. */
    public org.telegram.ui.Components.IconSpan[] iconSpans;
    /** Runs again while an upgrade price counts down. */
    public Runnable refreshRunnable;
    /** The gifts listed in selection mode, and the one picked in it. */
    public boolean isSelectionMode;
    public List gifts;
    public int selectedIndex = -1;
    public org.telegram.ui.Components.LoadingView loadingView;
    private org.telegram.ui.Components.TopToast toaster;
    /** The sheet's main button (upgrade, wear, ...). */
    public final app.tasks3.ActionButton actionButton;
    /** Offers a unique gift's transfer (action 21) while the account owns the gift. */
    public final app.tasks3.ActionButton transferButton;
    /** The gift preview at the top of the sheet. */
    public final BaseLayout layout;
    /** The upgrade price sheet, while open. */
    public ThemeDelegate dialog;
    /** The button under the list in selection mode, when shown. */
    public View footerButton;
    public final FrameLayout messageContainer;
    private final TextView titleView;
    private final TextView ownerView;

    public StarGiftSheet(Context context, int account, long peerId, ThemeResourceProvider resourcesProvider) {
        super(0, context, resourcesProvider, false);
        this.account = account;
        this.currentAccount = account;
        this.resourceProvider = resourcesProvider;
        this.peerId = peerId;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = AndroidUtilities.dp(16);
        content.setPadding(pad, pad, pad, pad);
        layout = new BaseLayout(context, resourcesProvider, null, null, null, null, null, null, null, null);
        content.addView(layout, new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(160)));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText, resourcesProvider));
        content.addView(titleView);
        ownerView = new TextView(context);
        ownerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        ownerView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText2, resourcesProvider));
        content.addView(ownerView);
        messageContainer = new FrameLayout(context);
        content.addView(messageContainer, new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(56)));
        actionButton = new app.tasks3.ActionButton(context, resourcesProvider, true);
        content.addView(actionButton, new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(48)));
        transferButton = new app.tasks3.ActionButton(context, resourcesProvider, false);
        transferButton.setText(org.telegram.messenger.LocaleController.getString(org.zenlygram.android.R.string.GiftTransferReplace));
        transferButton.setOnClickListener(v -> new GiftActionTask(this, 21).run());
        transferButton.setVisibility(View.GONE);
        content.addView(transferButton, new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(48)));
        setCustomView(content);
    }

    /** A gift's name; a unique gift adds its number, as in "Cap #12". */
    public static String titleOf(TL_stars.StarGift gift) {
        String title = gift == null || gift.title == null ? "" : gift.title;
        return gift instanceof TL_stars.TL_starGiftUnique ? title + " #" + ((TL_stars.TL_starGiftUnique) gift).num : title;
    }

    /** The name of the profile the gift is on. */
    public String getOwnerName() {
        MessagesController controller = MessagesController.getInstance(account);
        if (peerId >= 0) {
            TLRPC.User user = controller.getUser(peerId);
            return user == null ? "" : UserObject.getUserName(user);
        }
        TLRPC.Chat chat = controller.getChat(-peerId);
        return chat == null || chat.title == null ? "" : chat.title;
    }

    /** A button label with its **bold** tags applied. */
    public static CharSequence formatText(String text) {
        return AndroidUtilities.replaceTags(text);
    }

    /** Opens the profile screen over the current screen. */
    public static void openProfile(org.telegram.ui.ProfileActivity profile) {
        org.telegram.ui.ActionBar.BaseFragment last = org.telegram.ui.LaunchActivity.getLastFragment();
        if (last != null) {
            last.presentFragment(profile);
        }
    }

    /** Shows the gift again once it changed (after an upgrade): the upgrade is over. */
    public void reload(int page, boolean force, Runnable done) {
        upgrading = false;
        update();
        if (done != null) {
            done.run();
        }
    }

    /** Shows the gift (and the list it came from) again. */
    public void refreshList(boolean animated) {
        update();
    }

    /** Shows short messages at the top of the sheet. */
    public org.telegram.ui.Components.TopToast getToaster() {
        if (toaster == null) {
            toaster = new org.telegram.ui.Components.TopToast(messageContainer, resourceProvider);
        }
        return toaster;
    }

    public TL_stars.TL_starGiftUnique getUpgradedGift() {
        return upgradedGift;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** The shown saved gift's id, 0 when none. */
    public long getSavedId() {
        return savedGift == null ? 0 : savedGift.saved_id;
    }

    /** Opens the saved gift with the id from the list the sheet was opened from. */
    public void openSavedGift(long savedId) {
        if (provider == null) {
            return;
        }
        for (Object gift : provider) {
            if (gift instanceof TL_stars.SavedStarGift && ((TL_stars.SavedStarGift) gift).saved_id == savedId) {
                openSavedGift((TL_stars.SavedStarGift) gift, provider);
                return;
            }
        }
    }

    public TL_stars.TL_starGiftUnique getUniqueGift() {
        if (uniqueGift != null) {
            return uniqueGift;
        }
        return savedGift != null && savedGift.gift instanceof TL_stars.TL_starGiftUnique ? (TL_stars.TL_starGiftUnique) savedGift.gift : null;
    }

    /** How the server names the shown gift: by message for a user's, by saved id for a chat's, else by slug. */
    public TL_stars.InputSavedStarGift getInputSavedGift() {
        if (savedGift != null) {
            if (peerId < 0) {
                TL_stars.TL_inputSavedStarGiftChat input = new TL_stars.TL_inputSavedStarGiftChat();
                input.peer = MessagesController.getInstance(account).getInputPeer(peerId);
                input.saved_id = savedGift.saved_id;
                return input;
            }
            TL_stars.TL_inputSavedStarGiftUser input = new TL_stars.TL_inputSavedStarGiftUser();
            input.msg_id = savedGift.msg_id;
            return input;
        }
        TL_stars.TL_starGiftUnique unique = getUniqueGift();
        if (unique == null) {
            return null;
        }
        TL_stars.TL_inputSavedStarGiftSlug input = new TL_stars.TL_inputSavedStarGiftSlug();
        input.slug = unique.slug;
        return input;
    }

    private int currentIndex() {
        Object current = savedGift != null ? savedGift : uniqueGift;
        return provider == null || current == null ? -1 : provider.indexOf(current);
    }

    private Object neighbour(boolean next) {
        int index = currentIndex();
        if (index < 0) {
            return null;
        }
        index += next ? 1 : -1;
        return index >= 0 && index < provider.size() ? provider.get(index) : null;
    }

    /** The saved gift after (next) or before the shown one in provider, or null. */
    public TL_stars.SavedStarGift findSavedGift(boolean next) {
        Object gift = neighbour(next);
        return gift instanceof TL_stars.SavedStarGift ? (TL_stars.SavedStarGift) gift : null;
    }

    /** The unique gift after (next) or before the shown one in provider, or null. */
    public TL_stars.TL_starGiftUnique findUniqueGift(boolean next) {
        Object gift = neighbour(next);
        return gift instanceof TL_stars.TL_starGiftUnique ? (TL_stars.TL_starGiftUnique) gift : null;
    }

    public void openSavedGift(TL_stars.SavedStarGift gift, List provider) {
        this.savedGift = gift;
        this.uniqueGift = null;
        this.provider = provider;
        update();
    }

    public void openUniqueGift(String slug, TL_stars.TL_starGiftUnique gift, List provider) {
        if (gift == null) {
            return;
        }
        this.savedGift = null;
        this.uniqueGift = gift;
        this.provider = provider;
        update();
    }

    private void update() {
        TL_stars.StarGift gift = savedGift != null ? savedGift.gift : uniqueGift;
        titleView.setText(titleOf(gift));
        ownerView.setText(getOwnerName());
        new GiftActionTask(this, 24).run();
        // a unique gift on the account's own profile, or one that it owns, can be handed on
        TL_stars.TL_starGiftUnique unique = getUniqueGift();
        long self = org.telegram.messenger.UserConfig.getInstance(account).getClientUserId();
        boolean owned = unique != null && (savedGift != null ? peerId == self : org.telegram.messenger.DialogObject.getPeerId(unique.owner_id) == self);
        transferButton.setVisibility(owned ? View.VISIBLE : View.GONE);
    }

    /** Shows text in a bulletin inside container. */
    public void showMessage(View container, CharSequence text, boolean animated) {
        new BulletinFactory((FrameLayout) container, resourceProvider).createSimpleBulletin(text).show();
    }

    /** The list of the sheet's rows, once the sheet shows one; its actions scroll it. */
    public org.telegram.ui.Components.RecyclerListView listView;
    /** The sheet's rows, in list order. */
    public Object[] items = new Object[0];
    /** Holds the sheet whose rows the list shows (this one). */
    public final Holder holder = new Holder(this);
    /** The view that showed the gift's picture before this sheet (root.task, a TableCell), if any. */
    public final Tasks tasks = new Tasks();

    public static final class Holder {
        public final Object sheet;

        public Holder(Object sheet) {
            this.sheet = sheet;
        }
    }

    public static final class Tasks {
        public Node root;
    }

    public static final class Node {
        public Object task;
    }

    /** Tells what upgrading a gift does. */
    public void showUpgradeInfo() {
        new org.telegram.ui.ActionBar.AlertDialog.Builder(getContext(), resourceProvider)
                .setTitle(org.telegram.messenger.LocaleController.getString(org.zenlygram.android.R.string.GiftUpgradeInfoTitle))
                .setMessage(org.telegram.messenger.LocaleController.getString(org.zenlygram.android.R.string.GiftUpgradeInfoText))
                .setPositiveButton(org.telegram.messenger.LocaleController.getString(org.zenlygram.android.R.string.OK), null)
                .show();
    }

    /** Asks where the unique gift goes and hands it there; the sheet closes once it went. */
    public void showTransferDialog() {
        TL_stars.TL_starGiftUnique unique = getUniqueGift();
        if (unique != null) {
            new TransferGiftDialog(getContext(), currentAccount, org.telegram.messenger.DialogObject.getPeerId(unique.owner_id), unique, resourceProvider, this::dismiss).show();
        }
    }

    /** Opens the privacy rule of who may send gifts (rule 12) over the current screen. */
    public static void openSettings(StarGiftSheet sheet) {
        org.telegram.ui.ActionBar.BaseFragment last = org.telegram.ui.LaunchActivity.getLastFragment();
        if (last != null) {
            sheet.dismiss();
            last.presentFragment(new org.telegram.ui.PrivacyControlActivity(12, true));
        }
    }

    /** Tells what Stars are. */
    public static void openInfo(StarGiftSheet sheet) {
        new org.telegram.ui.Components.StarsInfoDialog(sheet.getContext()).show();
    }

    public void dismissSheet() {
        dismiss();
    }
}
