package androidx.mediarouter.app;

import android.view.View;

import app.call.recording.RecordingButton;

/**
 * A click listener whose mode picks its role; its creators hand it the clicked view's owner and
 * the mode. Mode 17: the call screen's record button starts or stops the call recording. Mode 23: a task row's check circle
 * ticks the task or opens it again. Mode 24: the Tasks screen's "+ New list" chip. Mode 26: a popup menu's Back item closes the submenu in front.
 */
public final class c_2 implements View.OnClickListener {
    public final Object owner;
    public final int mode;

    public c_2(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 17:
                ((RecordingButton) owner).toggleRecording();
                return;
            case 23: {
                app.tasks2.CheckableRowView row = (app.tasks2.CheckableRowView) owner;
                if (row.info != null && row.listener != null && row.info.contact.selectable) {
                    row.listener.owner.toggleTask(row.info.contact.key, !row.info.contact.isPinned);
                }
                return;
            }
            case 24: {
                app.tasks2.TagScrollView chips = (app.tasks2.TagScrollView) owner;
                if (chips.delegate != null) {
                    chips.delegate.onNewListClicked();
                }
                return;
            }
            case 26:
                ((org.telegram.ui.ActionBar.ActionBarPopupWindow.ActionBarPopupWindowLayout) owner).closeForeground();
                return;
            default:
                return;
        }
    }
}
