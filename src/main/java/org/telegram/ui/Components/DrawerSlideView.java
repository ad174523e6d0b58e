package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A drawer that slides its content up into place: how far it has come (slideProgress, 1 in place)
 * and its state (2 and 3 are the opening and closing slides, which also fade the content).
 */
public class DrawerSlideView extends FrameLayout {
    public final FrameLayout contentView;
    public float slideProgress;
    public int slideState;

    public DrawerSlideView(Context context) {
        super(context);
        contentView = new FrameLayout(context);
        addView(contentView, new LayoutParams(-1, -1));
    }

    /** How far the content is from its resting place (negative: still below it). */
    public float slideOffset;

    /** The content moved: the drawer keeps its offset and draws again. */
    public void onSlideOffset(float offset) {
        slideOffset = offset;
        invalidate();
    }

    /** The text field the drawer holds (a caption's), made when first asked for. */
    private EditTextBoldCursor editText;

    public EditTextBoldCursor getEditText() {
        if (editText == null) {
            editText = new EditTextBoldCursor(getContext());
            contentView.addView(editText);
        }
        return editText;
    }

    public android.text.Editable getText() {
        return getEditText().getText();
    }

    public void setText(CharSequence text) {
        getEditText().setText(text);
    }

    public void setSelection(int index) {
        getEditText().setSelection(index);
    }
}
