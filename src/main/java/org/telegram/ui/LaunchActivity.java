package org.telegram.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.INavigationLayout;

/**
 * The app's one activity. It holds the fragment stack in which every screen is presented, opens the
 * settings root first and, from its launch intent, a screen that no other code opens.
 */
public class LaunchActivity extends Activity {
    /** Names the screen to open, for a screen whose opener is not in the app. */
    public static final String EXTRA_SCREEN = "screen";
    /** A settings key, handed on to the settings root as its pending deep link. */
    public static final String EXTRA_SETTINGS_KEY = "settings_key";

    public static LaunchActivity instance;
    public static String currentTag = "LaunchActivity";
    public static String launchTag = "launch";

    public ActionBarLayout actionBarLayout;
    /** The side and layer stacks of a tablet layout; a phone layout has none. */
    public ActionBarLayout o0;
    public ActionBarLayout n0;
    /** The account that the activity shows. */
    public int currentAccount;
    /** How many toggles (VisibilityToggle) ask to hide s0, the view they hide while any is active. */
    public int w1;
    public android.view.View s0;
    /** Full-screen overlays over the fragment stack. */
    public OverlayContainer overlayContainer;
    /** The panel expanded over the screens (above the keyboard), while one is; null when none. */
    public ExpandableLayout expandableLayout;
    /** The screens that ask for their look over the whole window, while they show. */
    public final app.colorfilter.ColorFilterCache colorFilterCache = new app.colorfilter.ColorFilterCache();
    /** Hands the keyboard's inset animation on to the screens that registered for it. */
    public app.insets.WindowInsetsHandler c1;

    public ExpandableLayout getExpandableLayout() {
        return expandableLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        actionBarLayout = new ActionBarLayout(this);
        overlayContainer = new OverlayContainer(this);
        l0_2 root = new l0_2(this);
        // Whole-screen overlays, such as the forced-update block, are added to the root.
        app.support.UpdateGate.parentLayout = root;
        root.addView(actionBarLayout);
        root.addView(overlayContainer);
        c1 = new app.insets.WindowInsetsHandler(root);
        setContentView(root);
        Intent intent = getIntent();
        app.settings2.SettingsFragment settingsRoot = new app.settings2.SettingsFragment();
        settingsRoot.pendingDeepLink = intent != null ? intent.getStringExtra(EXTRA_SETTINGS_KEY) : null;
        actionBarLayout.presentFragment(settingsRoot);
        handleIntent(intent);
        // The consent check (BackgroundTask 15): a consent withdrawn, or due again, opens the consent screen.
        app.account.VaultUtil.scheduleRefresh();
        // The stored app policy's update block and its once-a-token reminder (TaskRunner 3, 2) show over this window.
        org.telegram.messenger.AndroidUtilities.runOnUIThread(new app.actions.TaskRunner(3));
        org.telegram.messenger.AndroidUtilities.runOnUIThread(new app.actions.TaskRunner(2));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        String screen = intent != null ? intent.getStringExtra(EXTRA_SCREEN) : null;
        BaseFragment fragment = screen != null ? createScreen(screen, intent.getExtras()) : null;
        if (fragment != null) {
            actionBarLayout.presentFragment(fragment);
        }
    }

    /** The screens that the launch intent can name (its extras are their arguments). */
    private BaseFragment createScreen(String name, Bundle extras) {
        switch (name) {
            case "wallet":
                return new org.telegram.ui.Wallet.TextProcessor();
            case "editor":
                return new app.cyrimex.EditorFragment();
            case "share":
                return new app.drawing.ShareLinkFragment(null);
            case "call":
                return new VoiceCallFragment();
            case "community":
                return new app.chatinfo.CommunityInfoFragment(extras);
            case "community_link":
                return new app.chatinfo.CommunityLinkFragment(extras);
            case "community_host":
                return new app.chatinfo.HostFragment(extras);
            case "chats":
                return new hx(extras);
            case "join_requests":
                return new app.animation.listeners.ProxyFragment(extras.getLong("chat_id"));
            case "star_gift":
                // A sheet over the settings root: the gifts that a peer keeps (peer_id, the
                // account's own by default), from the first.
                showStarGiftSheet(extras.getLong("peer_id", org.telegram.messenger.UserConfig.getInstance(currentAccount).getClientUserId()));
                return null;
            case "bot_sign_data":
            case "bot_send_transaction":
                // A sheet, not a screen of the stack: the bot's wallet request to sign data or to
                // send a transaction from the wallet.
                showBotWalletSheet(name.equals("bot_sign_data"), extras);
                return null;
            default:
                return null;
        }
    }

    /** The star-gift sheet of the gifts that the peer keeps; the first one shows once they are read. */
    private void showStarGiftSheet(long peerId) {
        app.dispatch3.StarGiftSheet sheet = new app.dispatch3.StarGiftSheet(this, currentAccount, peerId, null);
        sheet.show();
        app.dispatch3.GiftList gifts = new app.dispatch3.GiftList(currentAccount, peerId, 0);
        org.telegram.tgnet.tl.TL_stars.getSavedStarGifts request = new org.telegram.tgnet.tl.TL_stars.getSavedStarGifts();
        request.peer = org.telegram.messenger.MessagesController.getInstance(currentAccount).getInputPeer(peerId);
        request.limit = app.dispatch3.DialogContentLoader.PAGE_SIZE;
        org.telegram.tgnet.ConnectionsManager.getInstance(currentAccount).sendRequest(request, (response, error) -> org.telegram.messenger.AndroidUtilities.runOnUIThread(() -> {
            if (error != null) {
                sheet.showMessage(sheet.messageContainer, error.text, true);
            } else if (!((org.telegram.tgnet.tl.TL_stars.TL_payments_savedStarGifts) response).gifts.isEmpty()) {
                gifts.gifts.addAll(((org.telegram.tgnet.tl.TL_stars.TL_payments_savedStarGifts) response).gifts);
                sheet.gifts = gifts;
                sheet.openSavedGift(gifts.gifts.get(0), gifts);
            }
        }));
    }

    /** The bot's wallet request from the launch intent's extras, in its sheet. */
    private void showBotWalletSheet(boolean signData, Bundle extras) {
        org.telegram.tgnet.TLRPC.User bot = org.telegram.messenger.MessagesController.getInstance(currentAccount).getUser(extras.getLong("bot_id"));
        try {
            org.json.JSONObject request = new org.json.JSONObject(extras.getString("request", "{}"));
            if (signData) {
                org.telegram.ui.Wallet.WalletDialogs.showRequestSheet(this, currentAccount, bot, request,
                        extras.getString("domain"), extras.getByteArray("data"), null, () -> { });
            } else {
                org.telegram.ui.Wallet.WalletDialogs.showBalanceSheet(this, currentAccount, bot,
                        new org.telegram.ui.Wallet.TransactionRequest(request), extras.getString("domain"), extras.getByteArray("data"), null, () -> { });
            }
        } catch (org.json.JSONException e) {
            org.telegram.messenger.FileLog.e(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        app.permissions.PermissionRequester.onRequestPermissionsResult(requestCode, grantResults);
        // The screen on top hears the answer to what it asked for (the share screen's camera, 34).
        BaseFragment fragment = getLastFragment();
        if (fragment != null) {
            fragment.onRequestPermissionsResultFragment(requestCode, permissions, grantResults);
        }
    }

    /** A picked file or picture goes to the screen on top, which asked for it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BaseFragment fragment = getLastFragment();
        if (fragment != null) {
            fragment.onActivityResultFragment(requestCode, resultCode, data);
        }
    }

    /** Each touch keeps an open vault session from idling out (the sweep of app.vault.AccountCache). */
    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        app.vault.AccountCache.lastTouchTime = android.os.SystemClock.elapsedRealtime();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        if (!actionBarLayout.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** The main stack of screens. */
    public INavigationLayout K() {
        return actionBarLayout;
    }

    /** Presents the screen on top of the stack. */
    public boolean presentFragment(BaseFragment fragment) {
        return actionBarLayout.presentFragment(fragment);
    }

    public boolean r0(BaseFragment fragment) {
        return presentFragment(fragment);
    }

    public static BaseFragment getLastFragment() {
        return instance != null ? instance.actionBarLayout.getLastFragment() : null;
    }

    public static BaseFragment getSafeLastFragment() {
        return getLastFragment();
    }

    public static BaseFragment getTopFragment() {
        return getLastFragment();
    }

    public static BaseFragment getActiveInstance() {
        return getLastFragment();
    }
}
