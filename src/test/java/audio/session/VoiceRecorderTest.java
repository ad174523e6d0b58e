/*
 * Records voice messages through MediaController with Robolectric's audio recorder and follows the
 * recordStarted and recordStopped notifications. A long enough recording is handed on with the
 * number passed at start, a true flag and a length of at least 700, leaving a non-empty ogg file;
 * a short one is reported with a false flag and the files it created are deleted. Each wait polls
 * with real 20 ms sleeps and 20 ms main-looper steps until the awaited state appears or about two
 * seconds pass.
 */
package audio.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.NotificationCenter;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecorderTest {
    @org.junit.After
    public void plainMicrophone() {
        // Removes the microphone source the short-recording test installs, so later tests read the
        // default input.
        org.robolectric.shadows.ShadowAudioRecord.clearSource();
    }

    @Test
    public void aVoiceMessageIsRecordedFromTheMicrophoneAndHandedOnWhenItStops() throws Exception {
        ArrayList<Object[]> heard = new ArrayList<>();
        NotificationCenter center = NotificationCenter.getInstance(0);
        // One observer stores each notification id with its arguments, so the order of start and
        // stop can be checked.
        NotificationCenter.NotificationCenterDelegate observer = (id, account, args) -> heard.add(new Object[]{id, args});
        center.addObserver(observer, NotificationCenter.recordStarted);
        center.addObserver(observer, NotificationCenter.recordStopped);
        center.addObserver(observer, NotificationCenter.recordStartError);
        MediaController controller = MediaController.getInstance();
        // The second argument, 7, comes back as the first stop argument.
        assertTrue(controller.startRecording(0, 7));
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertEquals(NotificationCenter.recordStarted, heard.get(0)[0]);
        // Keeps recording until recordTimeCount reaches 1000 or about two seconds pass, so the
        // length clears 700.
        for (int i = 0; i < 100 && controller.recordTimeCount < 1000; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        controller.stopRecording(true);
        for (int i = 0; i < 100 && heard.size() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        Object[] stopped = (Object[]) heard.get(1)[1];
        assertEquals(NotificationCenter.recordStopped, heard.get(1)[0]);
        assertEquals(7, stopped[0]);
        assertEquals(Boolean.TRUE, stopped[1]);
        assertTrue((Integer) stopped[2] >= 700);
        // The finished file is taken from the session's pending output.
        java.io.File ogg = (java.io.File) ((AudioRecordingSession) controller.audioRecorder.text).pendingOutput.source;
        assertTrue(ogg.getName().endsWith(".ogg") && ogg.length() > 0);
    }

    @Test
    public void aRecordingShorterThan700MsIsDroppedUnsent() throws Exception {
        ArrayList<Object[]> heard = new ArrayList<>();
        NotificationCenter center = NotificationCenter.getInstance(0);
        center.addObserver((id, account, args) -> heard.add(args), NotificationCenter.recordStarted);
        center.addObserver((id, account, args) -> heard.add(args), NotificationCenter.recordStopped);
        // a microphone that gives its 20 ms buffers in real time
        org.robolectric.shadows.ShadowAudioRecord.setSource(new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(java.nio.ByteBuffer buffer, int size, boolean blocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        MediaController controller = MediaController.getInstance();
        assertTrue(controller.startRecording(0, 8));
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        AudioRecordingSession session = (AudioRecordingSession) controller.audioRecorder.text;
        ArrayList<java.io.File> files;
        // Copied under the list's own lock to take a fixed snapshot of the files created so far.
        synchronized (session.createdFiles) {
            files = new ArrayList<>(session.createdFiles);
        }
        assertTrue(!files.isEmpty());
        // Stopped right after the start notice, so the length stays below 700.
        controller.stopRecording(true);
        for (int i = 0; i < 100 && heard.size() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // These observers store only args: index 0 is the 8 passed to startRecording and index 1,
        // false, marks the drop.
        assertEquals(8, heard.get(1)[0]);
        assertEquals(Boolean.FALSE, heard.get(1)[1]);
        assertTrue((Integer) heard.get(1)[2] < 700);
        // The files disappear asynchronously, so the test waits until none exists.
        for (int i = 0; i < 100 && files.stream().anyMatch(java.io.File::exists); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(files.stream().noneMatch(java.io.File::exists));
    }
}
