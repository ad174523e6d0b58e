/*
 * Adds a "create task" entry to a chat message's action menu and handles that entry by turning the
 * message text into a task title. addCreateTaskOption checks the preferences, content protection
 * and every selected message before inserting the entry into three parallel lists.
 * handleCreateTaskOption chooses the session or folder cache from the notification mode, the
 * migration state and the storage namespace. It then either shows a banner or, once PolicyManager
 * allows it, enqueues the title. extractTaskTitle normalizes the text and trims it to the size
 * limits.
 */
package app.tasks2;

import android.text.TextUtils;

import app.autolink.ProAccount;
import app.actions2.CacheApi;
import app.actions2.CacheRegistry;
import app.dispatch.CacheHolder;
import app.folders.DialogFolder;
import app.folders.TaskTextUtils;
import app.migration.MigrationRegistry;
import app.premium.PolicyManager;
import app.premium.SecureAction;
import app.support.ZgTaskPrefs;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Locale;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.mi_2;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatActivity;
import org.zenlygram.android.R;

public abstract class TaskMessageHelper {
    /**
     * addCreateTaskOption will not insert this id twice, so repeated calls on the same menu add
     * one entry.
     */
    private static final int ADD_TASK = 9101;

    public static void addCreateTaskOption(ChatActivity chat, MessageObject message, mi_2 group,
                                           ArrayList<Integer> icons, ArrayList<CharSequence> items,
                                           ArrayList<Integer> ids) {
        try {
            // The three lists must have the same length because the new entry is inserted at the
            // same index in each of them.
            if (!ZgTaskPrefs.isTabShown() || message == null
                    || ids.size() != items.size() || ids.size() != icons.size()
                    || ids.contains(ADD_TASK)) {
                return;
            }
            // The new entry goes directly after the entry with id 3. A menu without id 3, or a
            // content-protected chat, gets no entry.
            int idx = ids.indexOf(3);
            if (idx < 0 || chat.isContentProtected()) {
                return;
            }
            boolean secretChat = false;
            // A D value of 29, or a noforwards flag on the underlying message, stops the entry
            // from being added.
            if (message.D == 29) {
                secretChat = true;
            } else {
                TLRPC.Message msg = message.k;
                if (msg != null && msg.noforwards) {
                    secretChat = true;
                }
            }
            if (secretChat) {
                return;
            }
            // The same check runs for each group member, skipping null members. One blocked member
            // is enough to hide the entry.
            if (group != null && group.d != null) {
                for (MessageObject m : group.d) {
                    boolean secret = false;
                    if (m != null) {
                        if (m.D == 29) {
                            secret = true;
                        } else {
                            TLRPC.Message msg = m.k;
                            if (msg != null && msg.noforwards) {
                                secret = true;
                            }
                        }
                    }
                    if (secret) {
                        return;
                    }
                }
            }
            // The entry is offered only when a title can actually be extracted.
            if (extractTaskTitle(message, group) != null) {
                ids.add(idx + 1, ADD_TASK);
                items.add(idx + 1, LocaleController.N0(2131741616, null));
                icons.add(idx + 1, R.drawable.msg_list);
            }
        } catch (Throwable e) {
            FileLog.g(e);
        }
    }

    public static boolean handleCreateTaskOption(ChatActivity chat, int id, MessageObject message,
                                                 mi_2 group) {
        // Other ids return false so the caller can handle them. For ADD_TASK the method returns
        // true even when no title is found.
        if (id != ADD_TASK) {
            return false;
        }
        String title = extractTaskTitle(message, group);
        if (title != null) {
            final int currentAccount = chat.getCurrentAccount();
            int mode = CacheRegistry.getNotificationMode(currentAccount);
            boolean isMigrated = MigrationRegistry.getState(currentAccount).isActive();
            boolean hasStorage = false;
            // A RuntimeException from getStorageNamespace is treated the same as having no
            // storage.
            try {
                hasStorage = ProAccount.getStorageNamespace() != null;
            } catch (RuntimeException ignored) {
            }
            // This is true only when storage exists and the session cache's state reports empty.
            boolean hasUnreadChats = hasStorage
                    && CacheRegistry.getSessionCache(currentAccount).getState().isEmpty();
            CacheApi cache = null;
            // Mode 1 prefers the session cache and falls back to the folder cache when not
            // migrated. Other modes prefer the folder cache unless migrated, then fall back to the
            // session cache. For example, mode 0, migrated, with no storage leaves cache null.
            if (mode == 1) {
                if (hasUnreadChats) {
                    cache = CacheRegistry.getSessionCache(currentAccount);
                } else if (!isMigrated) {
                    cache = CacheRegistry.getFolderCache(currentAccount);
                }
            } else {
                if (!isMigrated) {
                    cache = CacheRegistry.getFolderCache(currentAccount);
                } else if (hasUnreadChats) {
                    cache = CacheRegistry.getSessionCache(currentAccount);
                }
            }
            // With no usable cache, the banner shows the role label for a nonzero unreadChatCount
            // in the session state, or a generic string otherwise.
            if (cache == null) {
                DialogFolder listsModel = null;
                boolean namespaceAvailable = false;
                try {
                    namespaceAvailable = ProAccount.getStorageNamespace() != null;
                } catch (RuntimeException ignored) {
                }
                if (namespaceAvailable) {
                    listsModel = CacheRegistry.getSessionCache(currentAccount).getState();
                }
                String error = listsModel != null && listsModel.unreadChatCount != 0
                        ? DialogHelper.getRoleLabel(listsModel.unreadChatCount)
                        : LocaleController.N0(2131741615, null);
                DialogHelper.showInfoBanner(error, chat);
            } else if (PolicyManager.checkAndPresent(chat, SecureAction.CREATE_TASK)) {
                cache.enqueueSend(null, title, null, null, new CacheHolder(
                        28, chat, cache));
            }
        }
        return true;
    }

    public static String extractTaskTitle(MessageObject message, mi_2 group) {
        String text = null;
        // Service messages and messages for which t4() returns true supply no text.
        if (message != null && message.k != null && !(message.k instanceof TLRPC.TL_messageService)
                && !message.t4()) {
            text = message.k.message;
        }
        // When the primary message gives no text, the first group member with non-empty text
        // supplies it.
        if (TextUtils.isEmpty(text) && group != null && group.d != null) {
            for (MessageObject candidate : group.d) {
                if (candidate != null && candidate.k != null && !(candidate.k instanceof TLRPC.TL_messageService)
                        && !candidate.t4()) {
                    text = candidate.k.message;
                }
                if (!TextUtils.isEmpty(text)) {
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Matches of BREAK_PATTERN, and then of SPACE_PATTERN, each become a single space before
        // TaskTextUtils.clean runs.
        String normalizedText = TaskTextUtils.clean(TaskTextUtils.SPACE_PATTERN.matcher(TaskTextUtils.BREAK_PATTERN.matcher(text).replaceAll(" ")).replaceAll(" "));
        if (!TaskTextUtils.isUsable(normalizedText)) {
            return null;
        }
        // Titles over the byte or character limit are cut on character boundaries, leaving room for the ellipsis
        if ((normalizedText == null ? 0 : TaskTextUtils.byteLength(0, normalizedText.length(), normalizedText)) > 8192
                || TaskTextUtils.countCharacters(normalizedText) > 200) {
            BreakIterator iterator = BreakIterator.getCharacterInstance(Locale.ROOT);
            iterator.setText(normalizedText);
            int start = iterator.first();
            int end = iterator.next();
            int count = 0;
            int utf16 = 0;
            int lastEnd = 0;
            // The loop walks one character boundary at a time. It keeps at most 199 characters and
            // 8189 size units, which leaves one character and three units of the 200 and 8192
            // limits for the ellipsis. For example, a 250-character text of one-unit characters
            // stops at count 199.
            while (end != -1) {
                int size = TaskTextUtils.byteLength(start, end, normalizedText);
                // The count is tested before the next character is taken, so the loop ends with
                // exactly 199 characters kept once that many fit.
                if (count >= 199) {
                    break;
                }
                utf16 += size;
                if (utf16 > 8189) {
                    break;
                }
                count++;
                lastEnd = end;
                start = end;
                end = iterator.next();
            }
            // lastEnd stays 0 when the very first character is over the size budget, and no title
            // is produced.
            if (lastEnd == 0) {
                return null;
            }
            String fitTitle = normalizedText.substring(0, lastEnd);
            // The cut prefix is cleaned again and rechecked, and null is returned if it is no
            // longer usable.
            fitTitle = TaskTextUtils.clean(fitTitle);
            if (!TaskTextUtils.isUsable(fitTitle)) {
                return null;
            }
            normalizedText = fitTitle + "\u2026";
        }
        // Both the untouched path and the cut-plus-ellipsis path end in TaskTextUtils.toTaskTitle.
        return TaskTextUtils.toTaskTitle(normalizedText);
    }
}
