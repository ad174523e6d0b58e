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
    /** The gallery load waiting to be published (d2), and the albums last published. */
    public static app.animation.listeners.AlbumsLoadedRunnable d2;
    public static java.util.ArrayList allMediaAlbums = new java.util.ArrayList();
    public static java.util.ArrayList allPhotoAlbums = new java.util.ArrayList();
    public static fe_2 allMediaAlbumEntry;
    public static fe_2 allPhotosAlbumEntry;
    public static fe_2 allVideosAlbumEntry;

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

    /** Stops converting the message's video; no encoder runs here, so no conversion is ever under way. */
    public void cancelConversion(MessageObject message) {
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

    /** The voice message being recorded (audio.session), from startRecording until it stops. */
    public compat.RecordingIndicator audioRecorder;

    /** Records a voice message for the screen guid into the cache; recordStarted tells the screen. */
    public boolean startRecording(int account, int guid) {
        recordingCurrentAccount = account;
        recordingGuid = guid;
        android.content.Context context = ApplicationLoader.applicationContext;
        audioRecorder = new compat.RecordingIndicator(context, new java.io.File(context.getCacheDir(), "voice"),
                new RecorderDelegate(this));
        return audioRecorder.start();
    }

    /** Ends the recording: sent, it is encoded to the end and recordStopped hands the file on; else dropped. */
    public void stopRecording(boolean send) {
        if (audioRecorder == null) {
            return;
        }
        audio.session.AudioRecordingSession session = (audio.session.AudioRecordingSession) audioRecorder.text;
        if (send) {
            session.finish();
        } else {
            session.cancel();
        }
    }

    /** The recorder stopped (sent or cancelled): no recording is running any more. */
    public void onRecordingFinished(boolean sent) {
        recordingPaused = false;
        recordTimeCount = 0;
    }

    public void onRecordingResumed(boolean resumed) {
        recordingPaused = !resumed;
    }

    /**
     * Copies the file into the device's gallery (type 0 a picture, 1 a video, else a download),
     * under its own name unless one is given, on the global queue; onSaved hears the saved item's
     * uri, or null when it was not saved, on the main thread.
     */
    public static void saveFile(String path, android.content.Context context, int type, String name, String mime, BooleanCallback onSaved) {
        Utilities.globalQueue.postRunnable(() -> {
            android.net.Uri saved = null;
            java.io.File file = new java.io.File(path);
            android.net.Uri collection = type == 0 ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    : type == 1 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            android.content.ContentValues values = new android.content.ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name != null ? name : file.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
            android.content.ContentResolver resolver = context.getContentResolver();
            android.net.Uri uri = null;
            try {
                uri = resolver.insert(collection, values);
                if (uri != null) {
                    try (java.io.InputStream in = new java.io.FileInputStream(file);
                         java.io.OutputStream out = resolver.openOutputStream(uri)) {
                        byte[] buffer = new byte[64 * 1024];
                        int read;
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                        }
                        saved = uri;
                    }
                }
            } catch (Exception e) {
                FileLog.e(e);
                if (uri != null) {
                    saved = null;
                    try {
                        resolver.delete(uri, null, null);
                    } catch (Exception e2) {
                        FileLog.e(e2);
                    }
                }
            }
            android.net.Uri result = saved;
            if (onSaved != null) {
                AndroidUtilities.runOnUIThread(() -> onSaved.onResult(result));
            }
        });
    }

    /** The name of the file behind a content or file uri (A), null when it has none. */
    public static String A(android.net.Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("content".equals(uri.getScheme())) {
            try (android.database.Cursor cursor = ApplicationLoader.applicationContext.getContentResolver().query(uri,
                    new String[]{android.provider.OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                FileLog.e(e);
            }
            return null;
        }
        return uri.getLastPathSegment();
    }
}
