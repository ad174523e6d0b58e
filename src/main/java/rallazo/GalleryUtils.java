/*
 * Adds a save-to-gallery action for chat videos and carries it out; separately, it renders a
 * decorative bitmap with text set on a circle. insertSaveToGalleryItem offers the item only when
 * canSaveToGallery passes and findLocalVideoFile finds a file. onPermissionResult repeats those
 * checks and requests storage permission where older storage rules need it. It then shows a
 * cancellable progress dialog and hands the file to a GalleryExportTask on the background queue.
 */
package rallazo;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;

import app.callback.AndroidUtils;
import app.tasks3.CancelListener;

import java.io.File;
import java.util.ArrayList;

import org.telegram.messenger.BuildVars;
import org.telegram.messenger.FileLoaderHelper;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.GalleryExportTask;
import org.zenlygram.android.R;

public abstract class GalleryUtils {

    // ─── Gallery Save Context Menu Item ───────────────────────────────────

    // 9201 is the id of the save-to-gallery menu item
    public static void insertSaveToGalleryItem(ChatActivity fragment, MessageObject message, ArrayList iconList, ArrayList textList, ArrayList idList) {
        // The three lists are parallel. Nothing is added when their sizes differ, when id 9201 or
        // 4 is already present, when the video cannot be saved, or when no local file exists. Any
        // exception is logged, not thrown.
        try {
            if (message == null || idList.size() != textList.size() || idList.size() != iconList.size() || idList.contains(Integer.valueOf(9201)) || idList.contains(Integer.valueOf(4)) || !(canSaveToGallery(fragment, message)) || findLocalVideoFile(fragment, message) == null) return;
            int idx = idList.indexOf(Integer.valueOf(2));
            // The item goes right after id 2 when present, otherwise at index 1, or at 0 for an
            // empty list; ids [0, 2, 5] become [0, 2, 9201, 5].
            if (idx >= 0) idx++; else idx = Math.min(idList.size(), 1);
            idList.add(idx, 9201);
            textList.add(idx, LocaleController.getString(R.string.SaveToGallery, null));
            iconList.add(idx, Integer.valueOf(R.drawable.msg_gallery));
        } catch (Throwable e) {
            FileLog.error(e);
        }
    }

    public static boolean canSaveToGallery(ChatActivity fragment, MessageObject message) {
        // Only ordinary videos qualify: round, secret, non-forwardable and type 29 messages are
        // excluded, and so are content-protected chats.
        return message.isVideo() && !message.isRoundVideo() && !message.isSecretMedia()
                && (message.messageOwner == null || !message.messageOwner.noforwards)
                && message.type != 29
                && !fragment.isContentProtected();
    }

    public static File findLocalVideoFile(ChatActivity fragment, MessageObject message) {
        if (message.messageOwner == null) return null;
        // The message's own attach path wins when it names a non-empty file. Otherwise the path
        // from FileLoaderHelper is checked, and a missing or empty file there gives null.
        if (!TextUtils.isEmpty(message.messageOwner.attachPath)) {
            File f = new File(message.messageOwner.attachPath);
            if (f.exists() && f.length() > 0) return f;
        }
        FileLoaderHelper.getInstance(fragment.getCurrentAccount());
        File f = FileLoaderHelper.getPathToMessage(message.messageOwner, false, true);
        if (f != null && f.exists() && f.length() > 0) return f;
        return null;
    }

    public static boolean onPermissionResult(ChatActivity fragment, int requestCode, MessageObject message) {
        // True means the request code was handled, even when the save does not go ahead; false is
        // returned only for other codes.
        if (requestCode != 9201) return false;
        Activity activity = fragment.getParentActivity();
        if (activity == null) return true;
        if (!canSaveToGallery(fragment, message)) return true;

        // On API 28 and below, or with noScopedStorage set, writing needs WRITE_EXTERNAL_STORAGE.
        // If that permission is missing, it is requested with code 4 and this call stops.
        if ((Build.VERSION.SDK_INT <= 28 || BuildVars.noScopedStorage) && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
            return true;
        }

        final File localFile = findLocalVideoFile(fragment, message);
        if (localFile == null) return true;

        final AlertDialog2 progressDialog = new AlertDialog2(3, activity, null);
        // Handed to both the cancel listener and the export task as their shared cancel flag.
        final boolean[] canceled = new boolean[]{ false };
        progressDialog.canCancel = true;
        progressDialog.setOnCancelListener(new CancelListener(canceled, 5));
        progressDialog.showDelayed(300);

        Utilities.backgroundQueue.postRunnable(new GalleryExportTask(localFile, canceled, progressDialog, activity, fragment, 15));
        return true;
    }

    // ─── Circular text bitmap ─────────────────────────────────────────────

    public static Bitmap createCircularTextBitmap() {
        int size = 1080;
        float cx = size / 2f;
        float cy = size / 2f;

        float radius = 573f;
        double letterSpacing = 15.0;
        String text = "ZENLYGRAM";
        double startAngle = Math.toRadians(-44.8);

        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Background: vertical dark gray gradient
        Paint bgPaint = new Paint();
        // Rounds to 43 at the top and 8 at the bottom, giving a dark-to-darker gray gradient.
        int topGray = Math.round(43.350002f);
        int bottomGray = Math.round(7.6499996f);
        bgPaint.setShader(new LinearGradient(cx, 0, cx, size,
                Color.rgb(topGray, topGray, topGray),
                Color.rgb(bottomGray, bottomGray, bottomGray),
                Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, size, size, bgPaint);

        // Text paint (bold, font-size 27, white)
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(27f);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        // Measure each character width
        int n = text.length();
        float[] charWidths = new float[n];
        for (int i = 0; i < n; i++) {
            charWidths[i] = textPaint.measureText(text, i, i + 1);
        }

        // Text height, used to pull the arc inwards by half a glyph
        Rect textBounds = new Rect();
        textPaint.getTextBounds("Z", 0, 1, textBounds);
        float textHeightCorrection = textBounds.height() / 2f;

        // Calculate character placement along the arc
        double arcRadius = radius - textHeightCorrection;
        // The arc length the text needs: every glyph width plus 15 pixels between each pair, so
        // nine letters get 8 gaps = 120 pixels on top of their widths.
        double totalSpan = (n - 1) * letterSpacing;
        for (int i = 0; i < n; i++) totalSpan += charWidths[i];
        // Dividing arc length by radius gives radians; starting half the span before startAngle
        // centers the word on -44.8 degrees.
        double angleStart = startAngle - (totalSpan / arcRadius) / 2.0;

        float[][] charPlacements = new float[n][]; // {frameCX, frameCY, rotationDegrees}
        double angle = angleStart;
        for (int i = 0; i < n; i++) {
            double stepAngle = charWidths[i] / arcRadius;
            // Each glyph sits at the middle of its own angular width, and the step to the next
            // glyph adds the gap, matching the span total above.
            double charAngle = angle + stepAngle / 2.0;
            charPlacements[i] = new float[]{
                    (float) AndroidUtils.circleX(charAngle, radius, cx),
                    (float) (cy - radius * Math.sin(charAngle)),
                    (float) Math.toDegrees(-(charAngle + Math.PI / 2.0))
            };
            angle += (charWidths[i] + letterSpacing) / arcRadius;
        }

        // Draw each character at its arc position, rotated along the arc
        for (int i = 0; i < n; i++) {
            canvas.save();
            canvas.translate(charPlacements[i][0], charPlacements[i][1]);
            canvas.rotate(charPlacements[i][2]);
            // Drawing at x = -width/2 centers each glyph horizontally on its placement point, with
            // the baseline through it.
            canvas.drawText(text, i, i + 1, -charWidths[i] / 2f, 0, textPaint);
            canvas.restore();
        }

        return bitmap;

    }

}
