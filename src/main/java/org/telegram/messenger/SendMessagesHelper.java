/*
 * Builds outgoing messages for one account and sends them to the server. sendMessage and
 * prepareSendingDocument each make a local message through newMessage and hand it, with a matching
 * request, to send. send rewrites that same message object in place when the answer comes, and
 * then stores it. q0 forwards existing messages on a request of its own and only applies the
 * updates it gets back. getInstance makes one helper per account index on first use and shares it
 * after that; C, r0 and T pass straight through to getInstance, sendMessage and
 * prepareSendingDocument.
 */
package org.telegram.messenger;

import android.net.Uri;

import java.io.File;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_update;

/**
 * Sends the account's messages. Each outgoing message takes the next local id (UserConfig), its
 * request goes to the server, and the outcome is posted on the UI thread: messageSent when the
 * server took it (old id, new id, the message, the dialog) or messageSendError when it failed
 * (old id, the message, the error). The message is stored in its dialog's history with the
 * outcome. Short name: fy.
 */
public class SendMessagesHelper {
    /**
     * Indexed by account number, so an account outside 0..MAX_ACCOUNT_COUNT-1 fails with
     * ArrayIndexOutOfBoundsException in getInstance.
     */
    private static final SendMessagesHelper[] instances = new SendMessagesHelper[UserConfig.MAX_ACCOUNT_COUNT];

    /**
     * Every UserConfig, MessagesController, ConnectionsManager, NotificationCenter and
     * MessagesStorage lookup in this class uses this index.
     */
    public final int currentAccount;

    public SendMessagesHelper(int account) {
        currentAccount = account;
    }

    public static SendMessagesHelper getInstance(int account) {
        // Locking on the array makes the check and the creation one step, so two threads asking
        // for the same account at once still get a single helper.
        synchronized (instances) {
            if (instances[account] == null) {
                instances[account] = new SendMessagesHelper(account);
            }
            return instances[account];
        }
    }

    /**
     * Returns the same shared helper as getInstance(account).
     */
    public static SendMessagesHelper C(int account) {
        return getInstance(account);
    }

    /** Sends the text of params to its dialog; the message stays in send_state 1 until the answer. */
    public TLRPC.Message sendMessage(MessageBuilder params) {
        // The local message is made before either request, so it has a fresh local id and
        // send_state 1 whichever kind goes out. For a contact it keeps params.message as its text
        // even though the request's message is empty.
        TLRPC.Message message = newMessage(params.message, params.peer);
        if (params.contact != null) {
            // A contact card goes as media: the user's number and name.
            TLRPC.TL_inputMediaContact media = new TLRPC.TL_inputMediaContact();
            // A missing phone or name part is sent as an empty string rather than null.
            media.phone_number = params.contact.phone != null ? params.contact.phone : "";
            media.first_name = params.contact.first_name != null ? params.contact.first_name : "";
            media.last_name = params.contact.last_name != null ? params.contact.last_name : "";
            TLRPC.TL_messages_sendMedia request = new TLRPC.TL_messages_sendMedia();
            request.peer = MessagesController.getInstance(currentAccount).getInputPeer(params.peer);
            request.media = media;
            request.message = "";
            // Each request draws its own random_id from Utilities.random. silent is the inverse of
            // notify, so notify false sends without a notification.
            request.random_id = Utilities.random.nextLong();
            request.silent = !params.notify;
            send(message, request, params.peer);
            return message;
        }
        TLRPC.TL_messages_sendMessage request = new TLRPC.TL_messages_sendMessage();
        request.peer = MessagesController.getInstance(currentAccount).getInputPeer(params.peer);
        request.message = params.message;
        request.random_id = Utilities.random.nextLong();
        request.silent = !params.notify;
        send(message, request, params.peer);
        return message;
    }

    /**
     * Forwards the messages to peer, from the dialog of the first one (messages.forwardMessages);
     * the updates of the answer are applied. notify false sends them silently, scheduleDate other
     * than 0 schedules them. The other arguments are not used here.
     */
    public void q0(java.util.ArrayList<MessageObject> messages, long peer, boolean forwardFromMyName, boolean hideCaption,
            boolean notify, int scheduleDate, int repeatPeriod, MessageObject replyToTopMsg, int videoTimestamp,
            long payStars, long monoForumPeerId, Object suggestionParams) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        MessagesController controller = MessagesController.getInstance(currentAccount);
        TLRPC.TL_messages_forwardMessages request = new TLRPC.TL_messages_forwardMessages();
        // The source dialog comes from the first message only, and the ids of all the messages are
        // sent against that one peer.
        request.from_peer = controller.getInputPeer(messages.get(0).getDialogId());
        request.to_peer = controller.getInputPeer(peer);
        request.silent = !notify;
        request.drop_author = forwardFromMyName;
        request.drop_media_captions = hideCaption;
        request.schedule_date = scheduleDate;
        // id and random_id grow in step: one random_id per message, at the same index, in the
        // list's order.
        for (MessageObject message : messages) {
            request.id.add(message.getId());
            request.random_id.add(Utilities.random.nextLong());
        }
        // Only an Updates answer is acted on, by passing it to processUpdates. Any other answer or
        // an error does nothing here, and forwards post neither messageSent nor messageSendError.
        ConnectionsManager.getInstance(currentAccount).sendRequest(request, (response, error) -> {
            if (response instanceof TLRPC.Updates) {
                controller.processUpdates((TLRPC.Updates) response, false);
            }
        });
    }

    public TLRPC.Message r0(MessageBuilder params) {
        return sendMessage(params);
    }

    /**
     * Sends the file at path to the dialog as a document of the given type, with caption as its
     * text. The message keeps the path in attachPath. The other arguments are not used here.
     */
    public static TLRPC.Message prepareSendingDocument(AccountInstance accountInstance, String path, String originalPath, Uri uri,
            String caption, String mime, long dialogId, Object replyToMsg, Object replyToTopMsg, Object storyItem,
            Object quote, boolean notify, Object scheduleDate, Object quickReplyShortcut) {
        // The static entry resolves the helper for the instance's account and builds the message
        // through it, so the local id comes from that account's UserConfig.
        SendMessagesHelper helper = getInstance(accountInstance.getCurrentAccount());
        // File.length() returns 0 when the path names no existing file, so a missing file gives
        // size 0 in both the local document and the request.
        File file = new File(path);
        TLRPC.Message message = helper.newMessage(caption, dialogId);
        message.attachPath = path;
        TLRPC.TL_documentAttributeFilename name = new TLRPC.TL_documentAttributeFilename();
        // The name is the last segment of path (for example "/sdcard/a/report.pdf" gives
        // "report.pdf"). The same name is used for the local attribute and for the request.
        name.file_name = file.getName();
        // The local message gets a document describing the file, so it can be shown before the
        // server answers; localPath and attachPath both point at path.
        message.media = new TLRPC.TL_messageMediaDocument();
        message.media.document = new TLRPC.Document();
        message.media.document.mime_type = mime;
        message.media.document.size = file.length();
        message.media.document.localPath = path;
        message.media.document.attributes.add(name);

        TLRPC.TL_inputMediaUploadedDocument media = new TLRPC.TL_inputMediaUploadedDocument();
        media.file_name = name.file_name;
        media.mime_type = mime;
        media.size = file.length();
        TLRPC.TL_messages_sendMedia request = new TLRPC.TL_messages_sendMedia();
        request.peer = MessagesController.getInstance(helper.currentAccount).getInputPeer(dialogId);
        request.media = media;
        request.message = caption;
        request.random_id = Utilities.random.nextLong();
        request.silent = !notify;
        helper.send(message, request, dialogId);
        return message;
    }

    /**
     * Passes every argument unchanged to prepareSendingDocument.
     */
    public static TLRPC.Message T(AccountInstance accountInstance, String path, String originalPath, Uri uri,
            String caption, String mime, long dialogId, Object replyToMsg, Object replyToTopMsg, Object storyItem,
            Object quote, boolean notify, Object scheduleDate, Object quickReplyShortcut) {
        return prepareSendingDocument(accountInstance, path, originalPath, uri, caption, mime, dialogId, replyToMsg,
                replyToTopMsg, storyItem, quote, notify, scheduleDate, quickReplyShortcut);
    }

    /**
     * Fills only the fields that every outgoing kind shares; callers add media or attachPath
     * afterwards.
     */
    private TLRPC.Message newMessage(String text, long dialogId) {
        UserConfig config = UserConfig.getInstance(currentAccount);
        TLRPC.TL_message message = new TLRPC.TL_message();
        // The local id is replaced by the server's id in send.
        message.id = config.getNewMessageId();
        message.message = text;
        message.dialog_id = dialogId;
        message.peer_id = new TLRPC.Peer();
        // The sign of dialogId picks the peer: a positive id is a user, anything else is a chat
        // with the id negated. For example, -42 gives chat_id 42, and 0 lands in chat_id 0.
        if (dialogId > 0) {
            message.peer_id.user_id = dialogId;
        } else {
            message.peer_id.chat_id = -dialogId;
        }
        message.from_id = new TLRPC.Peer();
        message.from_id.user_id = config.getClientUserId();
        message.out = true;
        message.send_state = 1;
        // The local date is replaced by the server's date only when a short sent answer comes
        // back.
        message.date = ConnectionsManager.getInstance(currentAccount).getCurrentTime();
        return message;
    }

    private void send(TLRPC.Message message, TLObject request, long dialogId) {
        // The local id is saved first because the callback overwrites message.id, and both
        // notifications must still report the id the UI knows the message by.
        int localId = message.id;
        // The answer is moved onto the UI thread, so the message's fields change and the
        // notifications go out there rather than on the network callback.
        ConnectionsManager.getInstance(currentAccount).sendRequest(request, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            NotificationCenter center = NotificationCenter.getInstance(currentAccount);
            // There are three outcomes. A short sent answer gives the new id and date directly. An
            // Updates answer gives the id through TL_updateMessageID and is then applied. Anything
            // else, including an error-free answer of another type, sets send_state 2 and reports
            // error, which is null in that last case.
            if (error == null && response instanceof TLRPC.TL_updateShortSentMessage) {
                TLRPC.TL_updateShortSentMessage sent = (TLRPC.TL_updateShortSentMessage) response;
                message.id = sent.id;
                message.date = sent.date;
                message.send_state = 0;
                center.postNotificationName(NotificationCenter.messageSent, localId, message.id, message, dialogId);
            } else if (error == null && response instanceof TLRPC.Updates) {
                TLRPC.Updates updates = (TLRPC.Updates) response;
                // When several TL_updateMessageID entries arrive, the last one's id is kept; the
                // date stays local in this branch.
                for (TLObject update : updates.updates) {
                    if (update instanceof TL_update.TL_updateMessageID) {
                        message.id = ((TL_update.TL_updateMessageID) update).id;
                    }
                }
                message.send_state = 0;
                MessagesController.getInstance(currentAccount).processUpdates(updates, false);
                center.postNotificationName(NotificationCenter.messageSent, localId, message.id, message, dialogId);
            } else {
                message.send_state = 2;
                center.postNotificationName(NotificationCenter.messageSendError, localId, message, error);
            }
            // In every branch, storage is written after the notification, with the final id and
            // send_state.
            MessagesStorage.getInstance(currentAccount).updateMessage(dialogId, message);
        }));
    }
}
