package androidx.car.app.utils

import actions.LoaderAction
import actions.NoticeSink
import actions.StoryAction
import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Canvas
import android.graphics.RectF
import android.net.Uri
import android.os.CancellationSignal
import android.text.TextUtils
import android.util.Log
import androidx.car.app.FailureResponse
import androidx.car.app.IOnDoneCallback
import appcore.AppInstance
import app.legacyimport.Assignee as CompletionHandler
import callbacks.GiftTransferAction
import cancellation.CancellationChecks
import app.tasks4.ListCreate as FolderMutation
import cloudimport.ImportResult
import cloudimport.ImportSelection
import app.tasks4.ImportStatus
import app.tasks4.TaskSyncHelper
import com.google.android.gms.internal.cast.w5_2
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import common.EmojiSearchView
import common.EntryListView
import common.ListEntry
import common.ViewUtils
import credentialcallbacks.CredentialCallback
import credentialmodels.CredentialRequest
import credentialmodels.ProviderContext
import credentialresults.ResultCallback
import credentialtasks.FailureDelivery
import app.folders.StatusCode as RequestError
import giftinput.GiftSlugInput
import app.dispatch3.StarGiftSheet as GiftSheet
import java.time.Instant
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import jobs.ResultRunnable
import lists.ListUtils
import loaders.LoadListener
import loaders.LoadRequest
import loading.LoadTarget
import loading.Loader
import org.telegram.messenger.UserConfig
import org.telegram.messenger.MessagesController
import org.telegram.messenger.ApplicationLoader
import org.telegram.messenger.DialogEntry
import org.telegram.messenger.DocumentUtils
import org.telegram.messenger.EmojiParser
import org.telegram.messenger.EmojiSpanInfo
import org.telegram.messenger.GiftTransfers
import org.telegram.messenger.KeywordResult
import org.telegram.messenger.KeywordsCallback
import org.telegram.messenger.FileLog
import org.telegram.messenger.OptionCallback
import org.telegram.messenger.StickerStore
import org.telegram.messenger.LocaleController
import org.telegram.messenger.AndroidUtilities
import org.telegram.messenger.UiUtils
import org.telegram.messenger.UserObject
import org.telegram.tgnet.TLRPC
import org.telegram.tgnet.tl.TL_stars
import org.telegram.tgnet.tl.TL_stories
import org.telegram.ui.ActionBar.AlertDialog2
import org.telegram.ui.ActionBar.BaseFragment
import org.telegram.ui.ActionBar.DialogButtonListener
import org.telegram.ui.ActionBar.ThemeResourceProvider
import org.telegram.ui.Cells.MessageBackground
import org.telegram.ui.ChatOpener
import org.telegram.ui.Components.GiftAlerts
import org.telegram.ui.Components.OptionsDialog
import org.telegram.ui.Components.OverlayView
import org.telegram.ui.DialogsPickerFragment as DialogsScreen
import org.telegram.ui.DialogsSelectedDelegate as DialogsSelectionDelegate
import org.telegram.ui.DrawCallback
import org.telegram.ui.ModeNames
import org.telegram.ui.TopicSelection as SelectionExtras
import org.telegram.ui.web.PermissionCallback
import panels.SearchPanel
import requests.Response
import app.tasks2.ConflictDialog
import app.tasks4.SyncSnapshot
import app.tasks4.SyncBatch
import app.tasks4.SyncOutcome
import app.tasks4.SyncStep2
import app.tasks4.OutboxStore
import app.tasks4.OutboxSync
import app.tasks4.ItemCodec
import app.tasks4.Operation
import app.tasks4.InvalidWireValueException
import app.tasks4.TaskCreateOperation
import app.tasks4.TasksCloudAccount
import app.tasks4.ResultCallback2
import app.tasks4.ProtocolException
import app.migration.Tag
import app.migration.DialogRecord
import app.migration.SyncMapping
import app.actions2.SyncSession
import app.tasks.TaskStatusText
import localization.Resolver
import tasksync.ConflictItem
import tasksync.ConflictRow
import app.tasks2.TasksFragment as ImportFragment
import app.tasks2.ScheduleState as ImportItem
import app.tasks2.OutboxMutationTask as ImportSession
import app.tasks2.DelegatingCallback as ItemCallback
import screens.Notices
import screens.TimeZones
import serialization.BundleWrapper
import serialization.SerializationException
import app.tasks.JoinFragmentBase as ConfirmSheet
import app.migration.TaskAction as DatabaseOperation
import app.migration.DbAction as DatabaseTask
import app.migration.KeptDeletedEvent as StoreCallback
import app.migration.ErrorCode as StoreError
import app.migration.AppException as StoreException
import app.migration.MigrationRecord as SyncState
import app.migration.TaskStore as TaskDatabase
import stories.StoryOptions
import stories.TextCallback
import app.actions2.FolderCache as FolderSyncController
import app.actions2.CacheApi as ImportClient
import app.actions2.PageLoadHandler as ItemUpdate
import app.actions2.ResultHandler as ResultListener
import tokens.TokenBroadcaster
import tokens.TokenRecord
import util.TextLimits
import util.Toasts

/**
 * Shared callback implementation; [a] selects which behaviour runs, the other fields hold its captured values.
 */
class a_2 : d, DialogButtonListener, OnFailureListener,
    DialogsSelectionDelegate,
    DatabaseOperation,
    OptionCallback,
    TextCallback,
    ResultListener,
    ResultCallback2,
    LoadListener,
    StoreCallback,
    DatabaseTask,
    KeywordsCallback,
    SuccessContinuation<Any?, String?>,
    SyncStep2,
    DrawCallback {

    /**
     * Kind selector. Methods that serve several cases branch on it; methods with a single purpose
     * ignore it. Values with their own branch are 0, 2, 3, 4, 6, 9, 10, 11, 13, 16, 17, 19, 23, 25
     * and 27, and apply also creates kind 18, which run handles in its else branch. A kind that
     * has no branch in a method falls into that method's else branch and casts the slots for that
     * case.
     */
    @JvmField
    val a: Int

    /**
     * First captured value, the object each branch mainly works on, such as a view, fragment,
     * database or controller. d_2 and c hold the second and third values. The slot that holds a
     * given value differs from kind to kind, so each branch's casts must match the constructor
     * call that built the instance.
     */
    @JvmField
    val b: Any?

    @JvmField
    val d_2: Any?

    @JvmField
    val c: Any?

    constructor(
        cancellationSignal: CancellationSignal?,
        callback: CredentialCallback?,
        executor: Executor?,
        request: CredentialRequest?
    ) {
        // Kind 3 is the credential-failure case read by onFailure. The slots are b = signal, d_2 =
        // callback and c = executor. The request argument is not kept.
        a = 3
        this.b = cancellationSignal
        this.d_2 = callback
        c = executor
    }

    /**
     * Sends the typed text through the viewer's stories controller to the viewer's current dialog.
     * A StoryAction of kind 5 carries the options, the story item and the theme provider as the
     * completion callback.
     */
    override fun onText(text: String?) {
        val options = this.b as StoryOptions
        val storyItem = this.d_2 as TL_stories.StoryItem?
        val themeProvider = this.c as ThemeResourceProvider?
        val viewer = options.viewer
        // viewer is read once from options, so dialogId and the controller both come from the same
        // viewer object.
        viewer.getStoriesController().sendText(viewer.dialogId, text, StoryAction(options, storyItem, themeProvider, 5))
    }

    /**
     * Does no work on the delivering thread. The loader, the request, the target, the new response
     * and the previously stored response are bundled into LoaderAction kind 14 and posted to the
     * UI thread.
     */
    override fun onLoaded(request: LoadRequest?, response: Response?) {
        val loader = this.b as Loader
        val target = this.d_2 as LoadTarget?
        val pending = this.c as Response?
        AndroidUtilities.runOnUiThread(LoaderAction(loader, request, target, response, pending, 14))
    }

    /**
     * Handles a choice in the search panel's options dialog. The option index is mapped to a mode
     * name and applied as a filter together with the captured query.
     */
    override fun onOptionSelected(option: Int) {
        val panel = this.b as SearchPanel
        val dialog: Dialog? = this.d_2 as OptionsDialog?
        val query = this.c as String?
        // option 3 keeps the dialog open
        if (option != 3) {
            // The dialog is force-unwrapped, so an instance built with a null dialog throws here
            // for every option except 3.
            dialog!!.dismiss()
        }
        // Locale.ROOT keeps the lowercased mode name the same on every device, independent of
        // locale-specific case rules such as the Turkish dotted i. The final false is passed
        // through unchanged to applyFilter.
        panel.owner.controller.applyFilter(query, ModeNames.nameOf(option).lowercase(Locale.ROOT), false)
    }

    /**
     * Reports the outcome of a car-app call to an IOnDoneCallback. Kind 0 reports success with the
     * stored response, and every other kind reports failure with the stored exception.
     */
    override fun call() {
        when (this.a) {
            0 -> {
                // In kind 0, d_2 holds the raw response and c holds the method name used in error
                // reports.
                val iOnDoneCallback = this.b as IOnDoneCallback
                val methodName = this.c as String?
                val response = this.d_2
                try {
                    // A null response is reported as a null bundle, so it is never wrapped. Any
                    // other value is wrapped in BundleWrapper, which can throw
                    // SerializationException.
                    iOnDoneCallback.onSuccess(if (response == null) null else BundleWrapper(response))
                } catch (e: SerializationException) {
                    // If the success payload cannot be serialized, the callback, method name and
                    // exception go to i_2.f instead, and onSuccess is not called.
                    i_2.f(iOnDoneCallback, methodName, e)
                }
                return
            }
            else -> {
                // In the failure kind, d_2 holds the exception and c holds the method name, which
                // is cast to non-null String.
                val iOnDoneCallback = this.b as IOnDoneCallback
                val exception = this.d_2 as Exception?
                val methodName = this.c as String
                try {
                    // The exception is wrapped in a FailureResponse so that it can travel as a
                    // bundle.
                    val response = FailureResponse(exception)
                    iOnDoneCallback.onFailure(BundleWrapper(response))
                } catch (e: SerializationException) {
                    // If even the failure response cannot be serialized, the failure is only
                    // logged with the method name, and onFailure is never called.
                    Log.e("CarApp.Dispatch", "Serialization failure in " + methodName, e)
                }
                return
            }
        }
    }

    /**
     * Queues a database step for TaskDatabase. Kind 19 queues a migration-state compare-and-set,
     * built as kind 17, and any other kind queues a mapping insert, built as kind 18. Both use
     * request.a as the first enqueue argument and false as the second, and pass the caller's
     * callback through.
     */
    override fun apply(database: TaskDatabase, callback: a_2?) {
        when (this.a) {
            19 -> {
                val request = this.b as com.google.android.gms.internal.cast.a_2
                val newState = this.d_2 as SyncState?
                val currentState = this.c as SyncState?
                database.enqueue(request.a, false, a_2(database, currentState, newState, 17), callback)
                return
            }
            else -> {
                val request = this.b as com.google.android.gms.internal.cast.a_2
                val principal = this.c as String?
                val mappings = this.d_2 as List<*>?
                val requestId = request.a
                // The mappings are copied with ListUtils.copyOf before queuing, so run works on
                // the list captured at this point and not on the caller's list.
                val copy = ListUtils.copyOf(mappings)
                // principal is a String?, so this call picks the constructor with a String second
                // parameter and principal lands in c, which is where run's else branch reads it.
                database.enqueue(requestId, false, a_2(database, principal, copy, 18), callback)
                return
            }
        }
    }

    /**
     * Rebuilds the emoji search results once keywords for the query arrive. Row 0 is a
     * placeholder. Then come either emoji ids or sticker documents, depending on container.mode,
     * and then sticker sets whose titles match the query. Finally the empty state, the counters
     * and the scroll position are updated.
     */
    override fun onKeywords(language: String?, list: ArrayList<Any?>) {
        val searchView = this.b as EmojiSearchView
        val query = this.c as String?
        val stickerStore = this.d_2 as StickerStore?
        val stickerSets = searchView.stickerSets
        val setPositions = searchView.setPositions
        val foundSets = searchView.foundSets
        val container = searchView.container
        val emojiIds = searchView.emojiIds
        val foundIds = searchView.foundIds
        val documents = searchView.documents
        // results for an outdated query are ignored
        if (!TextUtils.equals(query, searchView.query)) {
            return
        }
        // Emojis typed directly in the query are appended to the keyword results, so searching by
        // an emoji also finds its matches.
        val emojis = EmojiParser.findEmojis(searchView.query, null)
        for (i1 in 0 until emojis.size) {
            try {
                val result = KeywordResult()
                // An entry whose code cannot be read throws inside the try and is dropped by the
                // empty catch.
                result.emoji = (emojis[i1] as EmojiSpanInfo).code.toString()
                list.add(result)
            } catch (e: Exception) {
                // entries without a usable emoji are skipped
            }
        }
        // The shared lists are cleared and then rebuilt in parallel with itemCount. documents and
        // emojiIds are indexed by list position, so each item added must also add to the count.
        searchView.itemCount = 0
        documents.clear()
        emojiIds.clear()
        setPositions.clear()
        foundSets.clear()
        // Position 0 is a placeholder row with no document and emoji id 0L. itemCount therefore
        // starts at 1 before any result is added.
        searchView.itemCount++
        documents.add(null)
        emojiIds.add(0L)
        // Mode 0 collects custom emoji ids. Any other mode collects sticker documents from
        // stickerStore, which must then be non-null.
        if (container.mode == 0) {
            foundIds.clear()
            for (i1 in 0 until list.size) {
                val result = list[i1] as KeywordResult
                val emoji = result.emoji
                // Keywords starting with "animated_" are skipped in every loop here.
                if (emoji != null && !emoji.startsWith("animated_")) {
                    // Ids are not checked for duplicates, so two keywords that map to the same id
                    // add it twice.
                    val ids = searchView.idsByEmoji.get(result.emoji) as ArrayList<*>?
                    if (ids != null) {
                        foundIds.addAll(ids)
                    }
                }
            }
            emojiIds.addAll(foundIds)
            for (i1 in 0 until foundIds.size) {
                // A null document for each found id keeps documents the same length as emojiIds,
                // so position i refers to the same row in both lists.
                documents.add(null)
            }
            val count = searchView.itemCount
            // Example: with 3 found ids, itemCount goes from 1 to 4.
            searchView.itemCount = foundIds.size + count
        } else {
            val byEmoji = stickerStore!!.stickersByEmoji
            for (i1 in 0 until list.size) {
                val result = list[i1] as KeywordResult
                val emoji = result.emoji
                if (emoji != null && !emoji.startsWith("animated_")) {
                    val stickers = byEmoji.get(result.emoji) as ArrayList<*>?
                    if (stickers != null && !stickers.isEmpty()) {
                        for (i2 in 0 until stickers.size) {
                            val document = stickers[i2] as TLRPC.Document?
                            if (document != null && !documents.contains(document)) {
                                documents.add(document)
                                searchView.itemCount++
                            }
                        }
                    }
                }
            }
            // Only the first list in featuredSets is searched.
            val featured = stickerStore.featuredSets[0]
            for (i1 in 0 until list.size) {
                val result = list[i1] as KeywordResult
                val emoji = result.emoji
                if (emoji != null && !emoji.startsWith("animated_")) {
                    for (i2 in 0 until featured.size) {
                        val covered = featured[i2] as TLRPC.StickerSetCovered
                        val coveredDocuments: ArrayList<TLRPC.Document>
                        // A full covered set offers all its documents. Otherwise its covers list
                        // is used, or the single cover when covers is empty. A set with none of
                        // these is skipped.
                        if (covered is TLRPC.TL_stickerSetFullCovered) {
                            coveredDocuments = covered.documents
                        } else if (!covered.covers.isEmpty()) {
                            coveredDocuments = covered.covers
                        } else {
                            if (covered.cover == null) {
                                continue
                            }
                            coveredDocuments = ArrayList()
                            coveredDocuments.add(covered.cover)
                        }
                        for (i3 in 0 until coveredDocuments.size) {
                            val stickerEmoji = DocumentUtils.findStickerEmoji(coveredDocuments[i3], null, null)
                            // A featured sticker matches when its own emoji text contains the
                            // keyword emoji.
                            if (stickerEmoji != null && stickerEmoji.contains(result.emoji)) {
                                documents.add(coveredDocuments[i3] as TLRPC.Document)
                                searchView.itemCount++
                            }
                        }
                    }
                }
            }
        }
        // The query and every set title go through the same lowercasing with the default locale
        // and normalizeSearchText, so the comparison below is case-insensitive.
        val normalizedQuery = UiUtils.normalizeSearchText(("" + searchView.query).lowercase(Locale.getDefault()))
        for (i1 in 0 until stickerSets.size) {
            val stickerSet: TLRPC.messages_StickerSet? = stickerSets[i1] as TLRPC.TL_messages_stickerSet?
            if (stickerSet != null && stickerSet.set != null) {
                val title = UiUtils.normalizeSearchText(("" + stickerSet.set.title).lowercase(Locale.getDefault()))
                // A title matches if it starts with the query or if a word inside it starts with
                // the query. For query "cat", the titles "cats" and "happy cats" match and
                // "bobcat" does not.
                if (title.startsWith(normalizedQuery) || title.contains(" " + normalizedQuery)) {
                    val size = foundSets.size
                    foundSets.add(stickerSet)
                    // The key is the item position of the set's header row and the value is the
                    // set's index in foundSets. Example: if itemCount is 5 when the first set
                    // matches, setPositions[5] = 0, the header sits at 5 and its stickers start at
                    // 6.
                    setPositions.put(searchView.itemCount, size)
                    documents.add(null)
                    searchView.itemCount++
                    documents.addAll(stickerSet.documents)
                    val count = searchView.itemCount
                    searchView.itemCount = stickerSet.documents.size + count
                }
            }
        }
        val empty: Boolean
        // Sizes of 1 or less mean only the placeholder row exists, so no emoji, sticker or set was
        // found.
        if (emojiIds.size <= 1 && documents.size <= 1) {
            empty = true
        } else {
            empty = false
        }
        searchView.empty = empty
        // An empty result adds one more item to the count. For example, itemCount goes from 1 to
        // 2.
        if (empty) {
            searchView.itemCount++
        }
        if (!empty) {
            // resultCount is raised only for searches that found something.
            searchView.resultCount++
        }
        // lastQuery is recorded before notifying, so anything that checks it during the refresh
        // sees the query these results belong to.
        searchView.lastQuery = searchView.query
        searchView.notifyChanged()
        // After the refresh the list jumps to the top, and both loading indicators are turned off.
        ViewUtils.scrollTo(container.listView, 0, 0)
        container.progress.setShown(false)
        container.emptyView.setLoading(false)
    }

    /**
     * Handles the two asynchronous steps of importing into a cloud account. Kind 13 receives the
     * import plan and either opens a ConflictDialog or ends the flow. The else kind receives the
     * final ImportResult. session.hasPending works as a done flag: once it is set, later results
     * are ignored.
     */
    override fun onResult(o: Any?, error: ProtocolException?) {
        var name: String? = null
        when (this.a) {
            13 -> {
                val session = this.b as ImportSession
                val screen = this.d_2 as SyncSession?
                val account = this.c as TasksCloudAccount?
                val plan = o as SyncSnapshot?
                val accountIndex = session.kind
                // session.kind is used as the account index and session.baseTime as the expected
                // user id.
                val userId = session.baseTime
                val fragment: BaseFragment = session.mutationId as ImportFragment
                // Results that arrive after the flow has ended are dropped.
                if (!session.hasPending) {
                    val parentActivity = fragment.getParentActivity()
                    // If the fragment has no activity or is finishing, the flow ends without any
                    // UI.
                    if (parentActivity != null && !fragment.isFinishing()) {
                        // A protocol error ends the flow and is shown as a notice built from
                        // TaskStatusText.
                        if (error != null) {
                            session.hasPending = true
                            Notices.show(fragment, TaskStatusText.errorText(error), fragment.getResourceProvider(), 0)
                        } else if (plan!!.id == userId && UserConfig.getInstance(accountIndex).getClientUserId() == userId) {
                            val config = UserConfig.getInstance(accountIndex)
                            val user = config.getCurrentUser()
                            val idText = config.getClientUserId().toString()
                            if (user != null) {
                                name = UserObject.getUserName(user)
                            }
                            // The label shows the name with the id in brackets, or only the id if
                            // there is no usable name. For example, a user with id 42 and no name
                            // is labelled "42".
                            val label = if (name != null && !name.isEmpty()) name + " (" + idText + ")" else idText
                            val listener = w5_2(session, parentActivity, screen, account, plan)
                            // The dialog is stored in session.entry so the final result can
                            // dismiss it. hasPending stays false here, so the next result is still
                            // handled.
                            session.entry = ConflictDialog(parentActivity, label, plan, listener)
                        } else {
                            session.hasPending = true
                            Toasts.show(LocaleController.getString(2131741383, null), fragment)
                        }
                    } else {
                        session.hasPending = true
                    }
                }
                return
            }
            else -> {
                // The else kind takes the session from the listener passed to the ConflictDialog.
                // d_2 is a sink for notices, and c is the screen to refresh.
                val listener = this.b as w5_2
                val sink = this.d_2 as NoticeSink?
                val screen = this.c as SyncSession?
                val result = o as ImportResult?
                val session = listener.e as ImportSession
                val fragment = session.mutationId as ImportFragment?
                if (!session.hasPending) {
                    // On error the notice is sent to the sink and hasPending stays false. The
                    // dialog remains open and a later result is still handled.
                    if (error != null) {
                        sink!!.accept(Notices.build(TaskStatusText.errorText(error), fragment!!.getResourceProvider(), 0))
                    } else {
                        // Success ends the flow, closes the conflict dialog and shows the imported
                        // folder count, imported task count and skipped task count.
                        session.hasPending = true
                        (session.entry as ConflictDialog).dialog.dismiss()
                        Toasts.show(LocaleController.formatString(null, null, 2131741360, result!!.importedFolders, result.importedTasks, result.skippedTasks), fragment)
                        // The screen is then asked to refresh.
                        screen!!.refreshIfNeeded()
                    }
                }
                return
            }
        }
    }

    /**
     * Handles a dialog button press. The kind chooses the action, and several kinds share a
     * one-element BooleanArray with the dialog's owner to record that a button handled the dialog.
     */
    override fun onClick(dialog: AlertDialog2?, which: Int) {
        when (this.a) {
            2 -> {
                val sheet = this.b as ConfirmSheet
                val handled = this.d_2 as BooleanArray
                val action = this.c as Runnable?
                if (!handled[0] && !sheet.destroyed) {
                    handled[0] = true
                    action!!.run()
                }
                return
            }
            9 -> {
                val fragment = this.b as ImportFragment?
                val item = this.d_2 as ImportItem
                val text = this.c as String?
                (item.payload as ImportClient).deleteFolder(text, ItemCallback(fragment, item, 4))
                return
            }
            23 -> {
                (this.b as EntryListView).applyEntry(this.d_2 as ListEntry?, this.c as Runnable?, true)
                return
            }
            27 -> {
                val activity = this.b as Activity?
                val handled = this.d_2 as BooleanArray
                val callback = this.c as PermissionCallback
                try {
                    // Opens the system's app-details settings screen for this package. Failing to
                    // start it is only logged.
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.setData(Uri.parse("package:" + ApplicationLoader.applicationContext.getPackageName()))
                    activity!!.startActivity(intent)
                } catch (e: Exception) {
                    FileLog.e(e)
                }
                // The flag is set and the callback is told false for both values whether or not
                // the settings screen opened.
                handled[0] = true
                val denied = java.lang.Boolean.FALSE
                callback.onResult(denied, denied)
                return
            }
            else -> {
                val panel = this.b as InlineBotPanelHolder.Panel
                val handled = this.d_2 as BooleanArray
                val user = this.c as TLRPC.User?
                handled[0] = true
                if (user != null) {
                    // Stores a per-bot flag under "inlinegeo_" followed by the user id. commit is
                    // synchronous, so the value is saved before panel.update runs.
                    MessagesController.getInstance(panel.account).mainPreferences.edit().putBoolean("inlinegeo_" + user.id, true).commit()
                    panel.update()
                }
                return
            }
        }
    }

    /**
     * Handles TaskDatabase store results. Kind 6 finishes a folder deletion in the controller. The
     * else kind turns an asynchronous result into a blocking one for a thread waiting on a latch.
     */
    override fun onResult(o: Any?, error: StoreError?) {
        when (this.a) {
            6 -> {
                val controller = this.b as FolderSyncController
                val callback = this.d_2 as ResultListener?
                val ids = this.c as ArrayList<*>
                // On error the controller handles the status and the callback; none of the ids are
                // removed.
                if (error != null) {
                    controller.onStatusResult(error, callback)
                } else {
                    val size = ids.size
                    var i1 = 0
                    // Each deleted id is removed from the controller's folders and has its label
                    // cleared. An empty list removes nothing but still runs the tracking, the sync
                    // and the callback.
                    while (i1 < size) {
                        val next = ids[i1]
                        i1++
                        val id = next as String?
                        controller.folders.remove(id)
                        controller.setLabel(id, null)
                    }
                    // The tracked count is the number of ids, and false is passed through
                    // unchanged.
                    TaskSyncHelper.store.trackListDeleted(controller.accountId, ids.size, false)
                    controller.sync(null)
                    // The callback is force-unwrapped, so kind 6 requires a non-null listener
                    // whenever the deletion succeeds.
                    callback!!.onResult(null, null)
                }
                return
            }
            else -> {
                val resultRef = this.b as AtomicReference<Any?>
                val errorRef = this.d_2 as AtomicReference<Any?>
                val latch = this.c as CountDownLatch
                // Both references are set before countDown, so a thread released by await sees the
                // result and the error. countDown after the latch has reached zero does nothing.
                resultRef.set(o)
                errorRef.set(error)
                latch.countDown()
                return
            }
        }
    }

    /**
     * Kind 25 validates an import snapshot against the account and the user's selection and
     * converts it into a SyncBatch. The batch holds new id mappings, parallel lists of mutation
     * ids, mutations, outbox refs and parent refs, and folder, task and skip counts. The else kind
     * enqueues a batch prepared earlier and returns the stored result.
     */
    override fun buildResult(sync: OutboxSync): Any? {
        when (this.a) {
            25 -> {
                val account = this.b as TasksCloudAccount
                val plan = this.d_2 as SyncSnapshot
                val selection = this.c as ImportSelection
                val planUserId = plan.id
                val snapshot = plan.owner
                // The plan must match the account's id, and its name must equal the principal of
                // this sync. Otherwise the import fails with ProtocolException code 7.
                if (planUserId != account.telegramId || !plan.name.equals(sync.requirePrincipal())) {
                    throw ProtocolException(7, null)
                }
                val folderStates = plan.pending
                val taskStates = plan.completed
                // Existing mappings are indexed by local key separately for folders and tasks. A
                // mapped item reuses its cloud id, mutation id and sort order instead of getting
                // new ones.
                val foldersByKey = TaskSyncHelper.indexItemsByType(snapshot, "folder")
                val tasks = snapshot.tasks
                val folders = snapshot.folders
                val tasksByKey = TaskSyncHelper.indexItemsByType(snapshot, "task")
                // Known ids come from the keys of snapshot.localIds.
                val knownIds = HashSet<Any?>(snapshot.localIds.keys)
                val renames = selection.renames as Map<Any?, Any?>
                val skipped = selection.skipped as Set<Any?>
                // every selected key must belong to this snapshot
                for (key in renames.keys) {
                    if (!knownIds.contains(key)) {
                        throw ProtocolException(8, null)
                    }
                }
                for (key in skipped) {
                    if (!knownIds.contains(key)) {
                        throw ProtocolException(8, null)
                    }
                }
                // When plan.policy is set, folder titles and times come from its resolver, and the
                // selection's renames and skipped keys are only validated above, not applied.
                // Without a policy the selection drives skipping and renaming.
                val source = plan.policy
                val inbox = SyncOutcome.DENIED
                val dropped = SyncOutcome.RESET
                val alreadyImported = ImportStatus.ALREADY_IMPORTED
                val pending = ImportStatus.PENDING
                val removedInCloud = ImportStatus.REMOVED_IN_CLOUD
                val invalid = ImportStatus.INVALID
                val batch: SyncBatch
                // In both branches folderStates and folders, and likewise taskStates and tasks,
                // are read by the same index, so each pair must line up entry by entry.
                if (source != null) {
                    val newMappings = ArrayList<Any?>()
                    val mutationIds = ArrayList<Any?>()
                    val refs = ArrayList<Any?>()
                    val parentRefs = ArrayList<Any?>()
                    val mutations = ArrayList<Any?>()
                    val targets = HashMap<Any?, Any?>()
                    var index = 0
                    var folderCount = 0
                    // targets maps each local folder id to its outcome. Tasks look up their parent
                    // here, so the folder loop must finish before the task loop.
                    for (i4 in 0 until folderStates.size) {
                        val state = folderStates[i4] as ConflictItem
                        val folder = folders[i4] as Tag
                        val mapping = foldersByKey.get(state.folderId) as SyncMapping?
                        val status = state.status
                        // A CLOUD_INBOX folder is marked DENIED and takes no index.
                        if (status == ImportStatus.CLOUD_INBOX) {
                            targets[folder.id] = inbox
                        } else {
                            // Every other folder takes an index, whether it is built, reset or
                            // already mapped. Example: for statuses [CLOUD_INBOX, new,
                            // REMOVED_IN_CLOUD, new], the two new folders are resolved with index
                            // 0 and index 2.
                            val next = index + 1
                            if (status != alreadyImported && status != pending) {
                                if (status != removedInCloud && status != invalid) {
                                    val title = folder.title
                                    // New folders get random cloud and mutation ids, and mapped
                                    // folders reuse theirs. The same rule applies to tasks below.
                                    val cloudId = if (mapping == null) ItemCodec.randomId() else mapping.remoteId
                                    val mutationId = if (mapping == null) ItemCodec.randomId() else mapping.clientKey
                                    val mutation: FolderMutation = try {
                                        // The resolver gets the index, the folder's order value,
                                        // the policy timestamp divided by 1000 and the title. Its
                                        // sort order is used only for folders without a mapping.
                                        val parsed = (source.properties as Resolver).resolveFolder(index, folder.order, source.timestamp / 1000L, title)
                                        val parsedTitle = parsed.title
                                        Operation.newListOperation(cloudId, if (mapping == null) parsed.sortOrder else mapping.sortOrder, parsedTitle, parsed.createdAt)
                                    } catch (e: InvalidWireValueException) {
                                        // An invalid folder value aborts the whole import with
                                        // code 5 and the offending value. An invalid task value
                                        // only skips that task.
                                        throw ProtocolException(5, e.wireValue)
                                    }
                                    if (mapping == null) {
                                        // New mappings are only recorded for new items; mapped
                                        // items reuse what is stored.
                                        newMappings.add(SyncMapping("folder", state.folderId, cloudId, mutationId, mutation.sortOrder, null))
                                    }
                                    mutationIds.add(mutationId)
                                    mutations.add(mutation)
                                    // refs and parentRefs stay parallel to mutations. A folder has
                                    // no parent, so it adds null.
                                    refs.add(OutboxStore.listChain(cloudId))
                                    parentRefs.add(null)
                                    // false marks the outcome as usable, so tasks in this folder
                                    // can resolve their parent to cloudId.
                                    targets[folder.id] = SyncOutcome(cloudId, false)
                                    folderCount++
                                    index = next
                                    continue
                                }
                                // REMOVED_IN_CLOUD and INVALID folders are marked RESET and
                                // produce no mutation.
                                targets[folder.id] = dropped
                            } else {
                                // An ALREADY_IMPORTED or PENDING folder points to its existing
                                // cloud id and requires a mapping; a missing mapping throws at the
                                // force-unwrap.
                                targets[folder.id] = SyncOutcome(mapping!!.remoteId, false)
                            }
                            index = next
                        }
                    }
                    val sortOrders = HashMap<String, Int>()
                    var taskCount = 0
                    var skippedCount = 0
                    for (i6 in 0 until taskStates.size) {
                        val state = taskStates[i6] as ConflictRow
                        val task = tasks[i6] as DialogRecord
                        // nextIndex is called for every task before its status is checked, so
                        // tasks that are later ignored or skipped still go through the per-folder
                        // counter.
                        val sortOrder = TaskSyncHelper.nextIndex(task.folderId, sortOrders)
                        val mapping = tasksByKey.get(task.id) as SyncMapping?
                        val status = state.status
                        // ALREADY_IMPORTED, PENDING and REMOVED_IN_CLOUD tasks are ignored and do
                        // not count as skipped. INVALID tasks are only counted.
                        if (status != alreadyImported && (status != pending && status != removedInCloud)) {
                            if (status == invalid) {
                                skippedCount++
                            } else {
                                // tasks without a usable parent folder or with invalid data are counted as skipped
                                var added = false
                                var parentCloudId: String? = null
                                var resolved = true
                                // A mapped task keeps its stored parent. An unmapped task takes
                                // its folder's outcome from targets, keyed by folder id.
                                if (mapping != null) {
                                    parentCloudId = mapping.parentId
                                } else {
                                    val target = targets.get(task.folderId) as SyncOutcome?
                                    if (target == null || target.unavailable) {
                                        resolved = false
                                    } else {
                                        parentCloudId = target.listId
                                    }
                                }
                                if (resolved) {
                                    val cloudId = if (mapping == null) ItemCodec.randomId() else mapping.remoteId
                                    val mutationId = if (mapping == null) ItemCodec.randomId() else mapping.clientKey
                                    var mutation: TaskCreateOperation? = null
                                    var built = true
                                    try {
                                        // The policy branch passes source.timestamp as the task
                                        // time. The branch without a policy passes plan.version.
                                        mutation = TaskSyncHelper.createTask(cloudId, parentCloudId, if (mapping == null) sortOrder else mapping.sortOrder, task, source.timestamp)
                                    } catch (e: InvalidWireValueException) {
                                        // The exception is swallowed, so the task is counted as
                                        // skipped and the batch goes on.
                                        built = false
                                    }
                                    if (built) {
                                        if (mapping == null) {
                                            // The stored sort order is taken from the built
                                            // mutation, which may differ from the sortOrder passed
                                            // in.
                                            newMappings.add(SyncMapping("task", task.id, cloudId, mutationId, mutation!!.content.sortOrder, parentCloudId))
                                        }
                                        mutationIds.add(mutationId)
                                        mutations.add(mutation)
                                        refs.add(OutboxStore.taskChain(cloudId))
                                        // A task's parent ref is the outbox list chain of its
                                        // parent folder, or null when there is no parent cloud id.
                                        parentRefs.add(if (parentCloudId == null) null else OutboxStore.listChain(parentCloudId))
                                        taskCount++
                                        added = true
                                    }
                                }
                                if (!added) {
                                    skippedCount++
                                }
                            }
                        }
                    }
                    // The batch carries the three counts alongside the parallel lists.
                    batch = SyncBatch(newMappings, mutationIds, mutations, refs, parentRefs, folderCount, taskCount, skippedCount)
                } else {
                    val newMappings = ArrayList<Any?>()
                    val mutationIds = ArrayList<Any?>()
                    val refs = ArrayList<Any?>()
                    val parentRefs = ArrayList<Any?>()
                    val mutations = ArrayList<Any?>()
                    // Without a policy, the selection decides. Skipped keys send unmapped folders
                    // to the inbox, and renames replace titles.
                    val targets = LinkedHashMap<Any?, Any?>()
                    var folderCount = 0
                    for (i3 in 0 until folderStates.size) {
                        val state = folderStates[i3] as ConflictItem
                        val folder = folders[i3] as Tag
                        val localKey = state.key
                        val status = state.status
                        val mapping = foldersByKey.get(state.folderId) as SyncMapping?
                        if (mapping == null && skipped.contains(localKey)) {
                            targets[folder.id] = inbox
                        } else if (status != alreadyImported && status != pending) {
                            // A REMOVED_IN_CLOUD folder is marked RESET and gets no mutation.
                            if (status == removedInCloud) {
                                targets[folder.id] = dropped
                            } else {
                                val title: String?
                                if (renames.containsKey(localKey)) {
                                    title = renames.get(localKey) as String?
                                } else {
                                    title = folder.title
                                }
                                // An INVALID folder is dropped unless the user renamed it. For
                                // example, an INVALID folder renamed to "Work" is still built,
                                // titled "Work".
                                if (status == invalid && !renames.containsKey(localKey)) {
                                    targets[folder.id] = dropped
                                } else {
                                    val cloudId = if (mapping == null) ItemCodec.randomId() else mapping.remoteId
                                    val mutationId = if (mapping == null) ItemCodec.randomId() else mapping.clientKey
                                    // Unmapped folders use their position in the whole folder list
                                    // as sort order, counting inbox and dropped entries. For
                                    // example, the third folder gets 2.
                                    val folderSortOrder = if (mapping == null) i3 else mapping.sortOrder
                                    val mutation: FolderMutation = try {
                                        val referenceTime = plan.version
                                        val createdAt = folder.order
                                        val createdAtText: String?
                                        if (createdAt <= 0L) {
                                            createdAtText = null
                                        } else {
                                            createdAtText = TaskSyncHelper.formatTimestamp(createdAt, "created_at", referenceTime)
                                        }
                                        Operation.newListOperation(cloudId, folderSortOrder, title, createdAtText)
                                    } catch (e: InvalidWireValueException) {
                                        throw ProtocolException(5, e.wireValue)
                                    }
                                    if (mapping == null) {
                                        newMappings.add(SyncMapping("folder", state.folderId, cloudId, mutationId, folderSortOrder, null))
                                    }
                                    mutationIds.add(mutationId)
                                    mutations.add(mutation)
                                    refs.add(OutboxStore.listChain(cloudId))
                                    parentRefs.add(null)
                                    targets[folder.id] = SyncOutcome(cloudId, false)
                                    folderCount++
                                }
                            }
                        } else {
                            // ALREADY_IMPORTED and PENDING folders reuse their mapped cloud id, so
                            // a mapping must exist for them.
                            targets[folder.id] = SyncOutcome(mapping!!.remoteId, false)
                        }
                    }
                    val sortOrders = HashMap<String, Int>()
                    var taskCount = 0
                    var skippedCount = 0
                    for (i5 in 0 until taskStates.size) {
                        val state = taskStates[i5] as ConflictRow
                        val task = tasks[i5] as DialogRecord
                        // This loop follows the task loop of the policy branch, except that an
                        // unmapped task's sort order is used as it stands and plan.version is the
                        // time reference.
                        val sortOrder = TaskSyncHelper.nextIndex(task.folderId, sortOrders)
                        val mapping = tasksByKey.get(task.id) as SyncMapping?
                        val status = state.status
                        if (status != alreadyImported && (status != pending && status != removedInCloud)) {
                            if (status == invalid) {
                                skippedCount++
                            } else {
                                // tasks without a usable parent folder or with invalid data are counted as skipped
                                var added = false
                                var parentCloudId: String? = null
                                var resolved = true
                                if (mapping != null) {
                                    parentCloudId = mapping.parentId
                                } else {
                                    val target = targets.get(task.folderId) as SyncOutcome?
                                    if (target == null || target.unavailable) {
                                        resolved = false
                                    } else {
                                        parentCloudId = target.listId
                                    }
                                }
                                if (resolved) {
                                    val cloudId = if (mapping == null) ItemCodec.randomId() else mapping.remoteId
                                    val mutationId = if (mapping == null) ItemCodec.randomId() else mapping.clientKey
                                    val taskSortOrder = if (mapping == null) sortOrder else mapping.sortOrder
                                    var mutation: TaskCreateOperation? = null
                                    var built = true
                                    try {
                                        mutation = TaskSyncHelper.createTask(cloudId, parentCloudId, taskSortOrder, task, plan.version)
                                    } catch (e: InvalidWireValueException) {
                                        built = false
                                    }
                                    if (built) {
                                        if (mapping == null) {
                                            newMappings.add(SyncMapping("task", task.id, cloudId, mutationId, taskSortOrder, parentCloudId))
                                        }
                                        mutationIds.add(mutationId)
                                        mutations.add(mutation)
                                        refs.add(OutboxStore.taskChain(cloudId))
                                        parentRefs.add(if (parentCloudId == null) null else OutboxStore.listChain(parentCloudId))
                                        taskCount++
                                        added = true
                                    }
                                }
                                if (!added) {
                                    skippedCount++
                                }
                            }
                        }
                    }
                    batch = SyncBatch(newMappings, mutationIds, mutations, refs, parentRefs, folderCount, taskCount, skippedCount)
                }
                // The batch is only built here. Enqueueing it is the job of the else case.
                return batch
            }
            else -> {
                // The else case needs the snapshot for its name, the batch built by kind 25 and
                // the result to hand back.
                val plan = this.b as SyncSnapshot
                val batch = this.d_2 as SyncBatch?
                val result = this.c as ImportResult?
                sync.enqueueBatch(plan.name, batch, "user", null)
                return result
            }
        }
    }

    /**
     * Handles results of task-screen requests. Kind 10 finishes saving the item being edited, kind
     * 11 delegates to ImportFragment.ensureLoaded, and any other kind defers the result to a
     * ResultRunnable.
     */
    override fun onResult(o: Any?, error: RequestError?) {
        when (this.a) {
            10 -> {
                val fragment = this.b as ImportFragment
                val item = this.d_2 as ImportItem
                val dueTime = this.c as Long?
                val savedId = o as String?
                item.locked = false
                if (!fragment.destroyed) {
                    if (error != null) {
                        // On error the item keeps its fields, and the fragment shows the failure
                        // for it.
                        fragment.showSyncResult(item, error)
                    } else {
                        // A successful save clears the draft's source, timestamp and text.
                        item.source = null
                        item.timestamp = null
                        item.text = ""
                        // Scheduling is only updated for items that have a date. A null dueTime
                        // sets timeSet and leaves the date as it was.
                        if (item.dateSet) {
                            if (dueTime == null) {
                                item.timeSet = true
                            } else {
                                item.timeSet = false
                                val longValue: Long = dueTime
                                val zone = TimeZones.current()
                                // dueTime is in epoch seconds and becomes a calendar date in the
                                // current time zone. The time part is dropped and item.month
                                // cleared.
                                val date = Instant.ofEpochSecond(longValue).atZone(zone).toLocalDate()
                                // today's date is stored as no date
                                item.date = if (date.equals(ImportFragment.getToday())) null else date
                                item.month = null
                            }
                        }
                        // The saved id returned by the request becomes the item's title.
                        item.title = savedId
                        // The input bar and the screen are reset only if the item is still the
                        // fragment's current state, so a save that finishes late does not clear a
                        // newer draft.
                        if (item === fragment.getCurrentState()) {
                            fragment.inputBar.setText("")
                            fragment.refreshUi()
                            fragment.openPendingTask(item)
                        }
                    }
                }
                return
            }
            11 -> {
                // All values, including the result and the error, are passed on unchanged.
                ImportFragment.ensureLoaded(this.b as ImportFragment?, this.d_2 as ImportItem?, this.c as ImportClient?, o as ItemUpdate?, error)
                return
            }
            else -> {
                val fragment = this.b as ImportFragment?
                val item = this.d_2 as ImportItem?
                val handler = this.c as CompletionHandler?
                AndroidUtilities.runOnUiThreadDelayed(ResultRunnable(fragment, error, item, handler, 18), 350L)
                return
            }
        }
    }

    /**
     * Draws a message background in layers. First the background and the content, then either the
     * selected or the normal variant, and finally, if present, the overlay faded by progress.
     */
    override fun onDraw(canvas: Canvas, rect: RectF, progress: Float) {
        val background = this.b as MessageBackground
        val overlay = this.d_2 as OverlayView?
        val offset = this.c as IntArray?
        background.drawBackground(canvas, rect, progress)
        background.drawContent(canvas, rect, progress)
        // Only one of drawSelected or drawNormal runs in each frame.
        if (background.selected) {
            background.drawSelected(canvas, rect, progress)
        } else {
            background.drawNormal(canvas, rect, progress)
        }
        // The overlay is drawn only when it is set, active and its visibility is 0.
        if (overlay != null && overlay.active && overlay.visibility == 0) {
            // The layer alpha scales with progress. Example: progress 0.5 gives alpha 127, and
            // progress 1.0 gives 255.
            canvas.saveLayerAlpha(0.0f, 0.0f, canvas.width.toFloat(), canvas.height.toFloat(), (progress * 255.0f).toInt(), 31)
            // The offset must hold at least two values, x then y. It is applied inside the layer,
            // so restore undoes it.
            canvas.translate(offset!![0].toFloat(), offset[1].toFloat())
            overlay.draw(canvas)
            // restore pops the layer saved above, which composites the faded overlay and removes
            // the translation.
            canvas.restore()
        }
    }

    /**
     * Passes a failed credential task to the caller's callback on its executor. Kinds 3 and 4 hold
     * the same three values in different slots.
     */
    override fun onFailure(e: Exception) {
        when (this.a) {
            3 -> {
                val cancellationSignal = this.b as CancellationSignal?
                val corruptFidoKeyDetectionCallback = this.d_2 as CredentialCallback?
                val executor = this.c as Executor?
                val failureDelivery = FailureDelivery(corruptFidoKeyDetectionCallback, e, executor, null)
                // the failure is not delivered once the request was cancelled
                if (!CancellationChecks.isCancelled(cancellationSignal)) {
                    failureDelivery.invoke()
                }
                return
            }
            4 -> {
                val resultCallback = this.b as ResultCallback?
                val executor = this.d_2 as Executor?
                val cancellationSignal = this.c as CancellationSignal?
                // as kind 3, the failure goes to the callback on the executor unless cancelled
                if (!CancellationChecks.isCancelled(cancellationSignal)) {
                    FailureDelivery(resultCallback, e, executor, null).invoke()
                }
                return
            }
            else -> {
                throw NullPointerException()
            }
        }
    }

    /**
     * Performs database work for TaskDatabase. Kind 16 creates or renames a folder, kind 17 swaps
     * the migration state if it matches, and the else kind, built as 18, stores import mappings.
     */
    override fun run(): Any? {
        when (this.a) {
            16 -> {
                val database = this.b as TaskDatabase
                val title = this.c as String?
                val folderId = this.d_2 as String?
                val truncatedTitle = TextLimits.truncate(80, title)
                // The "inbox" check runs first, so renaming the inbox fails with "Inbox is fixed"
                // even if the new name is also empty.
                if ("inbox" == folderId) {
                    throw IllegalArgumentException("Inbox is fixed")
                }
                // A list needs a name, as a rename does.
                if (truncatedTitle.isNullOrEmpty()) {
                    throw IllegalArgumentException("Name required")
                }
                val writableDatabase = database.database.writableDatabase
                val contentValues = ContentValues()
                contentValues.put("title", truncatedTitle)
                // A null folder id creates a new folder with a random UUID and the current time in
                // milliseconds. insertOrThrow throws instead of returning -1 if the insert fails.
                if (folderId == null) {
                    contentValues.put("id", UUID.randomUUID().toString())
                    contentValues.put("created_at", System.currentTimeMillis())
                    writableDatabase.insertOrThrow("folders", null, contentValues)
                } else if (writableDatabase.update("folders", contentValues, "id=?", arrayOf(folderId)) != 1) {
                    throw StoreException(StoreError.NOT_FOUND)
                }
                return null
            }
            17 -> {
                val database = this.b as TaskDatabase
                val expected = this.d_2 as SyncState?
                val updated = this.c as SyncState?
                val writableDatabase = database.database.writableDatabase
                // The read and the write share one transaction, so nothing can change the state
                // between the comparison and the write.
                writableDatabase.beginTransaction()
                try {
                    // the state is only replaced when it still matches the expected one
                    val current = TaskDatabase.readMigrationState(writableDatabase)
                    // Both states must be null, or the current state must equal the expected one.
                    // For example, current null with expected null writes, and current null with a
                    // non-null expected returns FALSE.
                    return if (if (current == null) expected != null else !current.equals(expected)) java.lang.Boolean.FALSE else {
                        TaskDatabase.writeMigrationState(writableDatabase, updated)
                        // Only the matching path marks the transaction successful. The FALSE path
                        // ends without it, so nothing is committed.
                        writableDatabase.setTransactionSuccessful()
                        java.lang.Boolean.TRUE
                    }
                } finally {
                    writableDatabase.endTransaction()
                }
            }
            else -> {
                val database = this.b as TaskDatabase
                val principal = this.c as String?
                val mappings = this.d_2 as List<*>
                // A null or empty principal is rejected before the transaction starts.
                if (principal == null || principal.isEmpty()) {
                    throw IllegalArgumentException("scope")
                }
                val writableDatabase = database.database.writableDatabase
                // All mappings are written in one transaction. If one conflicts,
                // setTransactionSuccessful is never reached, and endTransaction rolls back every
                // insert made before it.
                writableDatabase.beginTransaction()
                try {
                    val iterator = mappings.iterator()
                    while (iterator.hasNext()) {
                        val mapping = iterator.next() as SyncMapping
                        val localKey = mapping.localId
                        val args = arrayOf<String?>(principal, mapping.type, localKey)
                        // Looks up any stored mapping for the same principal, entity type and
                        // local key.
                        val cursor = writableDatabase.rawQuery(
                            "SELECT entity,local_key,cloud_id,mutation_id,sort_order,parent_cloud_id FROM cloud_import_map WHERE principal=? AND entity=? AND local_key=?",
                            args
                        )
                        val existing = try {
                            if (cursor.moveToFirst()) SyncMapping(
                                cursor.getString(0), cursor.getString(1), cursor.getString(2),
                                cursor.getString(3), cursor.getInt(4),
                                if (cursor.isNull(5)) null else cursor.getString(5)
                            ) else null
                        } catch (e: Throwable) {
                            // If reading the row fails, the cursor is still closed and any error
                            // from closing is attached to the original as suppressed before it is
                            // rethrown.
                            if (cursor != null) {
                                try {
                                    cursor.close()
                                } catch (e1: Throwable) {
                                    e.addSuppressed(e1)
                                }
                            }
                            throw e
                        }
                        // On the normal path the cursor is closed before the next query.
                        cursor.close()
                        // an existing mapping must agree with the new one
                        if (existing != null) {
                            // Later entries see rows inserted by earlier ones in the same
                            // transaction, so two equal entries in one list pass and two
                            // conflicting ones fail.
                            if (!existing.matches(mapping)) {
                                throw StoreException(StoreError.INVALID)
                            }
                            continue
                        }
                        val contentValues = ContentValues()
                        contentValues.put("principal", principal)
                        contentValues.put("entity", mapping.type)
                        contentValues.put("local_key", localKey)
                        contentValues.put("cloud_id", mapping.remoteId)
                        contentValues.put("mutation_id", mapping.clientKey)
                        contentValues.put("sort_order", mapping.sortOrder)
                        contentValues.put("parent_cloud_id", mapping.parentId)
                        // insertOrThrow throws on a failed insert, which also rolls back the
                        // batch.
                        writableDatabase.insertOrThrow("cloud_import_map", null, contentValues)
                    }
                    // The transaction is committed only if every mapping was stored or matched an
                    // existing one.
                    writableDatabase.setTransactionSuccessful()
                } finally {
                    writableDatabase.endTransaction()
                }
                return null
            }
        }
    }

    /**
     * Continues after a token fetch. It stores the new token in the messaging store and broadcasts
     * it to the app when it is new or when the check on firebaseMessaging.d_2 passes, then returns
     * the token as a completed Task.
     */
    override fun then(data: Any?): Task<String?> {
        val firebaseMessaging = this.b as FirebaseMessaging
        val senderId = this.c as String?
        val cachedToken = this.d_2 as TokenRecord?
        val token = data as String?
        val store = FirebaseMessaging.c(firebaseMessaging.b)
        val firebaseApp: AppInstance = firebaseMessaging.a
        firebaseApp.ensureActive()
        // The app named "[DEFAULT]" adds no app key to the preference key, and other apps use
        // getKey.
        val appKey = if ("[DEFAULT]" == firebaseApp.name) "" else firebaseApp.getKey()
        val appVersion = firebaseMessaging.i.a()
        // Writes are synchronized on the store, so two continuations never interleave edits to the
        // shared preferences.
        synchronized(store) {
            val serialized = TokenRecord.serialize(System.currentTimeMillis(), token, appVersion)
            // If TokenRecord.serialize returns null, nothing is stored, but the broadcast check
            // below still runs.
            if (serialized != null) {
                val edit = (store.preferences as SharedPreferences).edit()
                // The key joins the app key, "|T|", the sender id and "|*". commit writes
                // synchronously.
                edit.putString(appKey + "|T|" + senderId + "|*", serialized)
                edit.commit()
            }
        }
        // The broadcast happens when the d_2 check passes, when there is no cached record, or when
        // the new token differs from the cached one. If the cached record exists, the token must
        // be non-null for the comparison.
        if (firebaseMessaging.d_2.w() || cachedToken == null || !token!!.equals(cachedToken.token)) {
            val defaultApp: AppInstance = firebaseMessaging.a
            defaultApp.ensureActive()
            val appName = defaultApp.name
            if ("[DEFAULT]" == appName) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    defaultApp.ensureActive()
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + appName)
                }
                // The same check picks the action: FCM_REGISTERED when it passes, NEW_TOKEN
                // otherwise.
                val isRegistration = firebaseMessaging.d_2.w()
                val intent = Intent()
                intent.putExtra("token", token)
                if (isRegistration) {
                    intent.setAction("com.google.firebase.messaging.FCM_REGISTERED")
                } else {
                    intent.setAction("com.google.firebase.messaging.NEW_TOKEN")
                }
                // The token is sent in the "token" extra. Apps other than the default one get no
                // broadcast.
                TokenBroadcaster(firebaseMessaging.b).send(intent)
            }
        }
        // The result is an already-completed Task holding the token.
        return Tasks.forResult(token)
    }

    /**
     * Handles the target chosen for transferring a unique star gift. Only the first selected
     * dialog is used, and returning true tells the picker the selection was handled.
     */
    override fun didSelectDialogs(
        dialogsScreen: DialogsScreen?,
        list: ArrayList<Any?>,
        message: CharSequence?,
        notify: Boolean,
        scheduled: Boolean,
        scheduleDate: Int,
        extraValue: Int,
        extras: SelectionExtras?
    ): Boolean {
        val giftSheet = this.b as GiftSheet
        val gift: TL_stars.StarGift = this.d_2 as TL_stars.TL_starGiftUnique
        val screen: BaseFragment? = this.c as BaseFragment?
        if (list.isEmpty()) {
            return false
        }
        val dialogId = (list[0] as DialogEntry).dialogId
        val transfers = GiftTransfers.getInstance(giftSheet.currentAccount)
        val slug = gift.slug
        // A pending transfer of the same gift is looked up by slug. A missing entry counts as 0,
        // meaning none.
        val pending = transfers.pendingTransfers.get(slug) as Long?
        val longValue: Long
        if (pending != null) {
            longValue = pending
        } else {
            longValue = 0L
        }
        // a transfer to another dialog is already pending
        if (longValue != 0L && longValue != dialogId) {
            // The user is asked to replace the pending transfer. GiftTransferAction kind 2 carries
            // the new dialog, the gift and the screen, and the transfer is not started here.
            GiftAlerts.showReplaceDialog(giftSheet.getContext(), giftSheet.resourcesProvider, giftSheet.currentAccount, gift, longValue, GiftTransferAction(giftSheet, dialogId, gift, screen, 2))
            return true
        }
        val transfersAgain = GiftTransfers.getInstance(giftSheet.currentAccount)
        val giftSlug = gift.slug
        // Otherwise the transfer starts right away with the gift's slug, including a repeat to the
        // same dialog, and true is passed through.
        transfersAgain.transfer(dialogId, GiftSlugInput(null, giftSlug), null, true)
        // The screen must be non-null here. The selected dialog is opened, with true passed
        // through to presentFragment.
        screen!!.presentFragment(ChatOpener.create(dialogId), true)
        return true
    }

    /**
     * General constructor: b = target, d_2 = payload, c = extra. When the second argument's static
     * type is String?, Kotlin chooses the constructor below instead, and that value goes to c.
     */
    constructor(target: Any?, payload: Any?, extra: Any?, kind: Int) {
        a = kind
        b = target
        d_2 = payload
        c = extra
    }

    /**
     * String-typed constructor: its second argument goes to c and its third to d_2, the reverse of
     * the constructor above. apply relies on this when it builds kind 18 with the principal.
     */
    constructor(target: Any?, extra: String?, payload: Any?, kind: Int) {
        a = kind
        b = target
        c = extra
        d_2 = payload
    }

    constructor(
        providerContext: ProviderContext?,
        resultCallback: ResultCallback?,
        request: CredentialRequest?,
        executor: Executor?,
        cancellationSignal: CancellationSignal?
    ) {
        // Kind 4 puts the values in other slots than kind 3: b = callback, d_2 = executor, c =
        // signal. The provider context and request are not kept.
        a = 4
        this.b = resultCallback
        this.d_2 = executor
        c = cancellationSignal
    }
}
