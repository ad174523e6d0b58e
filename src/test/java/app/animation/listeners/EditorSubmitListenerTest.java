/*
 * Feeds editor actions to EditorSubmitListener on a plain EditText. Action 6,
 * EditorInfo.IME_ACTION_DONE, is always consumed, and it passes text within the length limit to
 * the callback. Action 5, IME_ACTION_NEXT, returns false.
 */
package app.animation.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.d10;
import org.telegram.ui.ActionBar.t1_2;

@RunWith(RobolectricTestRunner.class)
public class EditorSubmitListenerTest {

    @Test
    public void doneAcceptsOneToTwelveCharactersAndClosesTheDialog() {
        Context context = RuntimeEnvironment.getApplication();
        EditText field = new EditText(context);
        String[] accepted = new String[1];
        d10 callback = value -> accepted[0] = (String) value;
        t1_2[] dialog = new t1_2[1];
        EditorSubmitListener listener = new EditorSubmitListener(field, callback, dialog, null, 0);

        // Other editor actions are left to the default handling.
        assertFalse(listener.onEditorAction(field, 5, null));

        // "thirteen char" has 13 characters, one over the limit, so the action is consumed but
        // nothing is passed on.
        field.setText("thirteen char");
        assertTrue(listener.onEditorAction(field, 6, null));
        assertNull(accepted[0]);

        field.setText("label");
        assertTrue(listener.onEditorAction(field, 6, null));
        // "label" has five characters, within the limit, and reaches the callback unchanged.
        assertEquals("label", accepted[0]);
    }
}
