/*
 * Click listener bound to a ChainBuilder, with action choosing the response. Action 0 calls the
 * owning EditorPanel's updateState(-1, false, true), and action 1 resets the editor and rotation
 * control and redraws the preview. Any other action installs a fresh he_2 edit state before making
 * the same updateState call. Action 0 and the default cast the target to ChatContainer to reach
 * its owner, so any other ChainBuilder there throws.
 */
package app.tasks3;

import android.view.View;

import app.controls.RotationControl;
import org.telegram.messenger.he_2;

public final class ClickActionListener implements View.OnClickListener {
    public final int action;
    public final ChainBuilder target;

    public ClickActionListener(ChainBuilder chainBuilder, int i) {
        this.action = i;
        this.target = chainBuilder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((ChatContainer) this.target).owner.updateState(-1, false, true);
                return;
            case 1:
                ChainBuilder chainBuilder = this.target;
                // After reset(true) the rotation control is cleared to unrotated, unmirrored and
                // angle 0, and only then is the preview invalidated so it redraws with all of it.
                chainBuilder.editor.reset(true);
                RotationControl rotationControl = chainBuilder.rotationControl;
                rotationControl.setRotated(false);
                rotationControl.setMirrored(false);
                rotationControl.setAngle(0.0f);
                chainBuilder.previewView.invalidate();
                return;
            default:
                ChainBuilder chainBuilder2 = this.target;
                EditEntry editEntry = chainBuilder2.entry;
                // With no entry only updateState runs; otherwise the editor receives the fresh
                // state, and that state's z is then set from baseValue.
                if (editEntry != null) {
                    editEntry.editState = new he_2();
                    chainBuilder2.editor.setState(chainBuilder2.entry.editState);
                    EditEntry editEntry2 = chainBuilder2.entry;
                    editEntry2.editState.z = editEntry2.baseValue;
                }
                ((ChatContainer) chainBuilder2).owner.updateState(-1, false, true);
                return;
        }
    }
}
