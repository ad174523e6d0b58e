package org.telegram.ui;

import android.app.Activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.ui.ActionBar.AlertDialog2;

import rallazo.VideoSaveTask;

/**
 * Kind 15, on the background queue: a chat video that goes to the gallery is first copied into
 * the app's cache, so the chat's own file is never handed out; unless the save was cancelled
 * meanwhile. The saving then goes on on the main thread (VideoSaveTask), with the copy, or with
 * the chat's file when the copy failed.
 */
public final class GalleryExportTask implements Runnable {
    public final File source;
    public final boolean[] canceled;
    public final AlertDialog2 progressDialog;
    public final Activity activity;
    public final ChatActivity fragment;
    public final int kind;

    public GalleryExportTask(File source, boolean[] canceled, AlertDialog2 progressDialog, Activity activity, ChatActivity fragment, int kind) {
        this.source = source;
        this.canceled = canceled;
        this.progressDialog = progressDialog;
        this.activity = activity;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        File copy = null;
        if (!canceled[0]) {
            copy = new File(activity.getCacheDir(), "gallery_" + System.currentTimeMillis() + "_" + source.getName());
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) > 0 && !canceled[0]) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                FileLog.e(e);
                copy.delete();
                copy = null;
            }
        }
        AndroidUtilities.runOnUIThread(new VideoSaveTask(progressDialog, canceled, copy, source, activity, fragment));
    }
}
