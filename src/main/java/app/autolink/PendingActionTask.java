/*
 * A single Runnable type that carries one of six deferred actions: a purchase event, a file
 * notification, a chat info request, link-preview results, a balance check before sending, and a
 * wallet request step. Each of the six constructors fixes a distinct kind and stores its arguments
 * in the shared generic fields, and run() casts them back according to that kind. The same field
 * holds different types for different kinds, so a constructor and its branch in run() must agree
 * on which argument goes into which field. Kinds 0 to 4 have their own branches, and kind 5, set
 * only by the wallet constructor, falls to the default branch.
 */
package app.autolink;

import android.app.Activity;

import app.billing.BillingEvents;
import collection.ChatMessagesMap;
import app.dispatch3.GiftSendHelper;
import app.dispatch3.TopUpSheet;
import app.events.PurchaseEvent;
import app.status.StatusListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.BooleanCallback;
import org.telegram.messenger.ChatCallback;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.ImageLoaderHelper;
import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.DeferredCallback;
import org.telegram.ui.Wallet.RequestCallback;
import org.telegram.ui.Wallet.TonConnectRequestState;
import org.telegram.ui.Wallet.WalletAction;
import org.telegram.ui.Wallet.WalletController;
import org.telegram.ui.Wallet.WalletSession;

public final class PendingActionTask implements Runnable {
    /**
     * Selects the branch in run(): 0 to 4 are matched explicitly, and any other value, here only
     * 5, takes the default wallet branch.
     */
    public final int kind;
    /**
     * Untyped slots whose meaning depends on kind: for example, target is a ProAccount for kind 0,
     * a TLRPC.InputFile for kind 1 and an Activity for kind 4.
     */
    public final Object target;
    public final Object data;
    public final Object key;
    public final Object extra;
    public final Object payload;
    public final long value;
    public final int number;

    /**
     * Kind 0: the three strings go into key, extra and payload, and run() passes them to the
     * PurchaseEvent in that order.
     */
    public PendingActionTask(ProAccount proAccount, StatusListener dependencyKey, int i, long j, String str, String str2, String str3) {
        this.kind = 0;
        this.target = proAccount;
        this.data = dependencyKey;
        this.number = i;
        this.value = j;
        this.key = str;
        this.extra = str2;
        this.payload = str3;
    }

    /**
     * Kind 5: the callback is stored in extra and the session in payload, and run() reads them
     * back from those same slots.
     */
    public PendingActionTask(WalletController walletController, TonConnectRequestState tonConnectRequestState, RequestCallback requestCallback, String str, long j, int i, WalletSession walletSession) {
        this.kind = 5;
        this.target = walletController;
        this.data = tonConnectRequestState;
        this.extra = requestCallback;
        this.key = str;
        this.value = j;
        this.number = i;
        this.payload = walletSession;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ProAccount proAccount = (ProAccount) this.target;
                int number = this.number;
                long value = this.value;
                String str = (String) this.key;
                String str2 = (String) this.extra;
                String str3 = (String) this.payload;
                // The decrement runs under ProAccount.lock, so tasks on different threads cannot
                // lose an update, and it stops at zero: 3 becomes 2, and 0 stays 0.
                synchronized (ProAccount.lock) {
                    int count = proAccount.revokeCount;
                    if (count > 0) {
                        count--;
                        proAccount.revokeCount = count;
                    }
                }
                // The event receives key, number, extra, payload and value in that order, which
                // differs from the constructor's parameter order (number, value, then the three
                // strings).
                BillingEvents.post(new PurchaseEvent(str, number, str2, str3, value));
                return;
            }
            case 1: {
                int account = this.number;
                // The arguments go out in fixed positions 0 to 5: key, plain input file, encrypted
                // input file, the two byte arrays, and finally the size boxed as a Long.
                Object[] args = new Object[6];
                args[0] = (String) this.key;
                args[1] = (TLRPC.InputFile) this.target;
                args[2] = (TLRPC.InputEncryptedFile) this.data;
                args[3] = (byte[]) this.extra;
                args[4] = (byte[]) this.payload;
                long size = this.value;
                // number is the account index here, so the post goes to that account's
                // notification center.
                NotificationCenter notifier = AccountNotifier.getInstance(account);
                args[5] = size;
                notifier.post(138, args);
                return;
            }
            case 2: {
                MessagesController accountHub = (MessagesController) this.target;
                boolean[] cancelled = (boolean[]) this.data;
                TLRPC.Chat chat = (TLRPC.Chat) this.key;
                Runnable[] runnables = (Runnable[]) this.extra;
                long dialogId = this.value;
                int number = this.number;
                ChatCallback chatCallback = (ChatCallback) this.payload;
                // cancelled is a one-element flag array shared with whoever built the task; if it
                // is set before the task runs, nothing happens and the callback is not called.
                if (!cancelled[0]) {
                    if (chat != null) {
                        accountHub.getMessagesController().putChat(chat, true);
                        // The Runnable returned by requestChatInfo is stored in the shared
                        // one-element array, where the array's holder can reach it.
                        runnables[0] = accountHub.requestChatInfo(dialogId, number, chatCallback);
                    } else if (chatCallback != null) {
                        // A null chat skips the info request; only the callback, if any, is told
                        // the work is complete.
                        chatCallback.onComplete();
                    }
                }
                return;
            }
            case 3: {
                MessagesController accountHub = (MessagesController) this.target;
                HashMap hashMap = (HashMap) this.data;
                String str = (String) this.key;
                TLObject tLObject = (TLObject) this.extra;
                ChatMessagesMap chatMessagesMap = (ChatMessagesMap) this.payload;
                long dialogId = this.value;
                int mode = this.number;
                // Removing the list under its key means a second task with the same key finds null
                // and does nothing, so each pending list is processed once.
                ArrayList list = (ArrayList) hashMap.remove(str);
                if (list != null) {
                    TLRPC.messages_Messages messages = new TLRPC.TL_messages_messages();
                    // Only a webPagePreview response supplies users, chats and media; any other
                    // response object is handled as if no page came back.
                    boolean isPreview = tLObject instanceof TL_account.webPagePreview;
                    int i = 0;
                    TLRPC.MessageMedia media;
                    if (isPreview) {
                        TL_account.webPagePreview preview = (TL_account.webPagePreview) tLObject;
                        accountHub.putUsers(preview.users, false);
                        accountHub.putChats(preview.chats, false);
                        TLRPC.MessageMedia previewMedia = preview.media;
                        if (previewMedia instanceof TLRPC.TL_messageMediaWebPage) {
                            media = (TLRPC.TL_messageMediaWebPage) previewMedia;
                        } else {
                            media = null;
                        }
                    } else {
                        media = null;
                    }
                    // With no page, every waiting message gets an empty webpage and is queued for
                    // storage, so it does not keep waiting.
                    if (media == null) {
                        for (; i < list.size(); i++) {
                            ((MessageObject) list.get(i)).messageOwner.media.webpage = new TLRPC.TL_webPageEmpty();
                            messages.messages.add(((MessageObject) list.get(i)).messageOwner);
                        }
                    } else {
                        TLRPC.WebPage webpage = media.webpage;
                        // A page that is still loading is kept pending under its id
                        if (!(webpage instanceof TLRPC.TL_webPage) && !(webpage instanceof TLRPC.TL_webPageEmpty)) {
                            // The messages are not queued in this case, so messages stays empty
                            // and the store and post steps below are skipped.
                            chatMessagesMap.addPending(list, webpage.id);
                        } else {
                            for (; i < list.size(); i++) {
                                ((MessageObject) list.get(i)).messageOwner.media.webpage = media.webpage;
                                // Thumbnails are saved only from the first message (i == 0),
                                // although every message in the list shares the same webpage.
                                if (i == 0) {
                                    ImageLoaderHelper.saveMessageThumbs(((MessageObject) list.get(i)).messageOwner);
                                }
                                messages.messages.add(((MessageObject) list.get(i)).messageOwner);
                            }
                        }
                    }
                    // Nothing is stored or posted when the list was parked as pending or held no
                    // messages; number is passed through as the mode argument.
                    if (!messages.messages.isEmpty()) {
                        accountHub.getMessagesStorage().putMessages(-2, 0, mode, dialogId, 0L, messages, false);
                        accountHub.getNotificationCenter().post(49, dialogId, list);
                    }
                }
                return;
            }
            case 4: {
                int account = this.number;
                long amount = this.value;
                Activity activity = (Activity) this.target;
                ArrayList arrayList = (ArrayList) this.data;
                ThemeResourceProvider themeResourceProvider = (ThemeResourceProvider) this.key;
                BooleanCallback booleanCallback = (BooleanCallback) this.extra;
                HashMap hashMap = (HashMap) this.payload;
                // Only a strictly smaller balance opens the top-up sheet: a balance of 50 against
                // an amount of 100 shows the sheet, while 100 against 100 calls the callback at
                // once.
                if (GiftSendHelper.getInstance(account, false).balance < amount) {
                    // Without an Activity, a short balance neither shows a sheet nor calls the
                    // callback.
                    if (activity != null) {
                        // The first element of the list is read as the dialog id, so the list must
                        // be non-empty; the id supplies the dialog name and is also passed to the
                        // sheet.
                        long longValue = (Long) arrayList.get(0);
                        // The callback and map are not called here; they are handed to the sheet
                        // wrapped in a DeferredCallback.
                        new TopUpSheet(activity, themeResourceProvider, amount, 13, DialogObject.getDialogName(account, longValue),
                                new DeferredCallback(booleanCallback, hashMap, 0), longValue).show();
                    }
                } else {
                    booleanCallback.onResult(hashMap);
                }
                return;
            }
            default: {
                WalletController walletController = (WalletController) this.target;
                TonConnectRequestState request = (TonConnectRequestState) this.data;
                RequestCallback requestCallback = (RequestCallback) this.extra;
                String error = (String) this.key;
                long walletId = this.value;
                int number = this.number;
                WalletSession walletSession = (WalletSession) this.payload;
                // The processing flag is cleared first, so it is reset on every path, including a
                // null request.
                walletController.processing = false;
                // A null request means the key field holds the error text, which goes to the
                // callback together with a null result.
                if (request == null) {
                    requestCallback.onResult(null, error);
                } else {
                    String method = request.method;
                    // The request must still pass isValid and must not be expired; otherwise the
                    // callback gets a fixed error string and no request.
                    if (walletController.isValid(request) && !walletController.isExpired(request)) {
                        walletController.currentRequest = request;
                        // A sendTransaction that carries a transaction is auto-approved only when
                        // the account's permissions contain permissionKey(walletId, number)
                        // followed by ".transfer".
                        if ("sendTransaction".equals(method) && request.transaction != null
                                && AccountHub.getInstance(walletController.currentAccount).permissions.contains(WalletController.permissionKey(walletId, number) + ".transfer")) {
                            request.autoApproved = true;
                            walletController.autoConfirm(request, walletSession, new WalletAction(walletController, request, requestCallback, 0));
                        } else if (request.index < 0 && !"disconnect".equals(method)) {
                            // A request with a negative index, other than disconnect, goes
                            // straight back to the callback, and the session stays open.
                            requestCallback.onResult(request, null);
                        } else {
                            // Every other request closes the session before handleRequest;
                            // WalletAction variant 1 is used here, and variant 0 is used for the
                            // auto-confirm path.
                            walletSession.close();
                            walletController.handleRequest(request, false, new WalletAction(walletController, request, requestCallback, 1));
                        }
                    } else {
                        requestCallback.onResult(null, "Request expired or wallet changed");
                    }
                }
                return;
            }
        }
    }

    /**
     * Kind 3: the map of waiting message lists, its lookup key, the server response and the
     * message map fill data, key, extra and payload.
     */
    public PendingActionTask(MessagesController accountHub, HashMap hashMap, String str, TLObject tLObject, ChatMessagesMap chatMessagesMap, long j, int i) {
        this.kind = 3;
        this.target = accountHub;
        this.data = hashMap;
        this.key = str;
        this.extra = tLObject;
        this.payload = chatMessagesMap;
        this.value = j;
        this.number = i;
    }

    /**
     * Kind 2: the cancel flag array, the chat, the runnable holder and the callback fill data,
     * key, extra and payload.
     */
    public PendingActionTask(MessagesController accountHub, boolean[] zArr, TLRPC.Chat chat, Runnable[] runnableArr, long j, int i, ChatCallback chatCallback) {
        this.kind = 2;
        this.target = accountHub;
        this.data = zArr;
        this.key = chat;
        this.extra = runnableArr;
        this.value = j;
        this.number = i;
        this.payload = chatCallback;
    }

    /**
     * Kind 1: the account index goes into number and the byte size into value.
     */
    public PendingActionTask(int i, String str, TLRPC.InputFile input, TLRPC.InputEncryptedFile input2, byte[] bArr, byte[] bArr2, long j) {
        this.kind = 1;
        this.number = i;
        this.key = str;
        this.target = input;
        this.data = input2;
        this.extra = bArr;
        this.payload = bArr2;
        this.value = j;
    }

    /**
     * Kind 4: the theme provider goes into key, the callback into extra and the map into payload,
     * which differs from the parameter order.
     */
    public PendingActionTask(int i, long j, Activity activity, ArrayList arrayList, HashMap hashMap, BooleanCallback booleanCallback, ThemeResourceProvider themeResourceProvider) {
        this.kind = 4;
        this.number = i;
        this.value = j;
        this.target = activity;
        this.data = arrayList;
        this.key = themeResourceProvider;
        this.extra = booleanCallback;
        this.payload = hashMap;
    }
}
