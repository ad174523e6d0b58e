/*
 * Callback holder with two roles. One receives a detected language for a chat message and decides
 * whether to show a menu button. The other continues a task-creation step by tracking it and
 * syncing the folder cache. Each role casts the fields to the types given by its constructor.
 * After a language arrives, the busy flag is cleared and any queued runnable runs once. After a
 * creation, a ChatMemberCallback follows the sync and picks the new record to label.
 */
package app.actions2;

import android.view.View;

import app.legacyimport.Assignee;
import app.migration.CompletionListener;
import app.migration.ErrorCode;
import app.tasks4.TaskSyncHelper;

import java.io.Serializable;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.telegram.messenger.ChatHelper;
import org.telegram.messenger.LanguageCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.TranslateSettings;

public final class LanguageSelectCallback implements CompletionListener, LanguageCallback {
    public final Object owner;
    public final Object target;
    public final Object view;
    public final String locale;
    public final Serializable locales;
    public final String defaultLocale;
    public final boolean restrictToSupported;
    public final Object pendingAction;

    public LanguageSelectCallback(FolderCache owner, ResultHandler target, Long view, String locale, HashSet locales,
            String defaultLocale, boolean restrictToSupported, Assignee pendingAction) {
        this.owner = owner;
        this.target = target;
        this.view = view;
        this.locale = locale;
        this.locales = locales;
        this.defaultLocale = defaultLocale;
        this.restrictToSupported = restrictToSupported;
        this.pendingAction = pendingAction;
    }

    @Override
    public void onLanguage(String language) {
        ChatActivity chatActivity = (ChatActivity) owner;
        String[] detected = (String[]) target;
        View button = (ActionBarMenuItem) view;
        AtomicBoolean busy = (AtomicBoolean) locales;
        AtomicReference pending = (AtomicReference) pendingAction;
        // The result is written into the caller's array first, even when no button is shown.
        detected[0] = language;
        // A candidate is a language that differs from both locale and defaultLocale, or is "und".
        // Under restrictToSupported, an unsupported candidate shows the button at once. Any other
        // candidate shows it only for a linked or public chat, or a forwarded message, and only
        // for "uk" or "ru".
        if (language != null && (!language.equals(locale) && !detected[0].equals(defaultLocale) || detected[0].equals("und"))) {
            if (!restrictToSupported || TranslateSettings.getSupportedLanguages().contains(detected[0])) {
                TLRPC.Chat chat = chatActivity.currentChat;
                if ((chat != null && (chat.has_link || ChatHelper.isPublicChat(chat)) || chatActivity.selectedObject.messageOwner.fwd_from != null)
                        && ("uk".equals(detected[0]) || "ru".equals(detected[0]))) {
                    button.setVisibility(0);
                }
            } else {
                button.setVisibility(0);
            }
        }
        // The busy flag clears and any pending runnable runs once, then the slot is emptied,
        // whether or not the button was shown.
        busy.set(false);
        if (pending.get() != null) {
            ((Runnable) pending.get()).run();
            pending.set(null);
        }
    }

    @Override
    public void onComplete(Object result, ErrorCode error) {
        FolderCache cache = (FolderCache) owner;
        ResultHandler handler = (ResultHandler) target;
        Long folderId = (Long) view;
        String folderType = locale;
        HashSet excludedKeys = (HashSet) locales;
        String title = defaultLocale;
        boolean singleMatchOnly = restrictToSupported;
        Assignee assignee = (Assignee) pendingAction;
        // On error the queue advances before the status is reported.
        if (error != null) {
            cache.runNextQueued();
            cache.onStatusResult(error, handler);
            return;
        }
        // The flags passed are whether a due time exists and whether the folder differs from inbox.
        TaskSyncHelper.store.trackTaskCreated(cache.accountId, false, folderId != null, 0, !"inbox".equals(folderType));
        // The sync's follow-up chooses among records not in excludedKeys by folder type and title,
        // then labels the chosen one with the assignee.
        cache.sync(new ChatMemberCallback(cache, excludedKeys, folderType, title, singleMatchOnly, assignee, handler));
    }

    public LanguageSelectCallback(ChatActivity owner, String[] target, String locale, String defaultLocale,
            boolean restrictToSupported, ActionBarMenuItem view, AtomicBoolean locales, AtomicReference pendingAction) {
        this.owner = owner;
        this.target = target;
        this.locale = locale;
        this.defaultLocale = defaultLocale;
        this.restrictToSupported = restrictToSupported;
        this.view = view;
        this.locales = locales;
        this.pendingAction = pendingAction;
    }
}
