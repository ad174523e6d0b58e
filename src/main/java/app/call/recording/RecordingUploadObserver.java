/*
 * Waits for the messageSent notification of an upload started by RecordingSendHelper, then clears
 * the send's tracking and the stored recording. The holder array gives the observer a reference to
 * itself, so it can unregister when it matches.
 */
package app.call.recording;

import app.actions.TaskRunner;
import app.dispatch3.RecordingTask;

import java.io.File;
import java.lang.ref.WeakReference;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.rr;
import org.telegram.messenger.wr;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.TLRPC;

public final class RecordingUploadObserver implements rr {
   public final long dialogId;
   public final File audioFile;
   public final String messageText;
   public final NotificationCenter notificationCenter;
   public final rr[] observerHolder;
   public final String recordingId;

   public RecordingUploadObserver(long dialogId, File audioFile, String messageText, NotificationCenter notificationCenter, rr[] observerHolder, String recordingId) {
      this.dialogId = dialogId;
      this.audioFile = audioFile;
      this.messageText = messageText;
      this.notificationCenter = notificationCenter;
      this.observerHolder = observerHolder;
      this.recordingId = recordingId;
   }

   @Override
   public final void didReceivedNotification(int id, int account, Object[] args) {
      // Notifications with fewer than three arguments, or without a Message at index 2, are
      // ignored.
      if (args.length >= 3) {
         Object arg = args[2];
         if (arg instanceof TLRPC.Message) {
            TLRPC.Message message = (TLRPC.Message)arg;
            boolean sameDialog;
            // A message belongs to the dialog when its dialog_id or its peer user id equals
            // dialogId; either one is enough.
            if (message.dialog_id == this.dialogId || message.peer_id != null && message.peer_id.user_id == this.dialogId) {
               sameDialog = true;
            } else {
               sameDialog = false;
            }

            boolean sameContent;
            // Content matches on either the copied file's path or the caption text.
            if (this.audioFile.getAbsolutePath().equals(message.attachPath) || this.messageText.equals(message.message)) {
               sameContent = true;
            } else {
               sameContent = false;
            }

            if (sameDialog && sameContent) {
               // Unregistering first means a later matching message does not repeat the cleanup.
               this.notificationCenter.n(this.observerHolder[0], wr.messageSent);
               RecordingSendHelper.sendingIds.remove(this.recordingId);
               // The stored recording is deleted only here, after a matching sent message, so it
               // remains until the send is confirmed.
               RecordingStorage.deleteRecording(this.recordingId);
               AndroidUtilities.f3(new RecordingTask(this.audioFile, 23), 60000L);
               WeakReference fragment = RecordingsFragment.currentInstance;
               AndroidUtilities.e3(new TaskRunner(18));
            }
         }
      }
   }
}
