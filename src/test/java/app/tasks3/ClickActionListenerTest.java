/*
 * Tests the two click actions of ClickActionListener on a ChatContainer. Action 1 resets the
 * rotation control's rotated and mirrored flags and its angle, and zeroes the editor state's z.
 * Action 2 rebuilds the entry's edit state from its base value and sets the panel's currentState
 * to -1.
 */
package app.tasks3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;

import app.controls.RotationControl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClickActionListenerTest {
    @Test
    public void resetClearsRotationMirrorAngleAndEditorState() {
        Context context = RuntimeEnvironment.getApplication();
        EditorPanel panel = new EditorPanel(context);
        ChatContainer chain = new ChatContainer(panel, context, new EditorParams(0));
        chain.editor = new EditStateView(context);
        // A nonzero z, so the reset is observable.
        chain.editor.state.z = 3f;
        chain.rotationControl = new RotationControl(context);
        chain.rotationControl.setRotated(true);
        chain.rotationControl.setMirrored(true);
        chain.rotationControl.setAngle(45f);
        chain.previewView = new View(context);

        new ClickActionListener(chain, 1).onClick(chain);
        assertFalse(chain.rotationControl.rotated);
        assertFalse(chain.rotationControl.mirrored);
        assertEquals(0f, chain.rotationControl.angle, 0f);
        assertEquals(0f, chain.editor.state.z, 0f);

        // The default action gives the entry a fresh state from its base value and refreshes the panel.
        chain.entry = new EditEntry();
        // Base 2 differs from the reset value 0, so z = 2 shows the new state came from the base.
        chain.entry.baseValue = 2f;
        new ClickActionListener(chain, 2).onClick(chain);
        assertEquals(2f, chain.entry.editState.z, 0f);
        assertEquals(-1, panel.currentState);
    }
}
