/*
 * Static helpers that build the bottom sheets for wallet confirmation requests and the TON Connect
 * session data they use. showRequestSheet and showBalanceSheet each build the layout, create a
 * ThrottleState linking the sheet to the result callback, wire both buttons to it, pass it to
 * showSheet, and then run the update runnable once to set the initial state. addUserHeader adds
 * the requesting user's avatar, title and username, and showSheet installs the dismissal handling
 * both sheets share. createTonConnectSession supplies a fresh random session, which
 * loadWalletStateInit uses when asking WalletEngine2 for account data.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ButtonFactory;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.DelayedRunnable;
import org.telegram.ui.MessageUpdateEvent;
import org.telegram.ui.StateCallback;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.ActionBar.ThemeHelper;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.AvatarImageView;
import components.RequestBalanceRunnable;
import app.tasks3.ActionButton;
import org.zenlygram.android.R;

public abstract class WalletDialogs {
    public static final ArrayList items = new ArrayList<>();

    /**
     * Returns null after logging on any failure, whether in the crypto call, a missing JSON key or
     * a bad Base64 string.
     */
    public static byte[] loadWalletStateInit(ErrorMessages errorMessages, String str, byte[] data) {
        try {
            // A new session is made on every call. Base64 flag 2 is NO_WRAP.
            return Base64.decode(WalletEngine2.tonConnectCrypto(errorMessages, createTonConnectSession(), str, data, new JSONObject().put("account", true)).getJSONObject("account").getString("walletStateInit"), 2);
        } catch (Exception e) {
            FileLog.error(e);
            return null;
        }
    }

    public static void addUserHeader(Context context, LinearLayout layout, TLRPC.User user, CharSequence title, ThemeResourceProvider resourcesProvider) {
        AvatarImageView avatarView = new AvatarImageView(context);
        // A radius of 38 on a 76 by 76 avatar is half its side, which draws it as a circle.
        avatarView.setRoundRadius(AndroidUtilities.dp(38.0f));
        AvatarDrawable avatarDrawable = new AvatarDrawable((ThemeResourceProvider) null);
        avatarDrawable.setUser(user);
        avatarView.setForUser(user, avatarDrawable);
        layout.addView(avatarView, LayoutParamsFactory.createLinear(76, 76, 1, 0, 24, 0, 0));
        TextView headerTextView = ObjectReader.createText(20, context, title, resourcesProvider);
        headerTextView.setTypeface(AndroidUtilities.getBoldTypeface());
        layout.addView(headerTextView, LayoutParamsFactory.createLinearMargins(24.0f, 12.0f, 24.0f, 0.0f, -1, -2));
        // Without a username a 12-unit spacer is added instead, so the space below the title stays
        // similar.
        String name = UserObject.getUsername(user);
        if (!TextUtils.isEmpty(name)) {
            layout.addView(ObjectReader.createSubtitle(context, "@" + name, resourcesProvider), LayoutParamsFactory.createLinear(-2, -2, 1, 36, 6, 36, 12));
            return;
        }
        layout.addView(new View(context), LayoutParamsFactory.createLinearSize(-1, 12));
    }

    public static void showSheet(WalletSheet walletSheet, ThrottleState state) {
        // The sheet cannot be dismissed directly. A StateCallback and a DismissListener, both
        // built on state, take over the dismissal path.
        walletSheet.canDismiss = false;
        walletSheet.dismissCallback = new StateCallback(state, 3);
        walletSheet.setOnDismissListener(new DismissListener(state, 0));
        walletSheet.show();
        // After 700 ms a DelayedRunnable of kind 14 runs with the state and the sheet.
        AndroidUtilities.postDelayed(new DelayedRunnable(14, state, walletSheet), 700L);
    }

    public static void showRequestSheet(Context context, int account, TLRPC.User user, JSONObject request, String body, byte[] data, ThemeResourceProvider resourcesProvider, SheetResultCallback resultCallback) {
        String optString;
        EngineHost engine = EngineHost.getInstance(account);
        // True only when the request's type is exactly "text". It then picks monospace request
        // text, a 14 rather than 16 text size, a 12 rather than 4 bottom margin, accent header
        // colour and an extra hint line.
        boolean equals = "text".equals(request.optString("type"));
        WalletSheet sheet = new WalletSheet(context, resourcesProvider);
        sheet.setPendingPosition(Theme.getColor(Theme.colorSheetBackground, resourcesProvider));
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        addUserHeader(context, linearLayout, user, LocaleController.formatString(null, null, 2131743197, UserObject.getDisplayName(user)), resourcesProvider);
        LinearLayout linearLayout2 = ButtonFactory.createLinearLayout(context, 1);
        linearLayout2.setPadding(AndroidUtilities.dp(20.0f), AndroidUtilities.dp(16.0f), AndroidUtilities.dp(20.0f), AndroidUtilities.dp(16.0f));
        ShapeDrawable background = Theme.createRoundRect(AndroidUtilities.dp(16.0f), Theme.getColor(Theme.colorBlockBackground, resourcesProvider));
        ThemeDescription description = ThemeHelper.describe(Theme.colorBlockBackground);
        linearLayout2.setBackground(background);
        ThemeHelper.applyBackground(linearLayout2, background, description, null, resourcesProvider);
        TextView headerTextView = ObjectReader.createText(14, context, LocaleController.getString(equals ? 2131743011 : 2131743185, null), resourcesProvider);
        headerTextView.setGravity(3);
        headerTextView.setTypeface(AndroidUtilities.getBoldTypeface());
        ThemeHelper.applyTextColor(headerTextView, equals ? Theme.colorAccentText : Theme.colorTitleText, resourcesProvider);
        linearLayout2.addView(headerTextView, LayoutParamsFactory.createLinearMargins(0.0f, 0.0f, 0.0f, equals ? 12.0f : 4.0f, -1, -2));
        if (equals) {
            // org.json's optString returns an empty string, not null, when "text" is missing, so
            // an empty box is shown.
            optString = request.optString("text");
        } else {
            optString = LocaleController.getString(2131743184, null);
        }
        TextView textView = ObjectReader.createText(equals ? 14 : 16, context, optString, resourcesProvider);
        textView.setGravity(3);
        if (equals) {
            textView.setTypeface(Typeface.MONOSPACE);
        }
        linearLayout2.addView(textView, LayoutParamsFactory.createLinearSize(-1, -2));
        // The body scrolls within a height cap of 320, so long text does not push the buttons off
        // screen.
        ScrollView scrollView = new MaxHeightScrollView(context, 320);
        scrollView.addView(linearLayout2);
        linearLayout.addView(scrollView, LayoutParamsFactory.createLinearMargins(12.0f, 4.0f, 12.0f, 0.0f, -1, -2));
        ClipFrameLayout clipFrameLayout = new ClipFrameLayout(context);
        clipFrameLayout.getContent().addView(linearLayout, LayoutParamsFactory.createFrame(-2.0f, -1));
        sheet.addExtraView(clipFrameLayout);
        LinearLayout footerLayout = ButtonFactory.createLinearLayout(context, 1);
        if (equals) {
            TextView hintTextView = ObjectReader.createText(14, context, LocaleController.getString(2131743030, null), resourcesProvider);
            hintTextView.setGravity(3);
            ThemeHelper.applyTextColor(hintTextView, Theme.colorHintText, resourcesProvider);
            footerLayout.addView(hintTextView, LayoutParamsFactory.createLinearMargins(36.0f, 12.0f, 36.0f, 0.0f, -1, -2));
        }
        LinearLayout buttonsLayout = new LinearLayout(context);
        buttonsLayout.setPadding(AndroidUtilities.dp(16.0f), AndroidUtilities.dp(16.0f), AndroidUtilities.dp(16.0f), AndroidUtilities.dp(16.0f));
        ActionButton secondaryButton = new ActionButton(context, resourcesProvider, true);
        secondaryButton.setRoundRadius(24);
        secondaryButton.setSecondaryStyle();
        secondaryButton.setText(LocaleController.getString(2131752589, null));
        ActionButton primaryButton = ButtonFactory.createPrimaryButton(24, context, resourcesProvider, true);
        primaryButton.setText(LocaleController.getString(2131743013, null));
        buttonsLayout.addView(secondaryButton, LayoutParamsFactory.createWeighted(1.0f, 0, 44, 0, 6, 0));
        buttonsLayout.addView(primaryButton, LayoutParamsFactory.createWeighted(1.0f, 0, 44, 6, 0, 0));
        footerLayout.addView(buttonsLayout);
        sheet.setFooterLayout(footerLayout);
        // The state is shared by both buttons, the dismiss handling and the update runnable; its
        // updateRunnable is set before any listener can run.
        ThrottleState state = new ThrottleState(sheet, resultCallback);
        AppConfig appConfig = new AppConfig(state, primaryButton, secondaryButton, 9);
        state.updateRunnable = appConfig;
        secondaryButton.setOnClickListener(new SheetClickListener(state, 1));
        // The confirm listener receives the request, its body, the data bytes, the engine and the
        // state, so it can carry the request out and report through the state.
        primaryButton.setOnClickListener(new ConfirmClickListener(account, primaryButton, body, request, user, resourcesProvider, appConfig, engine, state, sheet, data));
        showSheet(sheet, state);
        // Runs after show so the buttons start in the state the runnable computes.
        appConfig.run();
    }

    /**
     * Precondition: transactionRequest.messages must not be empty, because the card reads element
     * 0 and an empty list throws. Only that first message's address is shown on the card, but the
     * total covers the whole request.
     */
    public static void showBalanceSheet(Context context, int account, TLRPC.User user, TransactionRequest transactionRequest, String str, byte[] data, ThemeResourceProvider resourcesProvider, SheetResultCallback resultCallback) {
        EngineHost engine = EngineHost.getInstance(account);
        WalletSheet sheet = new WalletSheet(context, resourcesProvider);
        sheet.setPendingPosition(Theme.getColor(Theme.colorSheetBackground, resourcesProvider));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(1);
        addUserHeader(context, layout, user, LocaleController.formatString(null, null, 2131743196, UserObject.getDisplayName(user)), resourcesProvider);
        WalletCardView walletCardView = new WalletCardView(context, R.drawable.wallet_card_info, 24);
        walletCardView.getCardHolderView().setMaxLines(2);
        walletCardView.getCardHolderView().setSingleLine(false);
        List requestItems = transactionRequest.messages;
        walletCardView.setCardHolder(WalletFormat.shortAddress(((TransactionMessage) requestItems.get(0)).address));
        walletCardView.getBalanceView().setText(ObjectReader.formatBalance(transactionRequest.totalAmount));
        walletCardView.getUsdBalanceView().setText(engine.formatFiat(transactionRequest.totalAmount, false));
        layout.addView(walletCardView, LayoutParamsFactory.createLinearSize(-1, -2));
        ViewGroup group = ObjectReader.createSection(context, LocaleController.getString(2131743208, null), resourcesProvider);
        for (TransactionMessage item : (List<TransactionMessage>) requestItems) {
            // Of the two labels, the first is used only when a message has a limit and no
            // description. Each amount is negated before formatting.
            group.addView(ObjectReader.createRow(context, LocaleController.getString(item.limit != null && item.description == null ? 2131743154 : 2131742982, null), LocaleController.formatString(null, null, 2131742977, ObjectReader.formatCurrency(item.address)), ObjectReader.formatAmount(-item.amount), item.description, resourcesProvider), LayoutParamsFactory.createLinearSize(-1, -2));
        }
        ScrollView scrollView = new MaxHeightScrollView(context, 240);
        scrollView.addView(group);
        layout.addView(scrollView, LayoutParamsFactory.createLinearMargins(12.0f, 6.0f, 12.0f, 0.0f, -1, -2));
        ClipFrameLayout clipFrameLayout = new ClipFrameLayout(context);
        clipFrameLayout.getContent().addView(layout, LayoutParamsFactory.createFrame(-2.0f, -1));
        sheet.addExtraView(clipFrameLayout);
        LinearLayout footerLayout = ButtonFactory.createLinearLayout(context, 1);
        TextView statusTextView = ObjectReader.createText(14, context, null, resourcesProvider);
        ThemeHelper.applyTextColor(statusTextView, Theme.colorHintText, resourcesProvider);
        footerLayout.addView(statusTextView, LayoutParamsFactory.createLinearMargins(20.0f, 16.0f, 20.0f, 16.0f, -1, -2));
        LinearLayout buttonsLayout = new LinearLayout(context);
        buttonsLayout.setPadding(AndroidUtilities.dp(16.0f), 0, AndroidUtilities.dp(16.0f), AndroidUtilities.dp(16.0f));
        ActionButton secondaryButton = new ActionButton(context, resourcesProvider, true);
        secondaryButton.setRoundRadius(24);
        secondaryButton.setSecondaryStyle();
        secondaryButton.setText(LocaleController.getString(2131743144, null));
        buttonsLayout.addView(secondaryButton, LayoutParamsFactory.createWeighted(1.0f, 0, 44, 0, 6, 0));
        ActionButton primaryButton = ButtonFactory.createPrimaryButton(24, context, resourcesProvider, true);
        primaryButton.setText(LocaleController.getString(2131743169, null));
        buttonsLayout.addView(primaryButton, LayoutParamsFactory.createWeighted(1.0f, 0, 44, 6, 0, 0));
        footerLayout.addView(buttonsLayout);
        sheet.setFooterLayout(footerLayout);
        ThrottleState state = new ThrottleState(sheet, resultCallback);
        // A one-slot counter, starting at 0, that the button updater, the balance runnable, the
        // error listener and the confirm listener all read and write.
        int[] stage = {0};
        RefreshTask buttonsUpdater = new RefreshTask(state, primaryButton, stage, secondaryButton, 10);
        // Kept in a one-slot array passed to ErrorResult, so the listener can reach the current
        // balance runnable when a balance update arrives.
        Runnable[] run = {new RequestBalanceRunnable(state, stage, statusTextView, buttonsUpdater, engine, transactionRequest, 26)};
        ErrorResult listener = new ErrorResult(stage, engine, transactionRequest, run);
        AccountNotifier.getInstance(account).addObserver(listener, AccountNotifier.balanceUpdated);
        // The state keeps a MessageUpdateEvent built from the same account and listener that were
        // just registered for balanceUpdated.
        state.popup = new MessageUpdateEvent(account, listener, 4);
        state.updateRunnable = buttonsUpdater;
        secondaryButton.setOnClickListener(new SheetClickListener(state, 0));
        primaryButton.setOnClickListener(new WalletActionClickListener(state, stage, account, transactionRequest, engine, primaryButton, buttonsUpdater, sheet, resourcesProvider, str, data, user));
        showSheet(sheet, state);
        // The first balance check runs at once, after the sheet is shown.
        run[0].run();
    }

    /**
     * Each call yields an independent session whose client id and nonce come from the shared
     * SecureRandom.
     */
    public static TL_wallet.tonConnectSession createTonConnectSession() {
        TL_wallet.tonConnectSession session = new TL_wallet.tonConnectSession();
        byte[] clientId = new byte[32];
        SecureRandom random = Utilities.random;
        random.nextBytes(clientId);
        // 32 random bytes become a 64-character lowercase hex client id; Locale.ROOT makes the
        // lowercasing independent of the device locale.
        session.dapp_client_id = Utilities.bytesToHex(clientId).toLowerCase(Locale.ROOT);
        // The nonce is a separate 32-byte array, drawn after the client id, so the two values are
        // unrelated.
        random.nextBytes(session.nonce = new byte[32]);
        return session;
    }
}
