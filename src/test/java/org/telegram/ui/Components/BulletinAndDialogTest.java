package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.ActionBar.t1_2;
import org.telegram.ui.LaunchActivity;


/** Error bulletins on a screen of the stack, and confirm dialogs with their buttons. */
@RunWith(RobolectricTestRunner.class)
public class BulletinAndDialogTest {
    static class Screen extends BaseFragment {
        @Override
        public View createView(Context context) {
            fragmentView = new FrameLayout(context);
            return fragmentView;
        }
    }

    @Test
    public void errorBulletinShowsOnTheScreenThenHides() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Screen screen = new Screen();
        activity.actionBarLayout.presentFragment(screen);
        FrameLayout container = (FrameLayout) screen.fragmentView;

        TLRPC.TL_error error = new TLRPC.TL_error();
        error.text = "FLOOD_WAIT";
        Bulletin first = BulletinFactory.of(screen).showForError(error, false);
        assertTrue(first.isShowing());
        assertSame(container, first.layout.getParent());
        // A second bulletin replaces the first.
        Bulletin second = BulletinFactory.global().createSimpleBulletin("Copied").show();
        assertFalse(first.isShowing());
        assertEquals(1, container.getChildCount());
        ShadowLooper.idleMainLooper(Bulletin.DURATION_SHORT + 10, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(second.isShowing());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void anUndoOfferWithNowhereToShowStillRunsItsActionWhenItTimesOut() {
        int[] runs = {0};
        Bulletin bulletin = BulletinFactory.of((FrameLayout) null, null).createUndoBulletin("Deleted", false, null, () -> runs[0]++).show();
        assertFalse(bulletin.isShowing());
        ShadowLooper.idleMainLooper(Bulletin.DURATION_PROLONG + 10, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, runs[0]);
    }

    @Test
    public void buttonsReportTheirKindAndDismiss() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        int[] pressed = {0};
        t1_2[] from = {null};
        q1_2 listener = new q1_2() {
            @Override
            public void i(t1_2 dialog, int which) {
                pressed[0] = which;
                from[0] = dialog;
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Delete?");
        builder.setMessage("It cannot be undone.");
        builder.k("Delete", listener);
        builder.h("Cancel", null);
        AlertDialog2 dialog = builder.show();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(AlertDialog.BUTTON_POSITIVE, pressed[0]);
        assertSame(dialog, from[0]);
        assertFalse(dialog.isShowing());
    }
}
