/*
 * Tests call recording end to end. It covers the rules for when the shared VoIPService call can be
 * recorded, CallRecorder encoding call audio to an AAC file and storing its metadata, and the
 * record button and recordings list inside LaunchActivity. It also covers sending and sharing
 * stored recordings, the one-shot observer that waits for a sent notice, and the storage helpers
 * for listing, file names and durations. The tests share static state: the shared call, the
 * current recording and its stop listeners, the consent setting, and messages held for the
 * signed-in user. The @After method resets all of it, so each test starts with no call and no
 * recording. Several tests poll, sleeping and idling the main looper until asynchronous work has
 * landed.
 */
package app.call.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.dy;
import org.telegram.messenger.fy;
import org.telegram.messenger.rr;
import org.telegram.messenger.voip.VoIPService;
import org.telegram.tgnet.StandInServer;
import org.telegram.tgnet.TLRPC;

import android.content.Intent;

import app.dispatch3.AudioBuffer;
import app.settings.Settings2;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.VoiceCallFragment;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.t31;

@RunWith(RobolectricTestRunner.class)
public class CallRecordingTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void noCall() {
        VoIPService.setSharedInstance(null);
        CallRecordingUtils.recording = null;
        CallRecordingUtils.stopListeners.clear();
        // Consent goes back to false, so the first button tap in another test asks for
        // acknowledgement again.
        Settings2.callRecordingConsentAccepted.setValue(false);
        // what was sent to Saved Messages leaves the server's chats
        synchronized (StandInServer.getInstance().messages) {
            StandInServer.getInstance().messages.remove(UserConfig.getInstance(0).getClientUserId());
        }
    }

    // The device encoder is a host: this one hands each PCM buffer on as a 100-byte payload.
    private static void passThroughEncoder() {
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(4096, 4096,
                (in, out) -> {
                    if (in.hasRemaining()) {
                        // The whole input is consumed and a fixed 100-byte payload is emitted, so
                        // each written frame is 100 + 7 = 107 bytes, which the file-size check
                        // relies on.
                        in.position(in.limit());
                        out.put(new byte[100]);
                    }
                }));
    }

    /**
     * Installs a shared call with a user in state 3, which the availability test treats as
     * recordable, while state 2 is not.
     */
    private static VoIPService oneToOneCall() {
        VoIPService call = new VoIPService();
        call.user = new TLRPC.User();
        call.callState = 3;
        VoIPService.setSharedInstance(call);
        return call;
    }

    @Test
    public void theCallsAudioIsEncodedUntilStopAndTheListenersHearOfIt() throws Exception {
        passThroughEncoder();
        VoIPService call = oneToOneCall();
        assertTrue(CallRecordingUtils.isRecordingAvailable());
        File file = dir.newFile("1-0000abcd.aac");
        RecordingInfo info = new RecordingInfo("1-0000abcd", 0, 0, "Peer", 1L, 2L, false, false, "none");
        CallRecorder recorder = new CallRecorder(info, new AacFileWriter(file));
        int[] stops = {0};
        CallRecordingUtils.stopListeners.add((Runnable) () -> stops[0]++);
        // The recorder becomes current and AudioUtils gets its lock before any audio flows; while
        // a recording is current, isRecordingAvailable reports false.
        CallRecordingUtils.recording = recorder;
        AudioUtils.sharedBuffer = new AudioBuffer(5);
        AudioUtils.callRecorder = recorder.lock;
        assertFalse(CallRecordingUtils.isRecordingAvailable());

        // While a recorder takes audio, feedTone returns true. 4800 + 4800 = 9600 samples, and the
        // stored duration of 0.2 s below corresponds to 48000 samples a second.
        assertTrue(call.feedTone(880, 4800));
        assertTrue(call.feedTone(440, 4800));
        CallRecordingUtils.stopRecording();
        // The recorder thread's body runs here: Robolectric's codec serves its buffers on the
        // main thread only.
        recorder.thread.run();
        // Once stopped, the call no longer hands audio to the recorder.
        assertFalse(call.feedTone(880, 480));

        assertEquals(9600, recorder.listener.sampleCount);
        assertTrue(recorder.listener.encodedFrames > 0);
        assertEquals(recorder.listener.encodedFrames * 107, Files.size(file.toPath()));
        RecordingInfo stored = RecordingStorage.readRecording("1-0000abcd");
        assertEquals(0.2, stored.duration, 1e-9);
        assertTrue(stored.complete && !stored.truncated);
        // Stop clears the current recording at once, but the listeners and the notification
        // refresh run only after the main looper is idled.
        assertNull(CallRecordingUtils.recording);
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(1, stops[0]);
        assertEquals(1, call.notificationRefreshes);
    }

    /**
     * Clicks every item whose d equals id. It iterates over a copy, so a click that changes the
     * item list does not break the loop.
     */
    private static void clickRow(int id) {
        t31 screen = (t31) LaunchActivity.getLastFragment();
        for (d31 row : new java.util.ArrayList<>(screen.a.f3.items)) {
            if (row.d == id) {
                screen.c0(row, null);
            }
        }
    }

    private static org.telegram.ui.ActionBar.AlertDialog latestDialog() {
        return (org.telegram.ui.ActionBar.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    @Test
    public void onTheDarkCallScreenTheRecordingIsAcknowledgedOnceStartedAndStoppedByTheButtonAndListed() throws Exception {
        passThroughEncoder();
        oneToOneCall();
        // Registers ample free space for the recordings directory so the start is not refused; the
        // space test below registers little.
        ShadowStatFs.registerStats(RecordingStorage.ensureRecordingsDir(), 100000, 100000, 100000);
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        clickRow(8207); // the root's call recording page
        clickRow(2601); // its recordings row
        RecordingsFragment list = (RecordingsFragment) LaunchActivity.getLastFragment();
        assertTrue(list.recordings.isEmpty());

        launch.newIntent(new Intent().putExtra(LaunchActivity.EXTRA_SCREEN, "call"));
        VoiceCallFragment screen = (VoiceCallFragment) LaunchActivity.getLastFragment();
        int background = ((android.graphics.drawable.ColorDrawable) screen.rootLayout.getBackground()).getColor();
        // White text must reach a contrast ratio above 7 against the call screen's background.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(android.graphics.Color.WHITE, background) > 7);
        RecordingButton button = screen.recordingButton;
        // the first tap asks for the acknowledgement; a cancel records nothing
        button.performClick();
        assertNull(CallRecordingUtils.recording);
        latestDialog().d(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(CallRecordingUtils.recording);
        button.performClick();
        org.telegram.ui.ActionBar.AlertDialog ask = latestDialog();
        ask.d(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive answer starts a recording at once, and the list already shows it as LIVE.
        CallRecorder recorder = CallRecordingUtils.recording;
        assertTrue(button.getText().toString().startsWith("●"));
        assertEquals(1, list.recordings.size());
        assertEquals(RecordingStatus.LIVE, list.getRecordingState(list.recordings.get(0)).statuses.get(0));

        button.performClick();
        // Waits up to five seconds for the recorder thread to end, then idles the main looper so
        // the list and the button catch up.
        recorder.thread.join(5000);
        ShadowLooper.shadowMainLooper().idle();
        RecordingInfo done = list.recordings.get(0);
        assertTrue(done.complete);
        assertEquals(recorder.config.recordingId, done.recordingId);
        assertTrue(list.getRecordingState(done).canPlay);
        assertTrue(button.getText().toString().startsWith("⏺"));

        // acknowledged once: the next tap records without asking
        button.performClick();
        // No new dialog appeared: the latest one is still the acknowledgement dialog.
        assertSame(ask, latestDialog());
        CallRecorder second = CallRecordingUtils.recording;
        assertNotNull(second);
        // Stops and joins the second recording so its thread does not outlive the test.
        CallRecordingUtils.stopRecording();
        second.thread.join(5000);
    }

    @Test
    public void aStartRefusedForWantOfSpaceSaysWhy() {
        oneToOneCall();
        Settings2.callRecordingConsentAccepted.setValue(true);
        // Consent is already given and little free space is registered, so the tap meets the space
        // check directly.
        ShadowStatFs.registerStats(RecordingStorage.ensureRecordingsDir(), 100, 10, 10);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        new RecordingButton(LaunchActivity.instance).performClick();
        assertNull(CallRecordingUtils.recording);
        assertEquals("Not enough free space to record the call.", latestDialog().T.toString());
    }

    @Test
    public void hangingUpEndsTheCallAndStopsItsRecording() throws Exception {
        VoIPService call = oneToOneCall();
        RecordingInfo info = new RecordingInfo("1-0000abcd", 0, 0, "Peer", 1L, 2L, false, false, "none");
        CallRecorder recorder = new CallRecorder(info, new AacFileWriter(dir.newFile("1-0000abcd.aac")));
        CallRecordingUtils.recording = recorder;
        AudioUtils.callRecorder = recorder.lock;
        call.hangUp();
        assertNull(VoIPService.getSharedInstance());
        ShadowLooper.shadowMainLooper().idle();
        assertTrue(recorder.stopRequested);
        assertNull(AudioUtils.callRecorder);
    }

    @Test
    public void aRecordingIsSentToSavedMessagesFromTheRecordingsScreenAndThenDropped() throws Exception {
        long self = UserConfig.getInstance(0).getClientUserId();
        // A complete recording of the signed-in user's own chat is stored, followed by a 700-byte
        // audio file.
        RecordingInfo info = new RecordingInfo("100-0000abcd", 100, 2.5, "Peer", self, 5L, true, false, "none");
        assertTrue(RecordingStorage.writeRecording(info));
        Files.write(RecordingStorage.getAacFile(info.recordingId).toPath(), new byte[700]);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        clickRow(8207);
        clickRow(2601);
        RecordingsFragment list = (RecordingsFragment) LaunchActivity.getLastFragment();

        // the row's menu: play, share, send, delete; send asks first
        clickRow(1000);
        org.telegram.ui.ActionBar.AlertDialog menu = (org.telegram.ui.ActionBar.AlertDialog) list.visibleDialog;
        assertEquals(4, menu.items.length);
        // Item 2 is send in the play, share, send, delete order. It asks for confirmation, and the
        // positive answer marks the stored recording as sending.
        menu.onItemsClick.i(null, 2);
        ((org.telegram.ui.ActionBar.AlertDialog) list.visibleDialog).d(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("sending", RecordingStorage.readRecording(info.recordingId).delivery);
        assertEquals(RecordingStatus.SENDING, list.getRecordingState(list.recordings.get(0)).statuses.get(0));

        // once the message stands in the chat, the stored recording goes
        for (int i = 0; i < 100 && RecordingStorage.getJsonFile(info.recordingId).exists(); i++) {
            Thread.sleep(20);
            ShadowLooper.shadowMainLooper().idle();
        }
        assertFalse(RecordingStorage.getAacFile(info.recordingId).exists());
        assertTrue(RecordingSendHelper.sendingIds.isEmpty());
    }

    @Test
    public void aRecordingIsSharedAsAacThroughTheAppsFileProvider() throws Exception {
        RecordingInfo info = new RecordingInfo("400-0000beef", 400, 2.5, "Peer", 1L, 5L, true, false, "none");
        assertTrue(RecordingStorage.writeRecording(info));
        byte[] audio = new byte[700];
        audio[9] = 42;
        Files.write(RecordingStorage.getAacFile(info.recordingId).toPath(), audio);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        clickRow(8207);
        clickRow(2601);
        RecordingsFragment list = (RecordingsFragment) LaunchActivity.getLastFragment();
        // Opens the row's menu; the next line picks item 1, share.
        clickRow(1000);
        ((org.telegram.ui.ActionBar.AlertDialog) list.visibleDialog).onItemsClick.i(null, 1);

        Intent chooser = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/aac", send.getType());
        android.net.Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        try (android.database.Cursor row = activity.getContentResolver().query(shared, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            // The shared name joins the peer title and the recording id with the aac extension,
            // and the size is the 700 bytes written.
            assertEquals("Peer 400-0000beef.aac", row.getString(row.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)));
            assertEquals(700, row.getLong(row.getColumnIndex(android.provider.OpenableColumns.SIZE)));
        }
    }

    @Test
    public void groupCallsConferencesAndUnansweredCallsAreNotRecorded() {
        assertFalse(CallRecordingUtils.isRecordingAvailable());
        VoIPService call = oneToOneCall();
        // State 2 is refused, and so are conference and group calls even in state 3.
        call.callState = 2;
        assertFalse(CallRecordingUtils.isRecordingAvailable());
        call.callState = 3;
        call.conference = true;
        assertFalse(CallRecordingUtils.isRecordingAvailable());
        call.conference = false;
        call.groupCall = new Object();
        assertFalse(CallRecordingUtils.isRecordingAvailable());
    }

    @Test
    public void theNoticeObserverFiresOnceForItsMessageAndCancelsTheTimeout() {
        NotificationCenter center = NotificationCenter.getInstance(0);
        boolean[] done = {false};
        rr[] holder = new rr[1];
        androidx.car.app.utils.b_2 timeout = new androidx.car.app.utils.b_2(done, center, holder, 28);
        OneShotNotificationObserver observer = new OneShotNotificationObserver(done, -5, center, holder, timeout);
        holder[0] = observer;
        // A messageSent for -4 is ignored, since only the observer's own id, -5, completes it; the
        // later timeout run leaves done true.
        observer.didReceivedNotification(NotificationCenter.messageSent, 0, new Object[]{-4});
        assertFalse(done[0]);
        observer.didReceivedNotification(NotificationCenter.messageSent, 0, new Object[]{-5});
        assertTrue(done[0]);
        timeout.run();
        assertTrue(done[0]);
    }

    private static boolean[] sendNotice(long peer, String text) throws InterruptedException {
        // as the record button does it: the observer waits for the id that the notice will take
        NotificationCenter center = NotificationCenter.getInstance(0);
        boolean[] done = {false};
        rr[] holder = new rr[1];
        androidx.car.app.utils.b_2 timeout = new androidx.car.app.utils.b_2(done, center, holder, 28);
        holder[0] = new OneShotNotificationObserver(done, UserConfig.getInstance(0).e, center, holder, timeout);
        // The observer listens to both messageSent and messageSendError, so a failed send ends the
        // wait too.
        center.b(holder[0], NotificationCenter.messageSent);
        center.b(holder[0], NotificationCenter.messageSendError);
        TLRPC.Message message = fy.C(0).r0(dy.a(peer, text));
        for (int i = 0; i < 100 && !done[0]; i++) {
            Thread.sleep(20);
            ShadowLooper.shadowMainLooper().idle();
        }
        // Returns whether the wait ended and whether the message reached send state 0.
        return new boolean[]{done[0], message.send_state == 0};
    }

    @Test
    public void thePeerNoticeIsSentAndItsOutcomeEndsTheWait() throws Exception {
        boolean[] toSelf = sendNotice(UserConfig.getInstance(0).getClientUserId(), "recording");
        assertTrue(toSelf[0]);
        assertTrue(toSelf[1]);
        // A message to an unknown peer also ends the wait, but never reaches state 0.
        boolean[] toStranger = sendNotice(424242L, "recording");
        assertTrue(toStranger[0]);
        assertFalse(toStranger[1]);
    }

    @Test
    public void recordingsAreListedNewestFirst() {
        // The recordings are written with times 100, 300 and 200, each also the prefix of its id,
        // and are listed newest first.
        assertTrue(RecordingStorage.writeRecording(new RecordingInfo("100-000000aa", 100, 1, "Old", 1L, 5L, true, false, "none")));
        assertTrue(RecordingStorage.writeRecording(new RecordingInfo("300-000000cc", 300, 1, "New", 1L, 5L, true, false, "none")));
        assertTrue(RecordingStorage.writeRecording(new RecordingInfo("200-000000bb", 200, 1, "Mid", 1L, 5L, true, false, "none")));
        java.util.ArrayList<RecordingInfo> listed = RecordingStorage.listRecordings();
        assertEquals("New Mid Old", listed.get(0).peerTitle + " " + listed.get(1).peerTitle + " " + listed.get(2).peerTitle);
    }

    @Test
    public void fileNamesAndDurationsAreCleaned() {
        // The slash becomes a hyphen, the line break a space, and the trailing space is trimmed; a
        // name that is empty before the extension falls back to call.aac.
        assertEquals("a-b c", AudioUtils.sanitizeFileName("a/b\nc "));
        assertEquals("call.aac", AudioUtils.sanitizeFileName(" .aac"));
        // 3725 seconds is 1 h 2 min 5 s, and a negative value comes out as 0:00.
        assertEquals("1:02:05", AudioUtils.formatDuration(3725));
        assertEquals("0:00", AudioUtils.formatDuration(-3));
    }
}
