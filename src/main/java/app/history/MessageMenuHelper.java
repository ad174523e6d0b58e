/*
 * Extends a chat message's context menu with entries for edit history, deleted messages, summaries
 * and translation, and handles taps on those entries. addMenuItems edits three parallel lists of
 * ids, titles and icons in place: it removes entries when KeptDeletedHelper reports a kept deleted
 * message, then inserts new entries at positions found relative to existing ids. handleMenuAction
 * later receives the chosen id. Storage work is posted to the account's storage queue, and the
 * other helpers supply a time threshold, menu colours and a button binding.
 */
package app.history;

import android.view.View;
import android.view.ViewGroup;

import app.animation.listeners.MessageClickListener;
import app.chat.MessageFilters;
import app.settings.Settings2;
import app.tasks3.ChatCallback;
import app.translation.TranslationHelper;

import java.util.ArrayList;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.mi_2;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesStorage;
import org.telegram.ui.ActionBar.ColorScheme;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.MessageCell;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.DeleteMessagesTask;
import org.telegram.ui.Components.MessageActionButton;
import org.telegram.ui.MenuCallback;
import org.zenlygram.android.R;

public abstract class MessageMenuHelper {

    /**
     * Ids of the entries this helper adds; handleMenuAction matches them, and addMenuItem skips
     * any id already in the list.
     */
    private static final int MENU_VIEW_EDIT_HISTORY = 9001;
    private static final int MENU_VIEW_DELETED_IN_CHAT = 9002;
    private static final int MENU_VIEW_SUMMARIZED = 9003;
    private static final int MENU_TRANSLATE = 9004;

    /**
     * Returns true for each of the four ids above, even when no work could be done, so the caller
     * treats the tap as handled; any other id returns false.
     */
    public static boolean handleMenuAction(ChatActivity chatActivity, int action, MessageObject message, mi_2 group) {
        if (action == MENU_VIEW_EDIT_HISTORY) {
            openRelatedChat(chatActivity, message, group);
            return true;
        }

        if (action == MENU_VIEW_DELETED_IN_CHAT) {
            int accountId = chatActivity.getCurrentAccount();
            long[] dialogIds;
            // A non-zero topic id is passed as a second id, so the storage task gets one or two
            // ids.
            long topicId = chatActivity.topicId;
            if (topicId != 0L)
                dialogIds = new long[]{chatActivity.getDialogId(), topicId};
            else
                dialogIds = new long[]{chatActivity.getDialogId()};

            ChatCallback callback = new ChatCallback(chatActivity, accountId, 8);
            MessagesStorage messagesStorage = MessagesStorage.getInstance(accountId);

            // The lookup runs on the account's storage queue, and its result goes to the
            // ChatCallback built above.
            messagesStorage.storageQueue.postRunnable(new DeleteMessagesTask(accountId, messagesStorage, dialogIds, callback, 27));
            return true;

        } else if (action == MENU_TRANSLATE) {
            MessageObject translatable = TranslationHelper.findTranslatableMessage(chatActivity.getCurrentAccount(), message, group);
            if (translatable != null) {
                // For a kept deleted message the tap is consumed without translating unless the
                // message is already quick-translated, which is the same condition under which
                // addMenuItems offers the entry.
                if (KeptDeletedHelper.hasKeptDeletedMessage(message, group) && (!translatable.translated || !TranslationHelper.isQuickTranslatedMessage(translatable))) {
                    return true;
                }
                TranslationHelper.translateMessage(chatActivity, translatable);
            }
            return true;
        } else if (action == MENU_VIEW_SUMMARIZED) {
            MessageObject summarized = MessageFilters.findSummarizedAlternative(message, group);
            if (summarized != null && summarized.messageOwner != null) {
                try {
                    // A visible cell bound to this exact MessageObject, compared by reference,
                    // opens the summary through its delegate and ends the search.
                    ViewGroup chatList = chatActivity.chatListView;
                    if (chatList != null) {
                        int childCount = chatList.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = chatList.getChildAt(i);
                            if (child instanceof MessageCell) {
                                MessageCell cell = (MessageCell) child;
                                if (cell.getMessageObject() == summarized && cell.getDelegate() != null) {
                                    cell.getDelegate().openSummary(cell);
                                    return true;
                                }
                            }
                        }
                    }

                    // With no such cell, the first tap marks the message open, saves it, refreshes
                    // the summary and posts messageSummaryUpdated. If the message is already open
                    // nothing happens, but the tap is still reported as handled.
                    if (!summarized.messageOwner.summarizedOpen) {
                        int accountId = chatActivity.getCurrentAccount();
                        summarized.messageOwner.summarizedOpen = true;
                        MessagesStorage messagesStorage = MessagesStorage.getInstance(accountId);
                        messagesStorage.updateMessage(MessageObject.getDialogId(summarized.messageOwner), summarized.messageOwner);
                        MessagesController controller = AccountHub.getInstance(accountId);
                        controller.summaryManager.refresh(summarized, true, false);
                        NotificationCenter notifier = AccountNotifier.getInstance(accountId);
                        notifier.postNotificationName(AccountNotifier.messageSummaryUpdated, summarized);
                        return true;
                    }
                } catch (Throwable e) {
                    FileLog.logException(e);
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Keeps the three parallel lists aligned by inserting into each at the same index, and ignores
     * an id already present. The index is clamped to 0..size, so 10 with four ids appends at 4 and
     * -1 inserts at 0.
     */
    public static void addMenuItem(int index, int id, int icon, String title, ArrayList icons, ArrayList items, ArrayList ids) {
        if (ids.contains(id)) {
            return;
        }

        index = Math.max(0, Math.min(index, ids.size()));
        ids.add(index, id);
        items.add(index, title);
        icons.add(index, icon);
    }

    public static int getRecentThreshold(int fallbackSecs) {
        // Thirty days before the given time, but not earlier than the stored purge mark.
        long windowCutoff = fallbackSecs - 30L * 24 * 60 * 60;
        // The subtraction is done in long, so it cannot overflow for small inputs. For example,
        // fallbackSecs 3,000,000 gives a cutoff of 3,000,000 - 2,592,000 = 408,000, and a purge
        // mark of 500,000 raises the result to 500,000.
        long threshold = Math.max(windowCutoff, Settings2.editHistoryPurgeBefore.getValue());
        threshold = Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, threshold));
        return (int) threshold;
    }

    public static int currentTimeSeconds() {
        // Whole seconds since the epoch, truncated and narrowed to int.
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static void addMenuItems(ChatActivity chatActivity, MessageObject message, mi_2 group, ArrayList icons, ArrayList items, ArrayList ids) {
        if (message == null) {
            return;
        }

        try {
            // Every insertion and removal below indexes all three lists together, so lists of
            // different lengths leave the menu untouched.
            if (ids.size() != items.size() || ids.size() != icons.size()) {
                return;
            }

            boolean hasKeptDeleted = KeptDeletedHelper.hasKeptDeletedMessage(message, group);
            if (hasKeptDeleted) {
                // Options with these ids are dropped from the menu of a kept deleted message.
                for (int j = ids.size() - 1; j >= 0; --j) {
                    // Walks from the end, so a removal does not shift entries not yet visited;
                    // null ids are skipped.
                    Integer id = (Integer) ids.get(j);

                    if (id == null)
                        continue;

                    int value = id;

                    // This check and the switch below both remove the entry at j from all three
                    // lists.
                    if (value == 2 || value == 8 || value == 32 || value == 100 || value == 102 || value == 106 || value == 117 || value == 22 || value == 23) {

                        ids.remove(j);
                        items.remove(j);
                        icons.remove(j);
                        continue;
                    }

                    switch (value) {
                        case 12:
                        case 13:
                        case 14:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                        case 29:
                        case 109:
                        case 110:
                        case 111:
                        case 112:
                        case 113:
                        case 114:
                        case 115:
                            ids.remove(j);
                            items.remove(j);
                            icons.remove(j);
                            break;
                    }
                }

                // The deleted entry goes right after id 1, or at the end if id 1 is absent; for
                // example, ids [0, 1, 5] put it at index 2.
                int deletedActionIdx = ids.indexOf(1);
                int deletedActionPos = (deletedActionIdx >= 0) ? deletedActionIdx + 1 : ids.size();
                addMenuItem(deletedActionPos, MENU_VIEW_DELETED_IN_CHAT, R.drawable.msg_delete, LocaleController.getString(2131742472, null), icons, items, ids);
            }

            MessageObject editMsg = EditHistoryUtils.findEditHistoryMessage(message, group);
            if (editMsg != null) {
                // The edit history entry takes id 1's index, placing it before that entry, or goes
                // at the end.
                int insertIndex = ids.indexOf(1);
                int historyPos = (insertIndex < 0) ? ids.size() : insertIndex;
                addMenuItem(historyPos, MENU_VIEW_EDIT_HISTORY, R.drawable.msg_recent, LocaleController.getString(2131742476, null), icons, items, ids);
            }

            // Summaries are only looked up when hasKeptDeletedMessage reports false.
            hasKeptDeleted = KeptDeletedHelper.hasKeptDeletedMessage(message, group);
            MessageObject summarizedMsg = null;
            if (!hasKeptDeleted) {
                summarizedMsg = MessageFilters.findSummarizedAlternative(message, group);
            }
            if (summarizedMsg != null) {
                int saveIdx = ids.indexOf(29);
                int insertIdx = ids.indexOf(1);
                // Inserted right after id 29, else before id 1, else at the end; for example, ids
                // [1, 29, 4] give position 2.
                int nextPos = saveIdx >= 0 ? saveIdx + 1 : insertIdx >= 0 ? insertIdx : ids.size();
                addMenuItem(nextPos, MENU_VIEW_SUMMARIZED, R.drawable.premium_ai_editor, LocaleController.getString(2131744329, null), icons, items, ids);
            }

            MessageObject translateMsg = TranslationHelper.findTranslatableMessage(chatActivity.getCurrentAccount(), message, group);
            if (translateMsg != null) {
                // For a kept deleted message the entry is offered only when it is already
                // quick-translated, and then it shows the alternate label.
                if (!hasKeptDeleted || (translateMsg.translated && TranslationHelper.isQuickTranslatedMessage(translateMsg))) {
                    int saveIdx = ids.indexOf(29);
                    int insertIdx = ids.indexOf(1);
                    // Uses the same rule as the summary entry; since it runs later, both land
                    // after id 29 with translate first, so [29] becomes [29, 9003] and then [29,
                    // 9004, 9003].
                    int nextPos = saveIdx >= 0 ? saveIdx + 1 : insertIdx >= 0 ? insertIdx : ids.size();

                    boolean alreadyTranslated = translateMsg.translated && TranslationHelper.isQuickTranslatedMessage(translateMsg);
                    String label = LocaleController.getString(alreadyTranslated ? 2131745335 : 2131742153, null);
                    addMenuItem(nextPos, MENU_TRANSLATE, R.drawable.msg_translate, label, icons, items, ids);
                }
            }
        } catch (Throwable e) {
            // An exception stops further edits but keeps those already made, so the menu may show
            // only some of the changes.
            FileLog.logException(e);
        }
    }

    /**
     * Opens EditHistoryFragment for the account, dialog and id of the found message; nothing
     * happens if none is found, and failures are logged.
     */
    public static void openRelatedChat(ChatActivity chatActivity, MessageObject message, mi_2 group) {
        try {
            MessageObject editMessage = EditHistoryUtils.findEditHistoryMessage(message, group);
            if (editMessage == null) {
                return;
            }

            chatActivity.presentFragment(new EditHistoryFragment(editMessage.currentAccount, MessageObject.getDialogId(editMessage.messageOwner), editMessage.getId()));
        } catch (Throwable e) {
            FileLog.logException(e);
        }
    }

    public static void styleMenuItem(ColorScheme scheme, int itemId) {
        // Only the deleted-in-chat entry is recoloured, with the delete color for both color
        // arguments and a selector at 0.12.
        if (itemId == MENU_VIEW_DELETED_IN_CHAT) {
            scheme.setColors(Theme.key_deleteColor, Theme.key_deleteColor);
            scheme.setSelectorColor(0.12F, Theme.key_deleteColor);
        }
    }

    public static void bindButton(ChatActivity chatActivity, MessageActionButton button, MessageObject message, mi_2 group, MenuCallback callback) {
        try {
            MessageObject historyMessage = EditHistoryUtils.findEditHistoryMessage(message, group);
            // Without an edit history message the button is left as it was.
            if (historyMessage == null) {
                return;
            }

            button.setBackground(Theme.createSelectorDrawable(Theme.getColor(Theme.key_listSelector, chatActivity.getResourceProvider()), 6, 0));
            button.setOnClickListener(new MessageClickListener(chatActivity, message, group, callback, 17));
        } catch (Throwable e) {
            FileLog.logException(e);
        }
    }
}
