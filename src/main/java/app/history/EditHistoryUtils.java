/*
 * Stores and looks up earlier versions of edited messages. recordEdit compares a message with its
 * updated form and, when the text or media changed, serializes the old message into the history
 * database and stamps the edit time into the account's MessageCountCache. hasEditHistory reads
 * that stamp back and reports a version only while the stamp is newer than the recent threshold.
 * findEditHistoryMessage applies that check across a message group, and getMessageMediaId supplies
 * the media ids the comparisons use.
 */
package app.history;

import java.util.ArrayList;

import app.premium.PolicyManager;
import app.settings.Settings2;
import app.callback.EventSource;

import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.mi_2;
import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.tgnet.TLRPC;

public  abstract class EditHistoryUtils {

    public static boolean recordEdit(int i, MessagesStorage messagesStorage, TLRPC.Message message,TLRPC.Message updatedMessage,int i2) {
        try {
            boolean z = false;
            if (!Settings2.editHistoryEnabled.isEnabled()) {
                return false;
            }
            boolean allowed;
            try {
                // If the policy check throws, recording proceeds as if it were allowed.
                allowed = PolicyManager.isAllowedCached();
            } catch (Throwable th) {
                FileLog.g(th);
                allowed = true;
            }
            if (!allowed) {
                // Nothing is recorded here; only report whether a recent version is already stored
                long mediaId = getMessageMediaId(message.media);
                long mediaId2 = getMessageMediaId(updatedMessage.media);
                // Returns true only when the id is positive and the same in both messages, the
                // media changed away from a nonzero id, and the cache holds a stamp newer than the
                // recent threshold.
                if (mediaId != 0 && mediaId != mediaId2 && message.id > 0 && message.id == updatedMessage.id) {
                    MessageCountCache queryHandler = MessageCountCache.getInstance(i);
                    if (queryHandler != null && queryHandler.secondarySize > 0) {
                        long peerDialogId = MessageObject.B0(updatedMessage);
                        if (peerDialogId != 0) {
                            int a = queryHandler.getSecondaryValue(message.id, peerDialogId);
                            int recentThreshold = MessageMenuHelper.getRecentThreshold(MessageMenuHelper.currentTimeSeconds());
                            return a != 0 && a > recentThreshold;
                        }
                    }
                }
                return false;
            }
            // Edits are recorded only when the id is positive and matches the update, i2 is 0, and
            // neither message is a service or empty message.
            if (message.id <= 0 || message.id != updatedMessage.id || i2 != 0 || (message instanceof TLRPC.TL_messageService) || (message instanceof TLRPC.TL_messageEmpty) || (updatedMessage instanceof TLRPC.TL_messageService) || (updatedMessage instanceof TLRPC.TL_messageEmpty)) {
                return false;
            }
            long mediaId3 = getMessageMediaId(message.media);
            long mediaId4 = getMessageMediaId(updatedMessage.media);
            String str = message.message;
            if (str == null) {
                str = "";
            }
            String str2 = updatedMessage.message;
            // A null text counts as empty, so null to "" is no change. For example, the same text
            // with the same photo id records nothing, while a new photo id does.
            if (!str.equals(str2 == null ? "" : str2) || mediaId3 != mediaId4) {
                long peerDialogId2 = MessageObject.B0(updatedMessage);
                if (peerDialogId2 != 0 && !DialogObject.C(peerDialogId2) && MessageHistoryStore.isOnStorageThread(messagesStorage)) {
                    // Use the storage database only if it is the one registered for this account; otherwise queue a storage task
                    SQLiteDatabase database;
                    // A write happens only for account indexes 0 to 3 whose storage's b database
                    // is the one in openDatabases; otherwise nothing is saved on this call.
                    if (i >= 0) {
                        SQLiteDatabase[] attached = MessageHistoryStore.openDatabases;
                        if (i < 4 && messagesStorage != null) {
                            database = messagesStorage.b;
                            if (database == null || attached[i] != database) {
                                messagesStorage.a.c(new EventSource(i, 3, messagesStorage));
                                database = null;
                            }
                        } else {
                            database = null;
                        }
                    } else {
                        database = null;
                    }
                    if (database != null) {
                        int currentTimeSeconds = MessageMenuHelper.currentTimeSeconds();
                        if ((message.flags & 32768) != 0) {
                            z = true;
                        }
                        int i3 = message.edit_date;
                        int i4 = message.date;
                        // The stored version time is edit_date when flag bit 32768 is set and
                        // edit_date is nonzero; otherwise it is the original date.
                        if (z && i3 != 0) {
                            i4 = i3;
                        }
                        NativeByteBuffer nativeByteBuffer = null;
                        try {
                            nativeByteBuffer = new NativeByteBuffer(message.getObjectSize());
                            message.serializeToStream(nativeByteBuffer);
                            MessageHistoryStore.saveEditVersion(database, peerDialogId2, message.id, i4, currentTimeSeconds, nativeByteBuffer, MessageMenuHelper.getRecentThreshold(currentTimeSeconds));
                        } catch (Throwable th2) {
                            // On failure the buffer is reused before rethrowing, and the outer
                            // catch then logs the error and returns false.
                            if (nativeByteBuffer != null) {
                                nativeByteBuffer.reuse();
                            }
                            throw th2;
                        }
                        nativeByteBuffer.reuse();
                        // Marks the message as edited at this time in the account's count cache.
                        MessageCountCache queryHandler2 = MessageCountCache.getInstance(i);
                        // The stamp is the current time, which hasEditHistory later compares
                        // against the recent threshold.
                        if (queryHandler2 != null) {
                            queryHandler2.recordValue(message.id, currentTimeSeconds, peerDialogId2);
                        }
                        // The result reports only a media change away from a nonzero media id. For
                        // example, photo 5 to photo 7 gives true, while a text-only edit is saved
                        // but returns false.
                        return mediaId3 != 0 && mediaId3 != mediaId4;
                    }
                }
            }
            return false;
        } catch (Throwable th3) {
            FileLog.g(th3);
            return false;
        }
    }

    public static MessageObject findEditHistoryMessage(MessageObject messageObject, mi_2 messageGroup) {
        // The message itself is checked first, then the group's b() message, then the other
        // members in order, skipping any already checked. The result is null when nothing
        // qualifies or the group is null or empty.
        if (hasEditHistory(messageObject)) {
            return messageObject;
        }
        if (messageGroup == null) {
            return null;
        }
        ArrayList<MessageObject> arrayList = messageGroup.d;
        if (arrayList != null && !arrayList.isEmpty()) {
            MessageObject b = messageGroup.b();
            if (b != null && b != messageObject && hasEditHistory(b)) {
                return b;
            }
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                MessageObject messageObject2 = arrayList.get(i);
                if (messageObject2 != messageObject && messageObject2 != b && hasEditHistory(messageObject2)) {
                    return messageObject2;
                }
            }
            return null;
        }
        return null;
    }

    public static boolean hasEditHistory(MessageObject messageObject) {
        if (messageObject == null || messageObject.k == null || !Settings2.editHistoryEnabled.isEnabled()) {
            return false;
        }
        MessageCountCache queryHandler = MessageCountCache.peekInstance(messageObject.I1);
        // Any of these flags or message checks rules out a history entry, as does a cache that is
        // missing or has no secondary entries.
        if (queryHandler == null || queryHandler.secondarySize <= 0 || messageObject.p1 || messageObject.T != 0 || messageObject.t4() || messageObject.z4() || MessageObject.d4(messageObject.k) || MessageObject.e3(messageObject.k)) {
            return false;
        }
        int f1 = messageObject.f1();
        // A positive value from f1 is required. The stamp is looked up with that value and
        // MessageObject.B0 of the message.
        if (f1 > 0) {
            int a = queryHandler.getSecondaryValue(f1, MessageObject.B0(messageObject.k));
            int recentThreshold = MessageMenuHelper.getRecentThreshold(MessageMenuHelper.currentTimeSeconds());
            return a != 0 && a > recentThreshold;
        }
        return false;
    }

    public static long getMessageMediaId(TLRPC.MessageMedia messageMedia) {
        TLRPC.Document document;
        // Photos give the photo id, documents give the document id, and everything else, including
        // null media, gives 0, so 0 means no comparable media.
        if (messageMedia instanceof TLRPC.TL_messageMediaPhoto) {
            TLRPC.Photo photo = messageMedia.photo;
            if (photo != null) {
                return photo.id;
            }
            return 0;
        } else if ((messageMedia instanceof TLRPC.TL_messageMediaDocument) && (document = messageMedia.document) != null) {
            return document.id;
        } else {
            return 0;
        }
    }

}
