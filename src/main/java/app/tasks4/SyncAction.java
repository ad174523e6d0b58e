/*
 * Multipurpose callback in which the int kind selects what each interface method does with six
 * untyped slots; every branch first casts the slots to the types it expects, so kind and
 * constructor arguments must match. onProductDetails prices a premium gift-code purpose (kind 3)
 * or a giveaway purpose from the first billing offer and asks the server whether it can be
 * purchased. onClick either blocks a sender from replies (kind 1) or fills and submits a
 * three-field form. buildResult ignores kind; it combines a migration snapshot with the outbox's
 * pending state into per-folder and per-task import statuses, and encodes items through a Resolver
 * only when the store's server_wire metadata equals "4".
 */
package app.tasks4;

import app.autolink.ProAccount;
import app.locale.LanguageSpec;
import localization.Resolver;
import app.dispatch3.LayoutParamsFactory;
import app.holder.SharedHolder;
import app.migration.DialogRecord;
import app.migration.MigrationRecord;
import app.migration.SyncMapping;
import app.migration.Tag;
import premium.PurchaseCallback;
import metadata.XmpMetadata;
import tasksync.ConflictItem;
import tasksync.ConflictRow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.BillingController;
import org.telegram.messenger.BooleanCallback;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.ProductDetailsListener;
import org.telegram.messenger.StorageTask;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.AlertDialogClickListener;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Cells.CheckCell;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.BlockReplyCallback;
import org.telegram.ui.Components.UndoView;
import org.telegram.ui.FieldsActivity;
import org.telegram.ui.FieldsFillHelper;
import org.telegram.ui.FieldsForm;

public final class SyncAction implements SyncStep2, AlertDialogClickListener, ProductDetailsListener {
    // Вариант поведения: выбирает ветку в каждом из методов
    public final int kind;
    /**
     * The six slots hold different types for each kind; an argument of the wrong type only fails
     * later, with ClassCastException at the cast inside the handler.
     */
    public final Object target;
    public final Object source;
    public final Object client;
    public final Object owner;
    public final Object context;
    public final Object extra;

    /**
     * General constructor where the caller picks kind. In onProductDetails, 3 selects the
     * gift-code branch and any other value selects the giveaway branch; in onClick, 1 selects
     * blocking and any other value selects form filling.
     */
    public SyncAction(Object target, Object source, Object client, Object owner, Object context, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.source = source;
        this.client = client;
        this.owner = owner;
        this.context = context;
        this.extra = extra;
    }

    @Override
    public void onProductDetails(c5.h call, List list) {
        switch (kind) {
        case 3:
            {
                TLRPC.TL_inputStorePaymentPremiumGiftCode inputStorePaymentPremiumGiftCode = (TLRPC.TL_inputStorePaymentPremiumGiftCode) target;
                TLRPC.TL_premiumGiftCodeOption tL_premiumGiftCodeOption = (TLRPC.TL_premiumGiftCodeOption) source;
                ConnectionsManager connectionsManager = (ConnectionsManager) client;
                BooleanCallback booleanCallback = (BooleanCallback) owner;
                BooleanCallback booleanCallback2 = (BooleanCallback) context;
                BaseFragment baseFragment = (BaseFragment) extra;
                // list must be non-empty: only the offer of its first entry is read, and an empty
                // list throws IndexOutOfBoundsException.
                c5.k_2 offer = ((c5.o_2) list.get(0)).a();
                inputStorePaymentPremiumGiftCode.currency = offer.c;
                // offer.b is divided by 10^6 and then scaled by the exponent of the option's
                // currency, while the currency code itself comes from offer.c. E.g. b = 4990000
                // gives 4.99, and with exponent 2 the amount is 499; the (long) cast truncates
                // rather than rounds.
                double price = offer.b / Math.pow(10.0, 6.0);
                inputStorePaymentPremiumGiftCode.amount = (long) (Math.pow(10.0, BillingController.getInstance().getCurrencyExp(tL_premiumGiftCodeOption.currency)) * price);
                TLRPC.TL_payments_canPurchaseStore tL_payments_canPurchaseStore = new TLRPC.TL_payments_canPurchaseStore();
                tL_payments_canPurchaseStore.purpose = inputStorePaymentPremiumGiftCode;
                // The reply to the purchase check goes to a LayoutParamsFactory that receives both
                // callbacks, the offer list, the billing call, the fragment and the filled
                // purpose.
                connectionsManager.sendRequest(tL_payments_canPurchaseStore, new LayoutParamsFactory(booleanCallback, list, call, booleanCallback2, baseFragment, inputStorePaymentPremiumGiftCode, 4));
                return;
            }
        default:
            {
                // Same pricing and purchase check as the gift-code branch, applied to a giveaway
                // purpose and using PurchaseCallback instances instead of BooleanCallback.
                TLRPC.TL_inputStorePaymentPremiumGiveaway inputStorePaymentPremiumGiveaway = (TLRPC.TL_inputStorePaymentPremiumGiveaway) target;
                TLRPC.TL_premiumGiftCodeOption tL_premiumGiftCodeOption2 = (TLRPC.TL_premiumGiftCodeOption) source;
                ConnectionsManager connectionsManager2 = (ConnectionsManager) client;
                PurchaseCallback purchaseCallback = (PurchaseCallback) owner;
                PurchaseCallback purchaseCallback2 = (PurchaseCallback) context;
                BaseFragment baseFragment2 = (BaseFragment) extra;
                c5.k_2 offer2 = ((c5.o_2) list.get(0)).a();
                inputStorePaymentPremiumGiveaway.currency = offer2.c;
                double price2 = offer2.b / Math.pow(10.0, 6.0);
                inputStorePaymentPremiumGiveaway.amount = (long) (Math.pow(10.0, BillingController.getInstance().getCurrencyExp(tL_premiumGiftCodeOption2.currency)) * price2);
                TLRPC.TL_payments_canPurchaseStore tL_payments_canPurchaseStore2 = new TLRPC.TL_payments_canPurchaseStore();
                tL_payments_canPurchaseStore2.purpose = inputStorePaymentPremiumGiveaway;
                connectionsManager2.sendRequest(tL_payments_canPurchaseStore2, new LayoutParamsFactory(purchaseCallback, list, call, purchaseCallback2, baseFragment2, inputStorePaymentPremiumGiveaway, 3));
                return;
            }
        }
    }

    @Override
    public void onClick(AlertDialog2 alertDialog2, int i) {
        switch (kind) {
        case 1:
            {
                TLRPC.User user = (TLRPC.User) target;
                AccountInstance accountInstance = (AccountInstance) source;
                ChatActivity chatActivity = (ChatActivity) client;
                TLRPC.Chat chat = (TLRPC.Chat) owner;
                MessageObject messageObject = (MessageObject) context;
                CheckCell[] toggleCellArr = (CheckCell[]) extra;
                // A user target passes user.id; otherwise chat must be non-null and its id is
                // negated, e.g. chat 123 becomes -123.
                if (user != null) {
                    MessagesStorage messagesStorage = MessagesStorage.getInstance(accountInstance.currentAccount);
                    long dialogId = chatActivity.getDialogId();
                    long userId = user.id;
                    // The storage work is posted to the storage queue instead of running inline,
                    // before the block request is built and sent.
                    messagesStorage.storageQueue.postRunnable(new StorageTask(3, dialogId, userId, messagesStorage));
                } else {
                    MessagesStorage messagesStorage = MessagesStorage.getInstance(accountInstance.currentAccount);
                    long dialogId = chatActivity.getDialogId();
                    long chatId = -chat.id;
                    messagesStorage.storageQueue.postRunnable(new StorageTask(3, dialogId, chatId, messagesStorage));
                }
                // The request always deletes both the message and the history; only report_spam
                // depends on the check box.
                final TLRPC.TL_contacts_blockFromReplies tL_contacts_blockFromReplies = new TLRPC.TL_contacts_blockFromReplies();
                tL_contacts_blockFromReplies.msg_id = messageObject.getId();
                tL_contacts_blockFromReplies.delete_message = true;
                tL_contacts_blockFromReplies.delete_history = true;
                // extra must hold at least one cell; the cell at index 0 controls report_spam.
                if (toggleCellArr[0].isChecked()) {
                    tL_contacts_blockFromReplies.report_spam = true;
                    // The undo notice is shown only while the fragment has a parent activity and
                    // createUndoView has left a non-null undoView.
                    if (chatActivity.getParentActivity() != null) {
                        chatActivity.createUndoView();
                        UndoView undoView = chatActivity.undoView;
                        if (undoView != null) {
                            undoView.showWithAction(74, 0L, null);
                        }
                    }
                }
                ConnectionsManager.getInstance(accountInstance.currentAccount).sendRequest(tL_contacts_blockFromReplies, new BlockReplyCallback(accountInstance, 0));
                return;
            }
        default:
            {
                // Form-filling branch: target is the helper whose activity owns the fields, and
                // the three strings arrive in source, client, owner order.
                FieldsFillHelper helper = (FieldsFillHelper) target;
                String firstText = (String) source;
                String secondText = (String) client;
                String thirdText = (String) owner;
                FieldsForm form = (FieldsForm) context;
                SharedHolder holder = (SharedHolder) extra;
                FieldsActivity activity = helper.activity;
                // activity.fields needs at least three entries; the texts go to positions 0, 1 and
                // 2 in that order.
                activity.fields[0].setText(firstText);
                activity.fields[1].setText(secondText);
                activity.fields[2].setText(thirdText);
                activity.updateFields(true, true);
                // The fields are written and refreshed before helper.submit is called with the
                // form and the holder.
                helper.submit(form, holder);
                return;
            }
        }
    }

    /**
     * Reads the slots as the OutboxStore constructor below stores them. Instances of another kind
     * would fail at the first cast.
     */
    @Override
    public Object buildResult(OutboxSync outboxSync) throws IOException {
        OutboxStore outboxStore = (OutboxStore) target;
        String principal = (String) source;
        MigrationRecord migrationRecord = (MigrationRecord) context;
        String ownerId = (String) client;
        String keySource = (String) owner;
        app.migration.SyncSnapshot sync = (app.migration.SyncSnapshot) extra;
        // outboxStore.cache must be a TasksCloudAccount; its telegramId and its store metadata
        // both feed the snapshot.
        TasksCloudAccount account = (TasksCloudAccount) outboxStore.cache;
        // source must be non-null. If it differs from the principal the outbox requires,
        // ProtocolException with code 7 is thrown before any other work.
        if (!principal.equals(outboxSync.requirePrincipal())) {
            throw new ProtocolException(7, null);
        }
        // Server time in seconds is scaled to milliseconds, e.g. 1000 becomes 1000000.
        long serverNowMillis = ProAccount.serverNowSeconds() * 1000L;
        XmpMetadata metadata;
        // Only a server_wire value of "4" builds XmpMetadata; any other value leaves metadata null
        // and selects the plain branch below.
        if ("4".equals(account.store.getMetaTransactional("server_wire"))) {
            // When a migration record exists, its locale takes precedence over the normalized
            // keySource.
            String encoderKey = migrationRecord != null ? migrationRecord.locale : LanguageSpec.normalize(keySource);
            // Время записи берётся из уже поставленной в очередь или завершённой миграции того же владельца
            boolean reuseTimestamp = migrationRecord != null && ownerId != null && ownerId.equals(migrationRecord.scope)
                    && ("enqueued".equals(migrationRecord.state) || "completed".equals(migrationRecord.state));
            Resolver listEncoder = new Resolver(encoderKey, 3);
            Long timestampSeconds;
            long timeMillis;
            // startedAt is in seconds, e.g. 1000 gives 1000000 ms. A null startedAt, or a record
            // that does not qualify for reuse, falls back to server time.
            if (reuseTimestamp && (timestampSeconds = migrationRecord.startedAt) != null) {
                timeMillis = timestampSeconds * 1000L;
            } else {
                timeMillis = serverNowMillis;
            }
            metadata = new XmpMetadata(listEncoder, timeMillis);
        } else {
            metadata = null;
        }
        long telegramId = account.telegramId;
        ArrayList describePending = outboxSync.describePending();
        // Pending descriptions and mutation ids are copied into hash sets, which resolveItemStatus
        // then receives for every folder and task.
        HashSet pending = new HashSet<>(describePending);
        ArrayList listMutationIds = outboxSync.listMutationIds();
        HashSet mutations = new HashSet<>(listMutationIds);
        SyncSnapshot snapshot;
        if (metadata != null) {
            HashMap folderMappings = TaskSyncHelper.indexItemsByType(sync, "folder");
            Map index = sync.localIds;
            HashMap taskMappings = TaskSyncHelper.indexItemsByType(sync, "task");
            ArrayList lists = new ArrayList<>();
            HashMap listStatuses = new HashMap<>();
            // In this branch, position counts every folder except an unmapped inbox. E.g. folders
            // inbox, A, B with no inbox mapping give A position 0 and B position 1.
            int position = 0;
            for (Tag tag : (List<Tag>) sync.folders) {
                String key = tag.id;
                String folderId = (String) index.get(key);
                SyncMapping syncMapping = (SyncMapping) folderMappings.get(folderId);
                ImportStatus importStatus;
                String error = null;
                // An inbox folder without a mapping is reported as CLOUD_INBOX; it is neither
                // encoded nor counted in position.
                if (syncMapping == null && "inbox".equals(key)) {
                    importStatus = ImportStatus.CLOUD_INBOX;
                } else {
                    importStatus = syncMapping == null ? ImportStatus.NEW
                            : TaskSyncHelper.resolveItemStatus("list", syncMapping, pending, mutations, Collections.EMPTY_SET, null, null);
                    // Only NEW and RESEND items are encoded; any other resolved status is reported
                    // as it is.
                    if (importStatus == ImportStatus.NEW || importStatus == ImportStatus.RESEND) {
                        try {
                            // A new folder gets a fresh random remote id and the encoder's sort
                            // order; a mapped folder keeps its stored remote id and sort order.
                            String remoteId = syncMapping == null ? ItemCodec.randomId() : syncMapping.remoteId;
                            String value = tag.title;
                            Resolver listEncoder = (Resolver) metadata.properties;
                            // The encoder receives the metadata timestamp in seconds, that is
                            // metadata.timestamp / 1000.
                            ResolvedTask encoded = listEncoder.resolveFolder(position, tag.order, metadata.timestamp / 1000L, value);
                            int listPosition = syncMapping == null ? encoded.sortOrder : syncMapping.sortOrder;
                            Operation.newListOperation(remoteId, listPosition, encoded.title, encoded.createdAt);
                        } catch (InvalidWireValueException e) {
                            error = e.wireValue;
                            importStatus = ImportStatus.INVALID;
                        }
                    }
                    // Incremented for every folder that reaches this branch, whatever its
                    // resulting status.
                    position++;
                }
                // Statuses are keyed by tag id, the same value tasks carry as folderId, which lets
                // the task loop look up its folder's outcome.
                listStatuses.put(key, importStatus);
                lists.add(new ConflictItem(tag.id, folderId, tag.title, "inbox".equals(tag.id), importStatus, error));
            }
            ArrayList tasks = new ArrayList<>();
            HashMap positions = new HashMap<>();
            for (DialogRecord dialogRecord : (List<DialogRecord>) sync.tasks) {
                String folderKey = dialogRecord.folderId;
                // nextIndex is called for every task with the shared positions map, including
                // tasks that are never encoded.
                int taskPosition = TaskSyncHelper.nextIndex(folderKey, positions);
                SyncMapping syncMapping = (SyncMapping) taskMappings.get(dialogRecord.id);
                ImportStatus importStatus = syncMapping == null ? ImportStatus.NEW
                        : TaskSyncHelper.resolveItemStatus("task", syncMapping, pending, mutations, Collections.EMPTY_SET, null, null);
                String error = null;
                if (importStatus == ImportStatus.NEW || importStatus == ImportStatus.RESEND) {
                    try {
                        String remoteId = syncMapping == null ? ItemCodec.randomId() : syncMapping.remoteId;
                        String parentId = syncMapping == null ? ItemCodec.randomId() : syncMapping.parentId;
                        // A mapped task keeps its stored sort order, and a new one uses
                        // taskPosition; the task time is the metadata timestamp, which may be the
                        // migration's start time.
                        TaskSyncHelper.createTask(remoteId, parentId, syncMapping == null ? taskPosition : syncMapping.sortOrder, dialogRecord, metadata.timestamp);
                        // Only a new task can be blocked: if its folder ended INVALID or
                        // REMOVED_IN_CLOUD, it becomes BLOCKED_BY_FOLDER even though its own
                        // encoding succeeded. A folder key with no recorded status gives null and
                        // no block.
                        if (syncMapping == null) {
                            ImportStatus folderStatus = (ImportStatus) listStatuses.get(folderKey);
                            if (folderStatus == ImportStatus.INVALID || folderStatus == ImportStatus.REMOVED_IN_CLOUD) {
                                importStatus = ImportStatus.BLOCKED_BY_FOLDER;
                            }
                        }
                    } catch (InvalidWireValueException e) {
                        error = e.wireValue;
                        importStatus = ImportStatus.INVALID;
                    }
                }
                String folderId = (String) index.get(folderKey);
                // Each row carries the task's folder key as given by the record, not the mapped
                // folder id.
                tasks.add(new ConflictRow(folderKey, dialogRecord.title, importStatus, error));
            }
            // The result type is app.tasks4.SyncSnapshot, separate from the
            // app.migration.SyncSnapshot input, and it carries the metadata built above.
            snapshot = new SyncSnapshot(telegramId, principal, lists, tasks, sync, serverNowMillis, metadata);
        } else {
            // Plain branch: the status rules are the same, but there is no inbox special case and
            // no Resolver encoding.
            HashMap folderMappings = TaskSyncHelper.indexItemsByType(sync, "folder");
            Map index = sync.localIds;
            List items = sync.folders;
            HashMap taskMappings = TaskSyncHelper.indexItemsByType(sync, "task");
            ArrayList lists = new ArrayList<>();
            HashMap listStatuses = new HashMap<>();
            for (int i = 0; i < items.size(); i++) {
                Tag tag = (Tag) items.get(i);
                String folderId = (String) index.get(tag.id);
                SyncMapping syncMapping = (SyncMapping) folderMappings.get(folderId);
                ImportStatus importStatus = syncMapping == null ? ImportStatus.NEW
                        : TaskSyncHelper.resolveItemStatus("list", syncMapping, pending, mutations, Collections.EMPTY_SET, null, null);
                String error = null;
                if (importStatus == ImportStatus.NEW || importStatus == ImportStatus.RESEND) {
                    try {
                        String remoteId = syncMapping == null ? ItemCodec.randomId() : syncMapping.remoteId;
                        String value = tag.title;
                        // A new folder's position is its loop index i, which counts every folder
                        // including the inbox; e.g. in inbox, A, B the folder A gets 1.
                        int listPosition = syncMapping == null ? i : syncMapping.sortOrder;
                        long version = tag.order;
                        // A tag.order above zero is passed to formatTimestamp with the
                        // "created_at" label and serverNowMillis; zero or a negative value leaves
                        // createdAt null.
                        String createdAt = version <= 0L ? null : TaskSyncHelper.formatTimestamp(version, "created_at", serverNowMillis);
                        Operation.newListOperation(remoteId, listPosition, value, createdAt);
                    } catch (InvalidWireValueException e) {
                        error = e.wireValue;
                        importStatus = ImportStatus.INVALID;
                    }
                }
                listStatuses.put(tag.id, importStatus);
                lists.add(new ConflictItem(tag.id, folderId, tag.title, "inbox".equals(tag.id), importStatus, error));
            }
            ArrayList tasks = new ArrayList<>();
            HashMap positions = new HashMap<>();
            for (DialogRecord dialogRecord : (List<DialogRecord>) sync.tasks) {
                String folderKey = dialogRecord.folderId;
                int taskPosition = TaskSyncHelper.nextIndex(folderKey, positions);
                SyncMapping syncMapping = (SyncMapping) taskMappings.get(dialogRecord.id);
                ImportStatus importStatus = syncMapping == null ? ImportStatus.NEW
                        : TaskSyncHelper.resolveItemStatus("task", syncMapping, pending, mutations, Collections.EMPTY_SET, null, null);
                String error = null;
                if (importStatus == ImportStatus.NEW || importStatus == ImportStatus.RESEND) {
                    try {
                        String remoteId = syncMapping == null ? ItemCodec.randomId() : syncMapping.remoteId;
                        String parentId = syncMapping == null ? ItemCodec.randomId() : syncMapping.parentId;
                        // A mapped task's stored sort order replaces the counter value, and the
                        // task time here is always serverNowMillis.
                        if (syncMapping != null) {
                            taskPosition = syncMapping.sortOrder;
                        }
                        TaskSyncHelper.createTask(remoteId, parentId, taskPosition, dialogRecord, serverNowMillis);
                        if (syncMapping == null) {
                            ImportStatus folderStatus = (ImportStatus) listStatuses.get(folderKey);
                            if (folderStatus == ImportStatus.INVALID || folderStatus == ImportStatus.REMOVED_IN_CLOUD) {
                                importStatus = ImportStatus.BLOCKED_BY_FOLDER;
                            }
                        }
                    } catch (InvalidWireValueException e) {
                        error = e.wireValue;
                        importStatus = ImportStatus.INVALID;
                    }
                }
                String folderId = (String) index.get(folderKey);
                tasks.add(new ConflictRow(folderKey, dialogRecord.title, importStatus, error));
            }
            // No metadata is attached in this branch.
            snapshot = new SyncSnapshot(telegramId, principal, lists, tasks, sync, serverNowMillis, null);
        }
        return snapshot;
    }

    /**
     * Builds the kind 0 instance that buildResult expects; each parameter goes to the slot of the
     * same name, even though context comes before client in the argument order.
     */
    public SyncAction(OutboxStore target, String source, MigrationRecord context, String client, String owner, app.migration.SyncSnapshot extra) {
        kind = 0;
        this.target = target;
        this.source = source;
        this.context = context;
        this.client = client;
        this.owner = owner;
        this.extra = extra;
    }

    /**
     * Builds the kind 1 instance for onClick's blocking branch; extra holds the check cells read
     * there.
     */
    public SyncAction(TLRPC.User target, AccountInstance source, ChatActivity client, TLRPC.Chat owner, MessageObject context, CheckCell[] extra,
            ThemeResourceProvider resourceProvider) {
        kind = 1;
        this.target = target;
        this.source = source;
        this.client = client;
        this.owner = owner;
        this.context = context;
        this.extra = extra;
    }
}
