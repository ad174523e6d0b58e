package org.telegram.messenger;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.provider.MediaStore;

/**
 * Media playback state and gallery constants. The player itself is a device host: playback is
 * tracked (message, progress, pause) but not played. Short names: B (getInstance),
 * u0 (playingMessageObject), H (isMessagePaused), q (cleanupPlayer), w (findTrack),
 * V1/W1 (gallery projections), Y1 (pending gallery refresh).
 */
public class MediaController {
    public static final String[] V1 = {
            MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.SIZE};
    public static final String[] W1 = {
            MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.SIZE};
    public static Runnable Y1;

    private static volatile MediaController instance;

    public MessageObject u0;
    public int recordingCurrentAccount;
    public int recordingGuid;
    public long recordTimeCount;
    public boolean suppressRecordStarted;
    private boolean recordingPaused;
    private boolean paused;
    private float progress;
    /** The screen that listens to the raise-to-ear sensor. */
    private Object raiseChat;

    public static MediaController getInstance() {
        if (instance == null) {
            synchronized (MediaController.class) {
                if (instance == null) {
                    instance = new MediaController();
                }
            }
        }
        return instance;
    }

    public static MediaController B() {
        return getInstance();
    }

    public MessageObject getPlayingMessageObject() {
        return u0;
    }

    public boolean isMessagePaused() {
        return paused || u0 == null;
    }

    public boolean H() {
        return isMessagePaused();
    }

    public boolean seekToProgress(MessageObject messageObject, float value) {
        if (messageObject == null || messageObject != u0) {
            return false;
        }
        progress = value;
        messageObject.audioProgress = value;
        return true;
    }

    public boolean seekTo(MessageObject messageObject, float value) {
        return seekToProgress(messageObject, value);
    }

    /** Stops playback and forgets the playing message. */
    public void cleanupPlayer(boolean notify, boolean stopService, boolean byVoiceEnd, boolean transferPlayerToPhotoViewer) {
        u0 = null;
        paused = false;
        progress = 0;
    }

    public void q(boolean notify, boolean stopService, boolean byVoiceEnd, boolean transferPlayerToPhotoViewer) {
        cleanupPlayer(notify, stopService, byVoiceEnd, transferPlayerToPhotoViewer);
    }

    public void startRaiseToEarSensors(Object chat) {
        raiseChat = chat;
    }

    public void stopRaiseToEarSensors(Object chat, boolean fromChat, boolean stopRecording) {
        if (raiseChat == chat) {
            raiseChat = null;
        }
    }

    /** The index of the first audio (or video) track of the extractor, or -5 when it has none. */
    public static int findTrack(MediaExtractor extractor, boolean audio) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(audio ? "audio/" : "video/")) {
                return i;
            }
        }
        return -5;
    }

    public static int w(MediaExtractor extractor, boolean audio) {
        return findTrack(extractor, audio);
    }

    /** The recorder stopped (sent or cancelled): no recording is running any more. */
    public void onRecordingFinished(boolean sent) {
        recordingPaused = false;
        recordTimeCount = 0;
    }

    public void onRecordingResumed(boolean resumed) {
        recordingPaused = !resumed;
    }
}
