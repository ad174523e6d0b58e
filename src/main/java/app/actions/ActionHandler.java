/*
 * A single callback object that implements many listener interfaces: each constructor fills four
 * untyped slots plus an int, and each callback method casts those slots to the types it expects.
 * The meaning of the slots therefore depends on which callback the instance is handed to, so it
 * must be built with the constructor and argument order that match that use. Only onDialogClick
 * branches on kind (2, 8, or any other value); the other callbacks ignore it. Most callbacks do
 * little themselves: they turn a result into a popup menu, an alert dialog, a task posted to the
 * UI thread or a task queued for the passcode dialog.
 */
package app.actions;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import app.animation.listeners.ActionTask;
import app.animation.listeners.TaggedCallback;
import app.animation.listeners.SuggestionsView;
import app.animation.listeners.MenuDismissAction;
import app.animation.listeners.SheetAction;
import app.animation.listeners.BoundAction;

import app.actions2.ResultHandler;
import app.actions2.CacheApi;

import app.consent.ConsentManager;

import app.dispatch.ClickRunnable;

import app.dispatch3.GiftPaymentResult;
import app.dispatch3.GiftSendHelper;
import app.dispatch3.TopUpSheet;
import app.dispatch3.PaymentSheet;
import app.dispatch3.GiftCollections;

import app.folders.StatusCode;

import app.history.KeptDeletedHelper;

import app.passcode.PasscodeDialog;

import app.tasks2.DialogHelper;

import app.tasks4.ProtocolException;
import app.tasks4.ResultCallback2;

import app.ui.callbacks.RunnableWrapper;

import app.chatlock.Call;
import app.chatlock.ConfirmCallback;

import app.imaging.ColorScheme;
import app.imaging2.ObjectReader;

import collection.ChatMessagesMap;

import app.payments.Amount;
import app.payments.Currency;

import app.ton.TonTopUpSheet;

import c5.h;

import com.google.android.gms.tasks.OnFailureListener;

import s4.g0_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.telegram.messenger.ItemLongPressCallback;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.AttachedMessage;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.CardClickListener;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.ActionOwner;
import org.telegram.messenger.AccountHub;
import org.telegram.messenger.SendCallback;
import org.telegram.messenger.SuggestionsCallback;
import org.telegram.messenger.SuggestionItem;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.EventSource;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.Components.cp0;
import org.telegram.ui.Components.OptionsHelper;
import org.telegram.ui.Components.OptionsListener;
import org.telegram.ui.Components.OptionsView;
import org.telegram.ui.Components.BaseListFragment;
import org.telegram.ui.Components.ScrollContainer;
import org.telegram.ui.Components.PollOption;
import org.telegram.ui.Components.MutationInfo;
import org.telegram.ui.Components.SuggestionsPanel;
import org.telegram.ui.DeleteFollowUp;
import org.telegram.ui.ActionItem;
import org.telegram.ui.ActionsFragment;
import org.telegram.ui.CutoutTarget;
import org.telegram.ui.StoreFragment;
import org.zenlygram.android.R;

public final class ActionHandler implements ResultHandler, SuggestionsCallback, EventSource, ConfirmCallback, ResultCallback2, OptionsListener, ItemLongPressCallback, CardClickListener, OnFailureListener {
    /**
     * Only onDialogClick reads this: 2 and 8 select their own branches, and every other value
     * takes the message-deletion branch.
     */
    public final int kind;
    /**
     * Untyped slots whose meaning is set by the callback the instance serves; a slot holding the
     * wrong type fails with ClassCastException when that callback runs.
     */
    public final Object target, extra, extra2, text;
    /**
     * Most callbacks pass this on as the account index, but onSearchResults compares it with the
     * panel's current request id instead.
     */
    public final int accountId;
    /**
     * Builds the handler used by onResult(Object, StatusCode): kind is fixed at 0, and the slots
     * take the callback, the screen, the cache and the search text.
     */
    public ActionHandler(StringCallback stringCallback, BaseFragment baseFragment, CacheApi cacheApi, String str, int i) {
        this.kind = 0;
        this.target = stringCallback;
        this.extra = baseFragment;
        this.extra2 = cacheApi;
        this.text = str;
        this.accountId = i;
    }
    /**
     * Here the leading int becomes accountId and the trailing int becomes kind.
     */
    public ActionHandler(int i, Object obj, Object obj2, Object obj3, Object obj4, int i2) {
        this.kind = i2;
        this.accountId = i;
        this.target = obj;
        this.extra = obj2;
        this.extra2 = obj3;
        this.text = obj4;
    }
    /**
     * Same fields as the previous constructor in a different argument order: the first int is
     * accountId and the last int is kind.
     */
    public ActionHandler(Object obj, int i, Object obj2, Object obj3, Object obj4, int i2) {
        this.kind = i2;
        this.target = obj;
        this.accountId = i;
        this.extra = obj2;
        this.extra2 = obj3;
        this.text = obj4;
    }
    /**
     * The ActionOwner becomes target, and accountId is the third argument.
     */
    public ActionHandler(ActionOwner owner, Object obj, int i, Object obj2, Object obj3, int i2) {
        this.kind = i2;
        this.target = owner;
        this.extra = obj;
        this.accountId = i;
        this.extra2 = obj2;
        this.text = obj3;
    }
    /**
     * Here the first int is accountId, the second is kind, and the String goes into text.
     */
    public ActionHandler(int i, int i2, Object obj, Object obj2, Object obj3, String str) {
        this.kind = i2;
        this.target = obj;
        this.accountId = i;
        this.text = str;
        this.extra = obj2;
        this.extra2 = obj3;
    }

    /**
     * Fixes kind at 7 for onResult(h, List): text, extra and extra2 are the three strings that are
     * later handed to BoundAction.
     */
    public ActionHandler(StoreFragment fragment, String str, String str2, String str3, int i) {
        this.kind = 7;
        this.target = fragment;
        this.text = str;
        this.extra = str2;
        this.extra2 = str3;
        this.accountId = i;
    }

    /**
     * Fixes kind at 3 and stores what onRefresh needs: the dialog, the input string, the runnable
     * to pass on for completion, and the fragment.
     */
    public ActionHandler(PasscodeDialog passcodeDialog, String str, int i, Runnable runnable, BaseFragment baseFragment) {
        this.kind = 3;
        this.target = passcodeDialog;
        this.text = str;
        this.accountId = i;
        this.extra2 = runnable;
        this.extra = baseFragment;
    }

    @Override
    public void onResult(h result, List list) {
        // The work is posted to the UI thread instead of running in this callback; the fragment,
        // the account and the three stored strings go along with the result and the list.
        AndroidUtilities.runOnUIThread(new BoundAction((StoreFragment) this.target, (String) this.text, result, list, (String) this.extra, (String) this.extra2, this.accountId));
    }

    @Override
    public Object onCollectionMenu(Number number, Object obj) {
        cp0 coverSheet;
        coverSheet = (cp0) this.target;
        BaseFragment baseFragment;
        ThemeResourceProvider themeDelegate;
        int accountId;
        Context context;

        baseFragment = (BaseFragment) this.extra;
        context = (Context) this.extra2;
        themeDelegate = (ThemeResourceProvider) this.text;
        int collectionId;
        int collectionIndex;
        TL_stars.TL_starGiftCollection tL_starGiftCollection;
        collectionId = ((Integer) number).intValue();
        View anchor;
        anchor = (View) obj;
        GiftCollections collectionsManager;
        collectionsManager = coverSheet.collections;
        // Ids -1, -2 and 0, and a sheet that is in editing mode, get no menu; FALSE is returned,
        // as it is when neither sharing nor editing is possible.
        if (collectionId == -1 || collectionId == -2 || collectionId == 0 || coverSheet.editing) {
            return Boolean.FALSE;
        }
        collectionIndex = -1;
        tL_starGiftCollection = null;
        // Linear search for the collection with this id; if none matches, collectionIndex stays -1
        // and the collection stays null, and both are still passed to the menu actions below.
        for (int i = 0; i < collectionsManager.getList().size(); i++) {
            if (((TL_stars.TL_starGiftCollection) collectionsManager.getList().get(i)).collection_id == collectionId) {
                collectionIndex = i;
                tL_starGiftCollection = (TL_stars.TL_starGiftCollection) collectionsManager.getList().get(i);
                break;
            }
        }
        accountId = this.accountId;
        // Despite its name, this holds the peer's public username; an empty result turns off the
        // share item.
        String dialogId = DialogObject.getPublicUsername(AccountHub.getInstance(accountId).getPeer(coverSheet.dialogId));
        boolean collectionPinned = collectionsManager.canEdit();
        // The menu is built only if at least one of share or edit would be available.
        if (!TextUtils.isEmpty(dialogId) || collectionPinned) {
            PollOption popupMenu = PollOption.create(baseFragment, anchor);
            popupMenu.setDismissListener(new MenuDismissAction(coverSheet));
            // Each item's trailing boolean ties it to a condition: add, edit, reorder and delete
            // follow collectionPinned, and share follows hasDialogId.
            popupMenu.addItem(R.drawable.menu_gift_add, LocaleController.getString(2131750237, null), new SheetAction(coverSheet, 2), collectionPinned);
            boolean hasDialogId = false;
            if (!TextUtils.isEmpty(dialogId)) {
                hasDialogId = true;
            }
            popupMenu.addItem(R.drawable.msg_share, LocaleController.getString(2131750233, null), new BoundAction(coverSheet, accountId, dialogId, tL_starGiftCollection, context, themeDelegate, baseFragment, 0), hasDialogId);
            popupMenu.addItem(R.drawable.msg_edit, LocaleController.getString(2131750235, null), new ClickRunnable(14, coverSheet, tL_starGiftCollection), collectionPinned);
            popupMenu.addItem(R.drawable.tabs_reorder, LocaleController.getString(2131750234, null), new SheetAction(coverSheet, 1), collectionPinned);
            popupMenu.addOption(R.drawable.msg_delete, new ActionTask(coverSheet, collectionIndex, tL_starGiftCollection, 0), LocaleController.getString(2131750236, null), collectionPinned, true);
            // The sheet keeps a reference to the menu; the dismiss listener set above also
            // receives the sheet.
            coverSheet.menu = popupMenu;
            popupMenu.show();
            // TRUE is returned only on this path, where a menu was shown.
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Loading is switched on before the task starts, so the dialog shows it while the passcode
     * is stored (Call kind 1; the int field holds the passcode type here).
     */
    @Override
    public void onRefresh(boolean z) {
        PasscodeDialog passcodeDialog = (PasscodeDialog) this.target;
        String input = (String) this.text;
        Runnable onDone = (Runnable) this.extra2;
        BaseFragment fragment = (BaseFragment) this.extra;
        passcodeDialog.setBusy(true);
        PasscodeDialog.postToCryptoQueue(new Call(input, this.accountId, z, passcodeDialog, onDone, fragment, 1));
    }

    @Override
    public void onSearchResults(String str, ArrayList arrayList) {
        SuggestionsPanel panel = (SuggestionsPanel) this.target;
        String query = (String) this.text;
        HashSet seenKeys = (HashSet) this.extra;
        ArrayList uniqueResults = (ArrayList) this.extra2;
        // Results of an outdated request are ignored.
        if (this.accountId == panel.currentRequestId) {
            // Mode and lastQuery are set before the empty check, so they change even when nothing
            // is found.
            panel.mode = 1;
            panel.lastQuery = query;
            if (arrayList != null) {
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    SuggestionItem item = (SuggestionItem) arrayList.get(i);
                    if (!seenKeys.contains(item.key)) {
                        seenKeys.add(item.key);
                        uniqueResults.add(item);
                    }
                }
            }
            // The list is empty here when results were null, or when every key had been seen
            // before and nothing had been collected earlier.
            if (uniqueResults.isEmpty()) {
                panel.results = null;
                panel.noResults = true;
                panel.onNoResults();
                return;
            }
            panel.noResults = false;
            panel.collapsed = false;
            panel.prepare();
            SuggestionsView suggestionsView = panel.suggestionsView;
            if (suggestionsView != null) {
                suggestionsView.setVisibility(View.VISIBLE);
            }
            // A fixed 10dp offset, converted to pixels for the current screen density.
            panel.offset = AndroidUtilities.dp(10.0F);
            panel.results = uniqueResults;
            // The range covers the whole query, for example 0 to 5 for a five-character query.
            panel.rangeStart = 0;
            panel.rangeEnd = query.length();
            View listView = panel.suggestionsView;
            if (listView != null) {
                listView.invalidate();
            }
            g0_2 adapter = panel.adapter;
            if (adapter != null) {
                adapter.f();
            }
        }
    }

    @Override
    public void onResult(Object obj, ProtocolException protocolException) {
        BaseListFragment baseListFragment;
        int intValue;
        baseListFragment = (BaseListFragment) this.target;
        int accountId;
        accountId = this.accountId;
        String requestType;
        requestType = (String) this.text;
        Runnable existing;
        existing = (Runnable) this.extra;
        Runnable proceed;
        proceed = (Runnable) this.extra2;
        Integer requestsTab;
        requestsTab = (Integer) obj;
        if (baseListFragment.getParentActivity() != null && baseListFragment.getParentLayout() != null) {
            intValue = -1;
            // An error, a null count or a negative count all become -1, which selects a generic
            // paragraph instead of a count.
            if (protocolException != null || requestsTab == null || requestsTab.intValue() < 0) {
            } else {
                intValue = requestsTab.intValue();
            }

            Activity parentActivity;
            parentActivity = baseListFragment.getParentActivity();
            AlertDialog.Builder alertDialog;
            alertDialog = new AlertDialog.Builder(parentActivity);
            alertDialog.dialog.title = LocaleController.getString(2131742729, null);
            boolean consentGranted;
            boolean migrationStarted;
            Object consentLock;
            migrationStarted = app.account.ConsentManager.migrationStarted;
            consentLock = ConsentManager.lock;
            // Without consent for this account slot, an extra paragraph and the contact text are
            // appended further down.
            consentGranted = app.account.ConsentManager.isSlotGranted(accountId);
            StringBuilder acceptText;
            acceptText = new StringBuilder(LocaleController.getString(2131741212, null));
            // A count of 0 adds no count paragraph, -1 adds the fallback paragraph, and a positive
            // count adds a plural string.
            if (intValue == -1) {
                acceptText.append("\n\n");
                acceptText.append(LocaleController.getString(2131742728, null));
            } else if (intValue > 0) {
				acceptText.append("\n\n");
				String key;
				int resId;

				key = "other";
				try {
					LocaleController.getInstance();
					// The locale's plural category for the count chooses the resource; if the
					// lookup throws, "other" is kept, and it maps to the default case below, as
					// any unlisted key does.
					key = LocaleController.stringForQuantity(LocaleController.getInstance().pluralRules.quantityForNumber(intValue));
				} catch (RuntimeException ignored) {
				}

				int i;
				switch (key) {
					case "few":
						i = 2131741209;
						break;
					case "one":
						i = 2131741207;
						break;
					case "two":
						i = 2131741205;
						break;
					case "many":
						i = 2131741208;
						break;
					case "zero":
						i = 2131741204;
						break;
					default:
						i = 2131741206;
						break;
				}
				resId = i;
				acceptText.append(LocaleController.formatString(null, null, resId, intValue));
            }
            acceptText.append("\n\n");
            acceptText.append(LocaleController.getString(2131742725, null));
            if (!consentGranted) {
                acceptText.append("\n\n");
                acceptText.append(LocaleController.getString(2131742726, null));
                acceptText.append("\n\n");
                acceptText.append(app.account.ConsentManager.buildContactText());
            }
            alertDialog.dialog.message = acceptText.toString();
            CapturedCallback capturedCallback;
            // The positive button carries the account, request type, proceed runnable and
            // fragment; the negative button gets no listener.
            capturedCallback = new CapturedCallback(accountId, requestType, proceed, baseListFragment, 3);
            alertDialog.setPositiveButton(LocaleController.getString(2131742730, null), capturedCallback);
            alertDialog.setNegativeButton(LocaleController.getString(2131752589, null), null);
            RunnableWrapper acceptable;
            // The neutral button runs the stored existing runnable through a wrapper.
            acceptable = new RunnableWrapper(8, existing);
            alertDialog.setNeutralButton(LocaleController.getString(2131741216, null), acceptable);
            AlertDialog2 dialog;
            dialog = alertDialog.dialog;
            // A null from showDialog means the dialog was not shown, so the button styling is
            // skipped.
            if (baseListFragment.showDialog(dialog) == null) {
                return;
            }
            dialog.styleButtons();
            View view;
            // -1 is the platform's positive-button id; filtering touches when obscured makes that
            // button ignore taps while another window covers it.
            view = dialog.getButton(-1);
            if (view != null) {
                view.setFilterTouchesWhenObscured(true);
            }
        }
    }

    @Override
    public void onDialogClick(AlertDialog2 dialog, int i) {
        int i2;
        i2 = this.kind;
        switch (i2) {
            case 2:
                PaymentSheet coverSheet;
                Context context;
                ThemeResourceProvider themeDelegate;
                SendCallback onGiftSent;
                coverSheet = (PaymentSheet) this.target;
                context = (Context) this.extra;
                themeDelegate = (ThemeResourceProvider) this.extra2;
                onGiftSent = (SendCallback) this.text;
                GiftPaymentResult priceCart;
                // Looks up the price for the currency the sheet has selected; if there is no
                // price, the click does nothing.
                priceCart = (GiftPaymentResult) coverSheet.prices.get(coverSheet.currency);
                if (priceCart != null) {
                    Amount cost;
                    cost = Amount.of(priceCart.price);
                    GiftSendHelper giftSendHelper;
                    // The helper is looked up per account and per currency type, TON or not.
                    giftSendHelper = GiftSendHelper.getInstance(this.accountId, coverSheet.currency == Currency.TON);
                    Amount ourBalance;
                    // A balance that has not loaded counts as unknown, and an unknown balance
                    // never blocks the payment.
                    if (giftSendHelper.balanceLoaded) {
                        ourBalance = Amount.of(giftSendHelper.balance);
                    } else {
                        ourBalance = null;
                    }
                    // Only a known balance that is too low opens a top-up sheet. For example, a
                    // cost of 500 against a balance of 300 opens it, while 300 against 300 goes on
                    // to payment.
                    if (ourBalance != null && cost.value > ourBalance.value) {
                        if (coverSheet.currency == Currency.STARS) {
                            new TopUpSheet(context, themeDelegate, cost.toValue(), 14, null, null, 0L).show();
                        } else if (coverSheet.currency == Currency.TON) {
                            new TonTopUpSheet(context, themeDelegate, priceCart.price, true, null).show();
                        }
                    } else {
                        // Any pending request is cancelled and dropped before the chosen price is
                        // reported.
                        if (coverSheet.pendingRequest != null) {
                            coverSheet.pendingRequest.cancel(false);
                            coverSheet.pendingRequest = null;
                        }
                        onGiftSent.onResult(priceCart, dialog.h(i, true, true));
                    }
                }
                return;
            case 8:
                ActionsFragment aiMessage;
                AttachedMessage attachedMessage;
                ActionItem action;
                String botImpaired;
                aiMessage = (ActionsFragment) this.target;
                attachedMessage = (AttachedMessage) this.extra;
                action = (ActionItem) this.extra2;
                botImpaired = (String) this.text;
                ActionsFragment.performAction(this.accountId, botImpaired, attachedMessage, action, aiMessage);
                return;
            default:
                ChatMessagesMap deleteHistoryUseCase;
                deleteHistoryUseCase = (ChatMessagesMap) this.target;
                SparseArray[] sarray;
                sarray = (SparseArray[]) this.extra;
                MessageObject current;
                current = (MessageObject) this.extra2;
                DeleteFollowUp messagesActivity;
                messagesActivity = (DeleteFollowUp) this.text;
                // Kept-deleted processing runs first on every click that reaches this branch.
                KeptDeletedHelper.processKeptDeleted(this.accountId, deleteHistoryUseCase);
                // The selection arrays are cleared only when no single message is set; null
                // entries are skipped.
                if (sarray != null && current == null) {
                    for (SparseArray sparseArray : sarray) {
                        if (sparseArray != null) {
                            sparseArray.clear();
                        }
                    }
                }
                // The follow-up runs last, whether or not the arrays were cleared.
                messagesActivity.run();
                return;
        }
    }

    @Override
    public void onResult(Object obj, StatusCode statusCode) {
        StringCallback callback;
        BaseFragment sourceScreen;
        CacheApi object;
        String visibleSearchText;
        String selection;
        callback = (StringCallback) this.target;
        sourceScreen = (BaseFragment) this.extra;
        object = (CacheApi) this.extra2;
        visibleSearchText = (String) this.text;
        selection = (String) obj;
        if (statusCode == null) {
            callback.onError(selection);
            return;
        } else if (statusCode.code == 1) {
            AndroidUtilities.runOnUIThreadDelayed(new SendTask(sourceScreen, object, visibleSearchText, callback, 0), 200L);
            return;
        } else {
            DialogHelper.showItemHint(sourceScreen, statusCode, object.getState(), this.accountId);
        }
    }

    @Override
    public void onFailure(Exception exc) {
        ObjectReader objectReader;
        Bitmap bitmap;
        int accountId;
        CutoutTarget activityUrl;
        TaggedCallback taggedCallback;
        objectReader = (ObjectReader) this.target;
        bitmap = (Bitmap) this.extra;
        accountId = this.accountId;
        activityUrl = (CutoutTarget) this.extra2;
        taggedCallback = (TaggedCallback) this.text;
        // The processing flag is cleared and the error logged before branching, so both outcomes
        // see the reader idle.
        objectReader.processing = false;
        FileLog.error(exc);
        // Only a detection error whose message mentions the module download, while the view is
        // still attached, gets a ColorScheme task posted after 2000 ms with the same reader,
        // bitmap, account and target.
        if (exc instanceof errors.DetectionException && exc.getMessage() != null && exc.getMessage().contains("segmentation optional module to be downloaded") && objectReader.isAttachedToWindow()) {
            AndroidUtilities.runOnUIThreadDelayed(new ColorScheme(objectReader, bitmap, accountId, activityUrl, 1), 2000L);
        } else {
            // Every other failure completes the callback with an empty list.
            taggedCallback.a(new ArrayList());
        }
    }

    @Override
    public void onBind(OptionsView view, int i) {
        OptionsView layoutManager;
        ScrollContainer scrollContainer;
        MutationInfo action;
        TextView scopeFilter;
        layoutManager = (OptionsView) this.target;
        scrollContainer = (ScrollContainer) this.extra;
        action = (MutationInfo) this.extra2;
        scopeFilter = (TextView) this.text;
        OptionsHelper.applyOption(null, null, 0L, this.accountId, 3, layoutManager, scrollContainer, action);
        OptionsHelper.updateLabel(scopeFilter, layoutManager, scrollContainer, action);
    }
}
