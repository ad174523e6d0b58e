package watchers;

import android.text.Editable;
import android.text.TextWatcher;

import app.folders.TaskTextUtils;
import app.tasks2.ReasonEditorView;

/**
 * Follows the text of a field, by kind. Kind 5: the task input bar's add button is enabled only
 * while the text is usable, and dimmed while it is not.
 */
public final class TextChangeListener implements TextWatcher {
    public final Object owner;
    public final int kind;

    public TextChangeListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (kind == 5) {
            ReasonEditorView bar = (ReasonEditorView) owner;
            boolean enabled = TaskTextUtils.hasContent(TaskTextUtils.clean(s));
            bar.addButton.setEnabled(enabled);
            bar.addButton.setAlpha(enabled ? 1f : 0.45f);
        }
    }
}
