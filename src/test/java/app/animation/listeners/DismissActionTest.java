/*
 * Calls onDismiss on a DismissAction built three ways: with resolved and cancelled flags plus a
 * callback, with two number pickers plus a callback, and with a RequestState, a dismissed flag and
 * a two-argument callback. Where it matters, onDismiss is called twice to show that the report is
 * made only once.
 */
package app.animation.listeners;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.ui.Components.j3_2;
import org.telegram.ui.Components.l3_2;

import state.RequestState;

/** What closing a dialog reports: a decline once, the picked duration, a request's completion once. */
@RunWith(RobolectricTestRunner.class)
public class DismissActionTest {

    @Test
    public void closingWithoutAnswerDeclinesOnce() {
        ArrayList<Object> results = new ArrayList<>();
        boolean[] resolved = {false};
        boolean[] cancelled = {false};
        // With neither flag set, the first dismiss reports USER_DECLINED and the second reports
        // nothing more.
        DismissAction action = new DismissAction(resolved, cancelled, (org.telegram.messenger.d10) results::add, 4);
        action.onDismiss(null);
        action.onDismiss(null);
        assertEquals(1, results.size());
        assertEquals("USER_DECLINED", results.get(0));

        // An answered request is not declined.
        results.clear();
        // With resolved already true, onDismiss adds nothing to results.
        new DismissAction(new boolean[]{true}, new boolean[]{false}, (org.telegram.messenger.d10) results::add, 4).onDismiss(null);
        assertTrue(results.isEmpty());
    }

    @Test
    public void durationPickerGivesMinutesTimesSixtyPlusSeconds() {
        Context context = RuntimeEnvironment.getApplication();
        j3_2 minutes = new j3_2(context, null);
        l3_2 seconds = new l3_2(context, null);
        minutes.setMinValue(0);
        minutes.setMaxValue(59);
        seconds.setMinValue(0);
        seconds.setMaxValue(59);
        minutes.setValue(2);
        seconds.setValue(15);
        ArrayList<Object> results = new ArrayList<>();
        // Minutes 2 and seconds 15 give 2 × 60 + 15 = 135, reported as a single value.
        new DismissAction((org.telegram.messenger.d10) results::add, minutes, seconds, 6).onDismiss(null);
        assertEquals(135, results.get(0));
    }

    @Test
    public void requestCompletesOnceAndTellsItsListeners() {
        RequestState state = new RequestState();
        // active starts true so that the dismiss has a request to complete.
        state.active = true;
        int[] heard = {0};
        state.listeners.add(() -> heard[0]++);
        boolean[] dismissed = {false};
        ArrayList<Boolean> reported = new ArrayList<>();
        DismissAction action = new DismissAction(state, dismissed, (org.telegram.ui.web.n_2) (completed, failed) -> {
            reported.add(completed);
            reported.add(failed);
        }, 3);
        // Even when dismissed twice, the request is marked completed and no longer active, the
        // listener hears once, and completed true with failed false is reported once.
        action.onDismiss(null);
        action.onDismiss(null);
        assertTrue(state.completed);
        assertEquals(false, state.active);
        assertEquals(1, heard[0]);
        assertArrayEquals(new Object[]{true, false}, reported.toArray());
    }
}
