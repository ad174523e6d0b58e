/*
 * A rounded text button that starts and stops call recording. toggleRecording either stops a
 * running recording or calls computeState. computeState checks the acknowledgement setting and
 * free space, clears leftover files, and calls startRecording. startRecording creates the .aac
 * file, its metadata and the CallRecorder, registers the recorder in CallRecordingUtils, and can
 * notify the other party with a text message and two beeps. updateDisplay redraws the label and
 * colour from CallRecordingUtils.recording and re-posts updateRunnable while the view is attached;
 * tickListener sits in CallRecordingUtils.stopListeners only between attach and detach.
 */
package app.call.recording;

import app.consent.ConsentManager2;
import app.consent.Feature;
import app.dispatch3.AudioBuffer;
import app.dispatch3.RecordingTask;
import app.settings.Settings2;
import app.status.AccountStatusMapper;
import app.websocket.FlagPair;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.android.gms.internal.cast.w5_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.dy;
import org.telegram.messenger.fy;
import org.telegram.messenger.q00;
import org.telegram.messenger.rr;
import org.telegram.messenger.voip.VoIPService;
import org.telegram.messenger.wr;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.q1_2;

public final class RecordingButton extends TextView {
   public static final int STATE_NONE;
   public final FlagPair stateLock = new FlagPair();
   public final GradientDrawable background = new GradientDrawable();
   public final RecordingTask updateRunnable = new RecordingTask(this, 22);
   public final RecordingTask tickListener = new RecordingTask(this, 22);
   public final Activity activity;

   public RecordingButton(Activity activity) {
      super(activity);
      this.activity = activity;
      this.setTextColor(-1);
      this.setTextSize(1, 14.0F);
      this.setTypeface(AndroidUtilities.o());
      this.setGravity(17);
      this.setSingleLine(true);
      this.setEllipsize(TextUtils.TruncateAt.END);
      this.setPadding(AndroidUtilities.L(12.0F), 0, AndroidUtilities.L(12.0F), 0);
      this.background.setCornerRadius(AndroidUtilities.L(16.0F));
      this.setBackground(this.background);
      this.setOnClickListener(new androidx.mediarouter.app.c_2(this, 17));
      // Draws once here so label and visibility are correct before the view is first attached.
      this.updateDisplay();
   }

   /**
    * When recording is unavailable, state 2 is used directly and computeState never runs, so
    * nothing starts. Mapped state 2 asks for the acknowledgement; mapped states 3 and 4 show why
    * the start was refused. The view is refreshed whatever the outcome.
    */
   public final void toggleRecording() {
      // The button reads "Stop recording" while one runs, so a tap then stops it.
      if (CallRecordingUtils.recording != null) {
         CallRecordingUtils.stopRecording();
         this.updateDisplay();
         return;
      }
      // computeState does more than report: on success it starts the recording and returns 1, so
      // it is only called when recording is available.
      int state = CallRecordingUtils.isRecordingAvailable()
         ? this.computeState()
         : 2;
      switch(AccountStatusMapper.mapStatus(state)) {
         case 2:
            this.askConsent();
            break;
         case 3:
            CallRecordingUtils.showRecordingDialog(LocaleController.N0(2131742575, null));
            break;
         case 4:
            CallRecordingUtils.showRecordingDialog(LocaleController.N0(2131742576, null));
            break;
         default:
            break;
      }

      this.updateDisplay();
   }

   /**
    * The first start asks the person to acknowledge the recording, with the Call recording page's
    * note; acknowledging sets the setting and records at once.
    */
   private void askConsent() {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      builder.a.R = LocaleController.N0(2131742572, null);
      builder.a.T = LocaleController.N0(2131742097, null);
      builder.k(LocaleController.N0(2131742610, null), new q1_2() {
         @Override
         public void i(AlertDialog dialog, int which) {
            // The acknowledgement is stored first, so the repeated toggleRecording passes the
            // setting check at the top of computeState and starts recording.
            Settings2.callRecordingConsentAccepted.setValue(true);
            RecordingButton.this.toggleRecording();
         }
      });
      builder.h(LocaleController.N0(2131752589, null), null);
      builder.show();
   }

   // 1: recording started, 3: setting not enabled, 4: not enough free space, 5: failed to start
   private int computeState() {
      if (!Settings2.callRecordingConsentAccepted.b1()) {
         return 3;
      }
      // The account index and peer user are captured here and later stored in the metadata by
      // startRecording.
      VoIPService service = VoIPService.getSharedInstance();
      int account = service.getAccount();
      TLRPC.User user = service.getUser_2();
      // A null recordings directory means nothing can be stored, which is reported as 5.
      if (RecordingStorage.ensureRecordingsDir() == null) {
         return 5;
      }

      // -1 remains when StatFs throws, and a negative value skips the space check, so an
      // unreadable file system does not block recording; a null directory on this second lookup
      // gives 0 and therefore state 4.
      long availableBytes = -1L;
      try {
         File dir = RecordingStorage.ensureRecordingsDir();
         if (dir == null) {
            availableBytes = 0L;
         } else {
            availableBytes = new StatFs(dir.getAbsolutePath()).getAvailableBytes();
         }
      } catch (Throwable ignored) {
      }

      // at least 120 MB must be free
      if (availableBytes >= 0L && availableBytes < 125829120L) {
         return 4;
      }

      // Locking on RecordingStorage.class keeps this sweep from overlapping other code that locks
      // the same class.
      synchronized(RecordingStorage.class) {
         // remove temporary files and audio files that have no metadata file
         File[] files = RecordingStorage.getRecordingsDir().listFiles();
         if (files != null) {
            for (File file : files) {
               String name = file.getName();
               if (name.endsWith(".tmp")) {
                  file.delete();
               } else if (name.endsWith(".aac")) {
                  // The id is the name without its extension; for 123-abcdef01.aac it is
                  // 123-abcdef01, and the audio is kept only when a metadata file for that id
                  // exists.
                  String id = name.substring(0, name.length() - ".aac".length());
                  if (!id.equals(null) && (RecordingStorage.getJsonFile(id) == null || !RecordingStorage.getJsonFile(id).isFile())) {
                     file.delete();
                  }
               }
            }
         }
      }

      return this.startRecording(user, account);
   }

   private int startRecording(TLRPC.User user, int account) {
      String recordingId = System.currentTimeMillis() / 1000L
         + "-"
         + UUID.randomUUID().toString().replace("-", "").substring(0, 8).toLowerCase(Locale.US);
      File audioFile = RecordingStorage.getAacFile(recordingId);
      if (audioFile == null) {
         return 5;
      }

      AacFileWriter writer;
      try {
         // Ids have the form of unix seconds, a dash, and 8 lowercase hex digits, the form
         // RecordingInfo.fromJson accepts; if a file with that name already exists, createNewFile
         // returns false and the start fails with 5.
         if (!audioFile.createNewFile()) {
            return 5;
         }

         writer = new AacFileWriter(audioFile);
      } catch (Throwable e) {
         FileLog.g(e);
         // Removes whatever the failed start left behind under this id.
         RecordingStorage.deleteRecording(recordingId);
         return 5;
      }

      // Metadata starts with duration 0, not complete, not truncated and delivery none. It is
      // written before recording begins, so a later computeState does not sweep the audio file as
      // an orphan.
      RecordingInfo info = new RecordingInfo(
         recordingId,
         System.currentTimeMillis() / 1000.0,
         0.0,
         UserObject.p(user),
         q00.i(account).e(),
         user.id,
         false,
         false,
         "none"
      );
      if (!RecordingStorage.writeRecording(info)) {
         // The writer already holds a started encoder and an open file, so it is finished before
         // the files are deleted.
         writer.finish();
         RecordingStorage.deleteRecording(recordingId);
         return 5;
      }

      CallRecorder recorder = new CallRecorder(info, writer);
      CallRecordingUtils.recording = recorder;
      w5_2 recorderLock = recorder.lock;
      // The shared buffer and the recorder lock are set in AudioUtils before the recorder thread
      // starts.
      AudioUtils.sharedBuffer = new AudioBuffer(5);
      AudioUtils.callRecorder = recorderLock;
      recorder.thread.start();
      // Runs every registered listener, which includes the tickListener of each attached
      // RecordingButton.
      CallRecordingUtils.runStopListeners();
      ConsentManager2.logFeatureUsed(account, Feature.CALL_RECORDING);
      if (Settings2.callRecordingNotifyOtherParty.b1()) {
         long peerId = user.id;
         String notice = LocaleController.N0(2131742582, null);
         int configId = q00.i(account).e;
         // If sending the notice throws, a dialog is shown and this block is left, skipping the
         // delivery watch; the beeps below still play.
         sendNotice: {
            try {
               fy.C(account).r0(dy.a(peerId, notice));
            } catch (Throwable e) {
               FileLog.g(e);
               CallRecordingUtils.showRecordingDialog(LocaleController.N0(2131742574, null));
               break sendNotice;
            }

            NotificationCenter notificationCenter = wr.f(account);
            // done and observerHolder go to both the observer and the timeout task given to f3
            // with 60,000 ms; the holder points both at the same observer, which is registered for
            // both sent and send-error notifications.
            boolean[] done = {false};
            rr[] observerHolder = new rr[1];
            androidx.car.app.utils.b_2 timeout = new androidx.car.app.utils.b_2(done, notificationCenter, observerHolder, 28);
            OneShotNotificationObserver observer = new OneShotNotificationObserver(done, configId, notificationCenter, observerHolder, timeout);
            // The holder is filled after construction because the observer must exist before it
            // can be stored.
            observerHolder[0] = observer;
            notificationCenter.b(observer, wr.messageSent);
            notificationCenter.b(observerHolder[0], wr.messageSendError);
            AndroidUtilities.f3(timeout, 60000L);
         }

         // two short 880 Hz beeps at 48 kHz with a linear fade in and out
         int fade = Math.max(1, 384);
         // Each beep is 5760 samples (120 ms). The second starts at 10080, leaving 4320 samples
         // (90 ms) of silence between them, and 10080 + 5760 = 15840 fills the array exactly (330
         // ms).
         short[] samples = new short[15840];
         for (int beep = 0; beep < 2; beep++) {
            int offset;
            if (beep == 0) {
               offset = 0;
            } else {
               offset = 10080;
            }

            for (int index = 0; index < 5760; index++) {
               double position = index;
               // The constant is 2π × 880, so the phase comes out in radians.
               double phase = position / 48000.0 * 5529.203070318036;
               double envelope;
               // The envelope ramps up over the first 384 samples and down over the last 384; at
               // index 192 it is 0.5, and at index 5568 it is 192/384 = 0.5 again.
               if (index < fade) {
                  envelope = position / fade;
               } else {
                  envelope = index >= 5760 - fade ? (double) (5760 - index) / fade : 1.0;
               }

               // Peak amplitude is 0.22 of full scale, about 7209; the clamp keeps the cast within
               // 16-bit range.
               samples[offset + index] = (short) (int) Math.max(-32768.0,
                  Math.min(32767.0, Math.sin(phase) * 0.22 * envelope * 32767.0));
            }
         }

         // The offset and buffer change together under the AudioUtils class lock, and the offset
         // restarts at 0 for the new buffer.
         synchronized(AudioUtils.class) {
            AudioUtils.bufferOffset = 0;
            AudioUtils.activeBuffer = samples;
         }
      }

      return 1;
   }

   public final void updateDisplay() {
      // Dropping any pending update first keeps at most one queued.
      this.removeCallbacks(this.updateRunnable);
      boolean active;
      if (CallRecordingUtils.recording != null) {
         active = true;
      } else {
         active = false;
      }

      boolean available = CallRecordingUtils.isRecordingAvailable();
      int visibility = 0;
      // The button is hidden (8, GONE) only when nothing is recording and recording is
      // unavailable; a running recording stays visible so it can still be stopped.
      if (!active && !available) {
         visibility = 8;
      }

      this.setVisibility(visibility);
      GradientDrawable drawable = this.background;
      String description;
      if (active) {
         drawable.setColor(-421185227);
         StringBuilder text = new StringBuilder("● ");
         org.telegram.ui.ActionBar.c_2.p(null, 2131742591, text, " ");
         CallRecorder current = CallRecordingUtils.recording;
         long elapsed;
         // recording is read again here; if it has become null, the elapsed time shown is -1 ms.
         if (current == null) {
            elapsed = -1L;
         } else {
            elapsed = SystemClock.elapsedRealtime() - current.startTime;
         }

         // Elapsed milliseconds become seconds; for example, 65,500 ms gives 65.5.
         text.append(AudioUtils.formatDuration(elapsed / 1000.0));
         this.setText(text.toString());
         description = LocaleController.N0(2131742592, null);
      } else {
         drawable.setColor(1308622847);
         this.setText("⏺ " + LocaleController.N0(2131742610, null));
         description = LocaleController.N0(2131742610, null);
      }

      this.setContentDescription(description);
      // Only an attached view reschedules, every 500 ms while recording and every 1000 ms
      // otherwise, so the refresh chain ends once the view is detached.
      if (this.isAttachedToWindow()) {
         long delay;
         if (active) {
            delay = 500L;
         } else {
            delay = 1000L;
         }

         this.postDelayed(this.updateRunnable, delay);
      }
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      ArrayList listeners = CallRecordingUtils.stopListeners;
      RecordingTask listener = this.tickListener;
      // The contains check prevents a second registration when the view is attached again.
      if (!listeners.contains(listener)) {
         listeners.add(listener);
      }

      this.updateDisplay();
   }

   @Override
   public final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Unregistering the listener and dropping the pending update mean a detached button is no
      // longer refreshed.
      CallRecordingUtils.stopListeners.remove(this.tickListener);
      this.removeCallbacks(this.updateRunnable);
   }

   static {
      STATE_NONE = 0;
   }
}
