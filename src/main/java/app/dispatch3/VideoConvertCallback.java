package app.dispatch3;

import java.io.File;

import org.json.JSONObject;
import org.telegram.messenger.MediaController;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.web.WebViewController;

/**
 * Kind 15, on the main thread after the conversion (org.telegram.ui.Components.VideoConvertTask):
 * a converted web video goes to the gallery as MP4 and the converted copy is dropped; the progress
 * dialog then closes and the page hears the outcome of its request: its script is called with the
 * transaction id and whether the video was saved. mime is the type the page gave the video.
 */
public final class VideoConvertCallback implements Runnable {
    public final WebViewController controller;
    public final int[] info;
    public final File videoFile;
    public final AlertDialog2 progressDialog;
    public final String txId;
    public final String mime;
    public final String script;
    public final int kind;
    /** The converted file, set by the conversion when it succeeds. */
    public File output;

    public VideoConvertCallback(WebViewController controller, int[] info, File videoFile, AlertDialog2 progressDialog, String txId, String mime, String script, int kind) {
        this.controller = controller;
        this.info = info;
        this.videoFile = videoFile;
        this.progressDialog = progressDialog;
        this.txId = txId;
        this.mime = mime;
        this.script = script;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (info[0] != 1 || output == null) {
            finish(false);
            return;
        }
        MediaController.saveFile(output.getAbsolutePath(), controller.getContext(), 1, null, "video/mp4", uri -> {
            output.delete();
            finish(uri != null);
        });
    }

    private void finish(boolean saved) {
        progressDialog.dismiss();
        controller.evaluateJs(script + "(" + JSONObject.quote(txId) + ", " + saved + ");");
    }
}
