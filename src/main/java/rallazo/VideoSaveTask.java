/*
 * Runnable with two jobs chosen by its constructor: mode 0 finishes a gallery save for a chat
 * video, and mode 1 starts converting a video file for a WebViewController. Both constructors pack
 * their arguments into the same generic Object fields. run casts them back according to mode, so
 * each field's type depends on which constructor built the task.
 */
package rallazo;

import android.app.Activity;

import app.dispatch3.VideoConvertCallback;
import app.insets.ResultConsumer;

import java.io.File;

import org.telegram.messenger.MediaController;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.BulletinType;
import org.telegram.ui.Components.VideoConvertTask;
import org.telegram.ui.web.WebViewController;

public final class VideoSaveTask implements Runnable {
    /**
     * A boolean[] cancel flag in mode 0, and the WebViewController in mode 1.
     */
    public final Object payload;

    public final File file;

    public final AlertDialog2 progressDialog;

    /**
     * The cached video file in mode 0, and the txId string in mode 1.
     */
    public final Object extra;

    /**
     * The parent Activity in mode 0, and the MIME type string in mode 1.
     */
    public final Object extraTwo;

    /**
     * The ChatActivity in mode 0, and the script string in mode 1.
     */
    public final Object resource;

    public final int mode;

    public VideoSaveTask(final AlertDialog2 progressDialog, final boolean[] canceled, final File originalVideo, final File cachedVideo, final Activity parentActivity, final ChatActivity chatActivity) {
        this.mode = 0;
        this.progressDialog = progressDialog;
        this.payload = canceled;
        this.file = originalVideo;
        this.extra = cachedVideo;
        this.extraTwo = parentActivity;
        this.resource = chatActivity;
    }

    public VideoSaveTask(final WebViewController controller, final File videoFile, final AlertDialog2 progressDialog, final String txId, final String mime, final String script) {
        this.mode = 1;
        this.payload = controller;
        this.file = videoFile;
        this.progressDialog = progressDialog;
        this.extra = txId;
        this.extraTwo = mime;
        this.resource = script;
    }

    @Override
    public void run() {
        switch(mode) {
            case 0: {
                final AlertDialog2 progressDialog = this.progressDialog;
                final boolean[] canceled = (boolean[]) payload;
                final File originalVideo = this.file;
                final File cachedVideo = (File) extra;
                final Activity parentActivity = (Activity) extraTwo;
                final ChatActivity chatActivity = (ChatActivity) resource;
                try {
                    // Any failure to dismiss is ignored, so the rest of the task still runs.
                    progressDialog.dismiss();
                } catch (Throwable ignored) {
                }
                // A canceled save deletes originalVideo instead of exporting it; cachedVideo is
                // left untouched.
                if (canceled[0]) {
                    if (originalVideo != null) {
                        originalVideo.delete();
                    }
                } else {
                    // originalVideo is preferred; cachedVideo is used only when originalVideo is
                    // null.
                    final File videoSource = originalVideo != null ? originalVideo : cachedVideo;
                    final String videoPath = videoSource.getAbsolutePath();
                    MediaController.saveFile(videoPath, parentActivity, 1, null,
                            "video/mp4", new ResultConsumer(originalVideo, 1));
                    BulletinFactory.of(chatActivity).createSavedBulletin(BulletinType.VIDEO, chatActivity.getResourceProvider()).show();
                }
                break;
            }
            default: {
                final WebViewController controller = (WebViewController) payload;
                final File videoFile = this.file;
                final AlertDialog2 progressDialog = this.progressDialog;
                final String txId = (String) extra;
                final String mime = (String) extraTwo;
                final String script = (String) resource;
                if (videoFile == null) {
                    // With no file there is nothing to convert, so the dialog is only dismissed
                    // after 500 ms.
                    progressDialog.dismissAfter(500);
                } else {
                    // The 11-int array is passed to both the callback and the conversion task.
                    int[] conversionInfo = new int[11];
                    VideoConvertCallback task = new VideoConvertCallback(controller, conversionInfo, videoFile, progressDialog, txId,
                            mime, script, 15);
                    VideoConvertTask conversionTask = new VideoConvertTask(videoFile, conversionInfo, task, 23);
                    // Conversion runs on the background queue, and this run returns at once.
                    Utilities.backgroundQueue.postRunnable(conversionTask);
                }
                break;
            }
        }
    }

}
