package app.tasks;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.LayoutHelper;

/**
 * A list row holding one text field of a task editor. What is typed goes to the owner at once:
 * kind 0 is the title and kind 1 the notes of an app.tasks.TaskEditFragment draft, kind 2 the
 * title of an app.tasks2.TaskEditFragment, which then rechecks its save button.
 */
public class EditorCell extends FrameLayout implements TextWatcher {
    public final BaseFragment owner;
    public final int kind;
    public final EditTextBoldCursor d;
    /** True while setText fills the field, so the owner is not told of its own text. */
    private boolean filling;

    public EditorCell(BaseFragment owner, Context context, String hint, ThemeResourceProvider resourceProvider, int kind) {
        super(context);
        this.owner = owner;
        this.kind = kind;
        d = new EditTextBoldCursor(context);
        d.setHint(hint);
        d.setBackground(null);
        d.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        d.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText, resourceProvider));
        d.setHintTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText2, resourceProvider));
        d.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        d.setGravity(Gravity.TOP | Gravity.START);
        d.setPadding(0, AndroidUtilities.dp(12), 0, AndroidUtilities.dp(12));
        d.addTextChangedListener(this);
        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite, resourceProvider));
        addView(d, LayoutHelper.createFrame(-1, -2, Gravity.TOP, 21, 0, 21, 0));
    }

    public String getText() {
        return d.getText().toString();
    }

    /** Fills the field without telling the owner; the cursor goes to the end. */
    public void setText(String text) {
        if (TextUtils.equals(getText(), text)) {
            return;
        }
        filling = true;
        d.setText(text);
        d.setSelection(d.length());
        filling = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (filling) {
            return;
        }
        String text = s.toString();
        if (kind == 2) {
            ((app.tasks2.TaskEditFragment) owner).refreshSaveState();
            return;
        }
        TaskEditFragment editor = (TaskEditFragment) owner;
        if (editor.draft == null) {
            return;
        }
        if (kind == 0) {
            editor.draft.title = text;
            editor.updateDoneButton();
        } else {
            editor.draft.notes = text;
        }
    }
}
