package org.telegram.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Starts the app: LaunchActivity under Robolectric, with the screen or settings key given by
 * -Dscreen=… or -Dkey=… and the extras of -Dextras=…; prints the fragment stack and saves the window, with the
 * dialogs and sheets shown over it, as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the screen of the picture, so the app lays itself out at the size it is drawn
@Config(qualifiers = "w1080dp-h1920dp")
public class LaunchRunner {
    @Test
    public void start() throws Exception {
        Intent intent = new Intent();
        if (System.getProperty("screen") != null) {
            intent.putExtra(LaunchActivity.EXTRA_SCREEN, System.getProperty("screen"));
        }
        if (System.getProperty("key") != null) {
            intent.putExtra(LaunchActivity.EXTRA_SETTINGS_KEY, System.getProperty("key"));
        }
        // -Dextras=NAME=VALUE,...: split only where a new NAME= begins, so a value (a JSON request) keeps its
        // commas; a whole number is a long, true or false a boolean, anything else a string
        for (String extra : System.getProperty("extras", "").split(",(?=[A-Za-z_][A-Za-z0-9_.]*=)")) {
            String[] pair = extra.split("=", 2);
            if (pair.length < 2) {
                continue;
            }
            if (pair[1].matches("-?\\d+")) {
                intent.putExtra(pair[0], Long.parseLong(pair[1]));
            } else if (pair[1].equals("true") || pair[1].equals("false")) {
                intent.putExtra(pair[0], Boolean.parseBoolean(pair[1]));
            } else {
                intent.putExtra(pair[0], pair[1]);
            }
        }
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        // the app's own loading (the server's answers, the screens' delayed steps) runs for a moment first
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        System.out.println("Fragment stack:");
        for (BaseFragment fragment : activity.actionBarLayout.getFragmentStack()) {
            System.out.println("  " + fragment.getClass().getName());
        }
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // the dialogs and sheets shown over the window, each where its window's gravity places it
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) {
                continue;
            }
            View view = dialog.getWindow().getDecorView();
            WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
            view.measure(measureSpec(attrs.width, 1080), measureSpec(attrs.height, 1920));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            Rect place = new Rect();
            Gravity.apply(attrs.gravity, view.getMeasuredWidth(), view.getMeasuredHeight(), new Rect(0, 0, 1080, 1920), place);
            canvas.save();
            canvas.translate(place.left, place.top);
            view.draw(canvas);
            canvas.restore();
        }
        String png = System.getProperty("screen.png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png);
    }

    /** A window's width or height: MATCH_PARENT the screen's, WRAP_CONTENT at most the screen's, else that size. */
    private static int measureSpec(int size, int screen) {
        if (size == WindowManager.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
        }
        if (size == WindowManager.LayoutParams.WRAP_CONTENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
        }
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }
}
