/*
 * Checks on-device transcription of a voice message end to end under Robolectric shadows. A fake
 * OGG track and a pass-through decoder feed ActionTask, which starts a SpeechRecognizer with 16
 * kHz audio written to a descriptor on the stage queue. The recognizer's result then comes back
 * through the p3_2 callback on the main looper.
 */
package app.speech;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import app.tasks3.ActionTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.util.DataSource;
import org.telegram.messenger.CoreTestUtil;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.p3_2;

@RunWith(RobolectricTestRunner.class)
public class OnDeviceTranscriptionTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void aVoiceMessageIsDecodedTo16kHzAndItsTranscriptComesBack() throws Exception {
        // The device's OGG reader and decoder are hosts: this track holds one second of 48 kHz
        // PCM, and the decoder hands it on as it is.
        File voice = dir.newFile("voice.ogg");
        MediaFormat format = MediaFormat.createAudioFormat("audio/opus", 48000, 1);
        // 48000 samples of 2 bytes make 96000 bytes, one second of 16-bit mono, in little-endian
        // order as PCM is stored.
        ByteBuffer pcm = ByteBuffer.allocate(96000).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 48000; i++) {
            // A 440 Hz sine at amplitude 8000, well inside the 16-bit range.
            pcm.putShort((short) (Math.sin(2 * Math.PI * 440 * i / 48000.0) * 8000));
        }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(voice.getAbsolutePath()), format, pcm.array());
        // Buffer sizes of 96000 bytes hold the whole second at once, and the lambda copies input
        // to output unchanged.
        ShadowMediaCodec.addDecoder("audio/opus", new ShadowMediaCodec.CodecConfig(96000, 96000,
                (in, out) -> out.put(in)));
        // A one-element array lets the anonymous callback store the text, since a captured local
        // must stay effectively final.
        String[] heard = new String[1];
        p3_2 callback = new p3_2() {
            @Override
            public void onTranscript(String text) {
                heard[0] = text;
            }

            @Override
            public void onError(String message) {
                heard[0] = "error " + message;
            }
        };

        // run executes on the test thread; idling the main looper then runs what the task posted
        // to start recognition.
        new ActionTask(24, voice, callback).run();
        ShadowLooper.shadowMainLooper().idle();
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Intent asked = Shadows.shadowOf(recognizer).getLastRecognizerIntent();
        assertEquals(16000, asked.getIntExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_SAMPLING_RATE, 0));
        // The audio source extra carries the descriptor that ActionTask writes the resampled audio
        // to.
        ParcelFileDescriptor source = asked.getParcelableExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE);
        // one second at 16 kHz, 16-bit mono (the reading end is the recognizer's to close); the
        // stage queue writes it, and the test's pipe is a file, so it is read once that is done
        CoreTestUtil.drain(Utilities.stageQueue);
        InputStream in = new java.io.FileInputStream(source.getFileDescriptor());
        // Going from 48 kHz to 16 kHz divides 96000 bytes by 3, giving 32000; the delta allows 8
        // bytes, four samples, of slack.
        assertEquals(32000, in.readAllBytes().length, 8);

        Bundle results = new Bundle();
        ArrayList<String> texts = new ArrayList<>();
        texts.add("hello there");
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, texts);
        // The shadow delivers the results bundle; idling lets the callback posted to the main
        // looper run, so the bundle's one entry reaches onTranscript.
        Shadows.shadowOf(recognizer).triggerOnResults(results);
        ShadowLooper.shadowMainLooper().idle();
        assertEquals("hello there", heard[0]);
    }
}
