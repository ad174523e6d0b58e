/*
 * Handles a callback result through d10.a, with behaviour chosen by kind. Five untyped slots plus
 * peerId hold whatever that branch needs, and each branch casts them back, so the constructor used
 * must match the kind. Kind 0 checks a gift deposit payload against the wallet balance, then
 * either shows a top-up alert or starts an NFT deposit. Kind 2, and every kind outside 0 to 2,
 * wraps the received participant with its slots into an e_2 and passes it to AndroidUtilities.e3.
 * Kind 1 builds a content-settings dialog from the received settings object.
 */
package app.dispatch3;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import actions.ClickAction;
import gift.GiftEntry;
import layout.LayoutHelper;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.d10;
import org.telegram.messenger.q00;
import org.telegram.messenger.q8_2;
import org.telegram.messenger.vo;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.voip.e_2;
import org.telegram.messenger.wl;
import org.telegram.messenger.xl;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.t1_2;
import org.telegram.ui.ActionBar.z0_2;
import org.telegram.ui.Cells.c2_2;
import org.telegram.ui.Components.t50;
import org.telegram.ui.Components.u01;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.Wallet.d2_2;
import org.telegram.ui.Wallet.EngineHost;
import org.telegram.ui.Wallet.ObjectReader;
import org.telegram.ui.d31;
import org.telegram.ui.ee_2;
import org.telegram.ui.ef;
import org.telegram.ui.gn;
import app.progress.Progress;

public final class CreatedEntity implements d10 {

    public final Object first;
    public final int kind;

    public final Object fourth;
    public final Object second;
    public final Object third;

    public final long peerId;

    public final Object fifth;

    /**
     * Slots are read per kind. Kind 0 reads them as sheet, progress, gift entry, receiver id, gift
     * and NFT item. Kind 2 reads them as bulletin factory, wait dialog, context, peer id, invite
     * and importer.
     */
    public CreatedEntity(KeyEvent.Callback waitDialog, Object dialogId, Object user, long peerId, TLObject importer, TLObject chatInviteExported, int kind) {
        this.kind = kind;
        this.first = waitDialog;
        this.second = dialogId;
        this.third = user;
        this.peerId = peerId;
        this.fourth = importer;
        this.fifth = chatInviteExported;
    }

    @Override
    public final void a(Object channelParticipant) {
        switch (this.kind) {
            case 0: {
                StarGiftSheet sheet = (StarGiftSheet) this.first;
                Progress progress = (Progress) this.second;
                GiftEntry giftEntry = (GiftEntry) this.third;
                long receiverId = this.peerId;
                TL_stars.StarGift gift = (TL_stars.TL_starGiftUnique) this.fourth;
                TL_wallet.nftItem nftItem = (TL_wallet.nftItem) this.fifth;
                TL_stars.starGiftDepositPayload payload = (TL_stars.starGiftDepositPayload) channelParticipant;
                // The comparison is strict, so a balance equal to payload.amount is enough and
                // goes on to the deposit.
                if (EngineHost.getInstance(sheet.currentAccount).balance < payload.amount) {
                    // Not enough balance to cover the deposit
                    progress.end();
                    AlertDialog.Builder builder = new AlertDialog.Builder(0, sheet.getContext(), sheet.resourcesProvider);
                    builder.a.R = LocaleController.N0(2131743067, null);
                    builder.a.T = LocaleController.V(null, null, 2131743066, ObjectReader.formatBalance(payload.amount));
                    builder.h(LocaleController.N0(2131743065, null), null);
                    // Only the positive button carries an action, a ClickAction built from the
                    // sheet and the gift entry.
                    builder.k(LocaleController.N0(2131742991, null), new ClickAction(11, sheet, giftEntry));
                    builder.p();
                } else {
                    // A user is looked up only for a positive receiver id. Zero or negative ids
                    // deposit with a null user.
                    TLRPC.User user = receiverId > 0L ? vo.r1(sheet.currentAccount).Z1(Long.valueOf(receiverId)) : null;
                    long selfId = q00.i(sheet.currentAccount).e();
                    TLRPC.Document document = gift.getDocument();
                    int account = sheet.currentAccount;
                    EngineHost wallet = EngineHost.getInstance(account);
                    DepositErrorCallback onError = new DepositErrorCallback(sheet, progress, giftEntry, 0);
                    SelfDepositCallback onSelfDeposit;
                    // The self-deposit callback exists only when the receiver is the current
                    // account's own id. For anyone else, depositNft gets null in that slot.
                    if (receiverId != selfId) {
                        onSelfDeposit = null;
                    } else {
                        onSelfDeposit = new SelfDepositCallback(account, selfId, document);
                    }
                    String address;
                    d2_2 depositOptions;
                    try {
                        // An address containing ':' is converted with
                        // EngineHost.toFriendlyAddress(..., true). Any other address is used
                        // unchanged.
                        address = payload.nft_address.indexOf(':') >= 0
                                ? EngineHost.toFriendlyAddress(payload.nft_address, true) : payload.nft_address;
                        depositOptions = EngineHost.depositOptions(payload);
                    } catch (Exception e) {
                        EngineHost.logError("depositNFT: invalid payload: " + e);
                        onError.a(e.getMessage() == null ? "NULL_ERROR" : e.getMessage());
                        return;
                    }
                    // When a self-deposit callback exists, it is wrapped with the wallet in a d31
                    // of kind 6; otherwise null is passed.
                    wallet.depositNft(user, address, 0L, null, null, nftItem, null, onError,
                            onSelfDeposit == null ? null : new d31(6, wallet, onSelfDeposit), depositOptions);
                }
                return;
            }
            default: {
                // This branch and case 2 do no work of their own. They build an e_2 from the
                // slots, peerId and participant, and hand it to AndroidUtilities.e3.
                u01 component = (u01) this.first;
                z0_2 waitDialog = (z0_2) this.second;
                t50 view = (t50) this.third;
                TLRPC.User user = (TLRPC.User) this.fourth;
                TLRPC.Chat chat = (TLRPC.Chat) this.fifth;
                TLRPC.ChannelParticipant participant = (TLRPC.ChannelParticipant) channelParticipant;
                AndroidUtilities.e3(new e_2(component, participant, waitDialog, view, this.peerId, user, chat));
                return;
            }
            case 2: {
                BulletinFactory bulletinFactory = (BulletinFactory) this.first;
                t1_2 waitDialog2 = (t1_2) this.second;
                Context context = (Context) this.third;
                TLRPC.TL_chatInviteExported chatInviteExported = (TLRPC.TL_chatInviteExported) this.fourth;
                TLRPC.TL_chatInviteImporter chatInviteImporter = (TLRPC.TL_chatInviteImporter) this.fifth;

                AndroidUtilities.e3(new e_2(bulletinFactory, waitDialog2, context, this.peerId, chatInviteExported, chatInviteImporter, (TLRPC.ChannelParticipant) channelParticipant));
                return;
            }
            case 1: {
                MessagesController accountHub = (MessagesController) this.first;
                t1_2 waitDialog3 = (t1_2) this.second;
                BaseFragment fragment = (gn) this.third;
                ef guildChooser = (ef) this.fourth;
                long dialogId = this.peerId;
                ee_2 message = (ee_2) this.fifth;
                TL_account.contentSettings contentSettings = (TL_account.contentSettings) channelParticipant;

                // The wait dialog is optional here; when present, c(200L) is called on it before
                // the new dialog is built.
                if (waitDialog3 != null) {
                    waitDialog3.c(200L);
                }
                // Fall back through the available contexts
                Context parentActivity = fragment.getParentActivity();
                if (parentActivity == null) {
                    parentActivity = AndroidUtilities.W(LaunchActivity.instance);
                }
                if (parentActivity == null) {
                    parentActivity = LaunchActivity.instance;
                }
                if (parentActivity == null) {
                    // ApplicationLoader.applicationContext is the last resort, used only when
                    // neither the fragment nor LaunchActivity yields a context.
                    parentActivity = ApplicationLoader.applicationContext;
                }
                BaseFragment lastFragment = LaunchActivity.getLastFragment();
                ThemeResourceProvider resourceProvider = lastFragment == null ? null : lastFragment.getResourceProvider();
                // checked is a one-element array, so the checkbox listener and the confirm action
                // share and change the same flag.
                boolean[] checked = new boolean[1];
                FrameLayout frameLayout = new FrameLayout(parentActivity);
                // This is true only when the account needs age video verification and a
                // verification bot username is set.
                boolean hasActivationCode = Boolean.TRUE.equals(accountHub.settings.needAgeVideoVerification.value) && !TextUtils.isEmpty(accountHub.verifyAgeBotUsername);
                // ?: binds looser than &&. If settings exist and allow changing, the choice stays
                // changeable; otherwise it is locked exactly when verification is needed. Example:
                // null settings with verification needed gives cannotChange true, so no confirm
                // button is added.
                boolean cannotChange = contentSettings != null
                        && contentSettings.sensitive_can_change ? false : hasActivationCode;
                // If verification is needed, the flag starts checked and no checkbox is shown. If
                // settings are changeable without verification, an unchecked checkbox is added.
                // Otherwise the frame stays empty.
                if (hasActivationCode) {
                    checked[0] = true;
                } else if (contentSettings != null && contentSettings.sensitive_can_change) {
                    c2_2 checkBoxCell = new c2_2(1, parentActivity, resourceProvider);
                    checkBoxCell.setBackground(Theme.N0(false));
                    checkBoxCell.e(LocaleController.N0(2131748481, null), "", checked[0], false, false);
                    // The 16 dp and 8 dp side paddings swap depending on LocaleController.a0_3.
                    checkBoxCell.setPadding(LocaleController.a0_3 ? AndroidUtilities.L(16.0f) : AndroidUtilities.L(8.0f), 0, LocaleController.a0_3 ? AndroidUtilities.L(8.0f) : AndroidUtilities.L(16.0f), 0);
                    frameLayout.addView(checkBoxCell, LayoutHelper.createFrame(-1, 48.0f, 51, 0.0f, 0.0f, 0.0f, 0.0f));
                    checkBoxCell.setOnClickListener(new q8_2(checked,
                            1));
                }
                // handled is a one-element array given to both the dismiss listener and the
                // confirm action, so a change made by one is visible to the other.
                boolean[] handled = new boolean[1];
                AlertDialog.Builder builder = new AlertDialog.Builder(0, parentActivity, resourceProvider);
                builder.a.R = LocaleController.N0(2131748476, null);
                // Both the message and the negative button label switch on cannotChange; when
                // locked, the negative button is the only one.
                builder.a.T = LocaleController.N0(cannotChange ? 2131748478 : 2131748479, null);
                builder.o(frameLayout);
                builder.a.G = 9;
                builder.h(LocaleController.N0(cannotChange ? 2131748477 : 2131752589, null), null);
                builder.a.setOnDismissListener(new wl(handled, guildChooser));
                if (!cannotChange) {
                    builder.k(LocaleController.N0(2131748480, null), new xl(accountHub, hasActivationCode, checked, contentSettings, parentActivity, dialogId, handled, message, resourceProvider));
                }
                builder.p();
            }
        }
    }

    /**
     * This is the only constructor that fixes kind itself. It stores controller, wait dialog, chat
     * activity, chooser, dialog id and message in the slots that case 1 reads.
     */
    public CreatedEntity(MessagesController controller, t1_2 waitDialog, gn chatActivity, ef guildChooser, long dialogId, ee_2 message) {
        this.kind = 1;
        this.first = controller;
        this.second = waitDialog;
        this.third = chatActivity;
        this.fourth = guildChooser;
        this.peerId = dialogId;
        this.fifth = message;
    }
}
