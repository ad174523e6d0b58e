package org.telegram.ui.Components;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * STAND-IN for the messenger's photo picker (short name; its camera, crop and upload to the messenger
 * server are not rebuilt). n offers the gallery (and removing the photo, when there is one); the
 * picked image is scaled to at most 800 px, kept in the cache, and handed to the delegate a as the
 * local photo (its files null: nothing is uploaded). b is the screen that shows it, c its menu, f
 * the path of the last picked file.
 */
public class s20 {
    public static final int REQUEST_GALLERY = 14;

    public final int type;
    public r20 a;
    public BaseFragment b;
    public Dialog c;
    public String f;
    private boolean uploading;
    private int localId;

    public s20(int type, boolean allowVideo, boolean forUser) {
        this.type = type;
    }

    /** Opens the pick menu: the gallery, and removal of the current photo when hasAvatar. */
    public void n(boolean hasAvatar, Runnable onDeleteAvatar, DialogInterface.OnDismissListener onDismiss, int kind) {
        if (b == null || b.getParentActivity() == null) {
            return;
        }
        CharSequence[] items = hasAvatar
                ? new CharSequence[] {LocaleController.getString("ChooseFromGallery"), LocaleController.getString("DeletePhoto")}
                : new CharSequence[] {LocaleController.getString("ChooseFromGallery")};
        AlertDialog.Builder builder = new AlertDialog.Builder(b.getParentActivity(), b.getResourceProvider());
        builder.setItems(items, new org.telegram.ui.ActionBar.q1_2() {
            @Override
            public void i(AlertDialog dialog, int which) {
                if (which == 0) {
                    openGallery();
                } else if (onDeleteAvatar != null) {
                    onDeleteAvatar.run();
                }
            }
        });
        c = builder.create();
        c.setOnDismissListener(onDismiss);
        b.showDialog(c);
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        b.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /** The screen's activity result: a picked gallery image becomes the local photo. */
    public void h(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_GALLERY || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        p(copyToCache(data.getData()), null, false);
    }

    /** Takes the image at path as the new photo (the photo viewer hands picked images here too). */
    public void p(String path, String extra, boolean flag) {
        if (path == null || a == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        f = path;
        uploading = true;
        a.O(false, false);
        TLRPC.PhotoSize small = save(bitmap, 150);
        TLRPC.PhotoSize big = save(bitmap, 800);
        uploading = false;
        a.W(null, null, 0, null, small, big, false, null);
    }

    private String copyToCache(Uri uri) {
        File file = new File(b.getParentActivity().getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = b.getParentActivity().getContentResolver().openInputStream(uri); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while (in != null && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            FileLog.e(e);
            return null;
        }
    }

    /** The bitmap scaled to fit side px, written to the cache as a local file location. */
    private TLRPC.PhotoSize save(Bitmap bitmap, int side) {
        float scale = Math.min(1f, side / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        TLRPC.PhotoSize size = new TLRPC.PhotoSize();
        size.type = side <= 150 ? "s" : "x";
        size.w = scaled.getWidth();
        size.h = scaled.getHeight();
        size.location = new TLRPC.FileLocation();
        size.location.volume_id = Integer.MIN_VALUE;
        size.location.local_id = ++localId;
        size.location.dc_id = Integer.MIN_VALUE;
        File dir = b != null && b.getParentActivity() != null ? b.getParentActivity().getCacheDir() : null;
        if (dir != null) {
            File file = new File(dir, size.location.volume_id + "_" + size.location.local_id + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                scaled.compress(Bitmap.CompressFormat.JPEG, 87, out);
                size.size = (int) file.length();
            } catch (Exception e) {
                FileLog.e(e);
            }
        }
        return size;
    }

    /** Whether a photo is being taken in now. */
    public boolean g() {
        return uploading;
    }

    /** Whether the dialog is the picker's own (which the screen's dismiss leaves to it); it is closed here. */
    public boolean f(Dialog dialog) {
        if (dialog != null && dialog == c) {
            c.dismiss();
            c = null;
            return true;
        }
        return false;
    }

    /** The screen is resumed (k), paused (i), asked for permissions (j), or gone (d). */
    public void k() {
    }

    public void i() {
    }

    public void j(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void d() {
        a = null;
        b = null;
        c = null;
    }
}
