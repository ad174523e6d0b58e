/*
 * Robolectric test that creates the editor without starting it and checks its enter transition has
 * not begun. It then starts and shows the activity and advances the looper 300 ms to see the
 * transition finish and the page's item animator installed.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class EditorTransitionTest {
    @Test
    public void theEditorComesInWithItsToolbarFadingAndItsRowsAnimateOnceShown() {
        // Only create() runs here, so the fragment exists while the activity is not yet started or
        // visible.
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, new Intent().putExtra("screen", "editor")).create();
        EditorFragment editor = (EditorFragment) LaunchActivity.getLastFragment();
        assertEquals(0f, editor.transitionProgress, 0f);
        assertEquals(0f, editor.bottomView.getAlpha(), 0f);
        // the first rows come in still
        assertNull(editor.pageLayout.listView.getItemAnimator());

        controller.start().postCreate(null).resume().visible();
        // 300 ms of looper time is enough for the progress to reach 1 and the toolbar to become
        // fully opaque.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1f, editor.transitionProgress, 0f);
        assertEquals(1f, editor.bottomView.getAlpha(), 0f);
        // Once shown, the page installs its own itemAnimator on the list.
        assertSame(editor.pageLayout.itemAnimator, editor.pageLayout.listView.getItemAnimator());
    }
}
