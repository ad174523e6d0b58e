/*
 * Sends a stored recording's audio as an .aac document to the account's own dialog and tracks the
 * send. checkSendState decides whether sending is allowed under the vault and chat-lock rules.
 * sendRecording copies the file into a fresh cache folder, starts the send, marks the metadata
 * sending, and registers a RecordingUploadObserver. sendingIds holds the ids with a send in flight
 * in this process; the observer removes the id and deletes the recording once the message is sent.
 */
package app.call.recording;

import app.chatlock.ChatLockStore;
import app.passcode.LockThrottle;
import app.status.AccountStatusMapper;
import app.vault.SecretVault;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashSet;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.fy;
import org.telegram.messenger.n7_2;
import org.telegram.messenger.q00;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.rr;
import org.telegram.messenger.wr;
import org.telegram.messenger.NotificationCenter;

public abstract class RecordingSendHelper {
   /**
    * Kept in memory only, so it starts empty in each process; needsResend relies on this to tell
    * live sends from leftover ones.
    */
   public static final HashSet sendingIds = new HashSet<>();

   /**
    * Scans slots 0 to 3 and returns the first whose config passes p() and whose e() equals
    * accountId; returns -1 for null or when no slot matches.
    */
   public static int findAccountIndex(Long accountId) {
      if (accountId == null) {
         return -1;
      } else {
         for(int index = 0; index < 4; ++index) {
            UserConfig config = q00.i(index);
            if (config.p() && config.e() == accountId.longValue()) {
               return index;
            }
         }

         return -1;
      }
   }

   public static boolean needsResend(RecordingInfo info) {
      // && binds tighter than ||: failed always needs a resend, and sending needs one only when
      // this process has no send in flight for the id.
      return "failed".equals(info.delivery) || "sending".equals(info.delivery) && !sendingIds.contains(info.recordingId);
   }

   // 1: may be sent, 2: hidden peer, 3: not allowed
   public static int checkSendState(RecordingInfo info) {
      boolean restricted;
      // Extra checks apply when SecretVault is enabled or LockThrottle reports a master.
      if (!SecretVault.isEnabled() && !LockThrottle.hasMaster()) {
         restricted = false;
      } else {
         restricted = true;
      }

      Long accountId = info.accountId;
      Long peerId = info.peerId;
      // Without both ids the peer cannot be checked, so sending is allowed only when no
      // restriction applies.
      if (accountId != null && peerId != null) {
         long peer = peerId;
         int status;
         if (restricted) {
            // A locked chat, or a peer hidden for that account, gives 2; an account not found here
            // gives 3.
            if (ChatLockStore.isLocked(peer)) {
               status = 2;
            } else {
               int accountIndex = findAccountIndex(accountId);
               if (accountIndex < 0) {
                  status = 3;
               } else if (SecretVault.isHidden(accountIndex, peer)) {
                  status = 2;
               } else {
                  status = 1;
               }
            }
         } else {
            status = 1;
         }

         // The raw status goes through mapStatus; a mapped 0 returns 1, a mapped 1 returns 2, and
         // anything else falls through to 3.
         switch(AccountStatusMapper.mapStatus(status)) {
            case 0:
               return 1;
            case 1:
               return 2;
            default:
               break;
         }
      } else if (!restricted) {
         return 1;
      }

      return 3;
   }

   public static int sendRecording(RecordingInfo info) {
      String peerTitle = info.peerTitle;
      String recordingId = info.recordingId;
      HashSet ids = sendingIds;
      // Returns 3 when a send for this id is already in flight or sending is not allowed, 2 when
      // the account is not found, 4 when the audio or its copy is missing or the send call throws,
      // and 1 once the send has started.
      if (ids.contains(recordingId) || checkSendState(info) != 1) {
         return 3;
      }

      int account = findAccountIndex(info.accountId);
      if (account < 0) {
         return 2;
      }

      File source = RecordingStorage.getAacFile(recordingId);
      if (source == null || !source.isFile() || source.length() == 0L) {
         return 4;
      }

      // startTime is stored in seconds and is cut to whole seconds here.
      String date = LocaleController.x((long)info.startTime, false);
      String title;
      if (peerTitle.isEmpty()) {
         title = LocaleController.N0(2131742549, null);
      } else {
         title = peerTitle;
      }

      String caption = LocaleController.a0(null, null, 2131742565, title, date);
      String fileName = AudioUtils.sanitizeFileName(title + " " + date + ".aac");
      File sendFile = null;
      try {
         File cacheDir = n7_2.z(4);
         if (cacheDir != null) {
            // Each send gets its own folder named by the current milliseconds; if mkdirs returns
            // false, for example because the folder already exists, no copy is made and 4 is
            // returned.
            File sendDir = new File(cacheDir, new StringBuilder("zg_call_send/").append(System.currentTimeMillis()).toString());
            if (sendDir.mkdirs()) {
               File target = new File(sendDir, fileName);
               try (FileInputStream input = new FileInputStream(source);
                    FileOutputStream output = new FileOutputStream(target)) {
                  // Copies in 64 KiB chunks until read returns -1 at end of file; both streams are
                  // closed when the block exits, even on error.
                  byte[] buffer = new byte[65536];

                  while(true) {
                     int read = input.read(buffer);
                     if (read <= 0) {
                        break;
                     }

                     output.write(buffer, 0, read);
                  }
               }

               sendFile = target;
            }
         }
      } catch (Throwable e) {
         FileLog.g(e);
         sendFile = null;
      }

      if (sendFile == null) {
         return 4;
      }

      long selfId = q00.i(account).e();
      try {
         // The message goes to selfId, the account's own user id, with the copy as its file and
         // the caption as its text.
         fy.T(
            org.telegram.messenger.AccountInstance.getInstance(account),
            sendFile.getAbsolutePath(),
            sendFile.getAbsolutePath(),
            null,
            caption,
            "audio/aac",
            selfId,
            null,
            null,
            null,
            null,
            true,
            null,
            null
         );
      } catch (Throwable e) {
         FileLog.g(e);
         // Only the copy is deleted on failure; the stored recording stays.
         sendFile.delete();
         return 4;
      }

      // The id is tracked and the metadata set to sending only after the send call returns, with
      // all other fields kept.
      ids.add(recordingId);
      RecordingStorage.writeRecording(
         new RecordingInfo(
            info.recordingId,
            info.startTime,
            info.duration,
            peerTitle,
            info.accountId,
            info.peerId,
            info.complete,
            info.truncated,
            "sending"
         )
      );
      String sentId = info.recordingId;
      NotificationCenter notificationCenter = wr.f(account);
      rr[] observerHolder = new rr[1];
      // Only messageSent is watched; the holder lets the observer unregister itself.
      RecordingUploadObserver observer = new RecordingUploadObserver(selfId, sendFile, caption, notificationCenter, observerHolder, sentId);
      observerHolder[0] = observer;
      notificationCenter.b(observer, wr.messageSent);
      return 1;
   }
}
