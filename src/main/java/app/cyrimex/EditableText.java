package app.cyrimex;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.EditTextBoldCursor;

/** The page editor's text field. */
public class EditableText extends EditTextBoldCursor {
    public ThemeResourceProvider resourcesProvider;
    /** Told of the field's edits and selection; none while the text is set silently. */
    public TextEditCallback textCallback;
    /** Whether typed or pasted text may hold line breaks. */
    public boolean allowNewlines = true;
    public boolean autoBold;
    /** A locked field can't be focused or edited. */
    public boolean locked;
    public boolean centerEmptyHint;
    public int textColorKey = org.telegram.ui.ActionBar.Theme.textColorKey;
    public boolean accentHint;
    /** Whether the text reads right to left, from its first strong character. */
    public boolean rtl;
    /** While set (and directInput isn't), typed text goes to textCallback instead of the field. */
    public boolean redirectInput;
    public boolean directInput;
    /** The input type to go back to once typing pauses (-1: none saved), and when text was last typed. */
    public int savedInputType = -1;
    public long lastInputTime;

    /** Applies what was put off while the theme changed: the field's colours. */
    public void applyPendingState() {
        updateColors();
    }

    /** Told when the field takes the focus. */
    public org.telegram.ui.Components.TextEditDelegate delegate;

    public EditableText(Context context) {
        super(context);
        // While the text is empty, the selection and insertion menus offer pasting alone.
        SelectionActionCallback menu = new SelectionActionCallback(this);
        setCustomSelectionActionModeCallback(menu);
        setCustomInsertionActionModeCallback(menu);
        setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            if (allowNewlines || android.text.TextUtils.indexOf(source, '\n', start, end) < 0) {
                return null;
            }
            SpannableStringBuilder kept = new SpannableStringBuilder(source, start, end);
            for (int i = kept.length() - 1; i >= 0; i--) {
                if (kept.charAt(i) == '\n') {
                    kept.delete(i, i + 1);
                }
            }
            return kept;
        }});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                lastInputTime = android.os.SystemClock.uptimeMillis();
                rtl = s.length() > 0 && android.text.TextDirectionHeuristics.FIRSTSTRONG_LTR.isRtl(s, 0, s.length());
                if (centerEmptyHint) {
                    updateHintGravity();
                }
                if (textCallback != null) {
                    textCallback.onAfterTextChanged(s);
                }
            }
        });
    }

    public EditableText(Context context, ThemeResourceProvider resourcesProvider) {
        this(context);
        this.resourcesProvider = resourcesProvider;
    }

    /** The callback hears when the field takes the focus and when it gives it up. */
    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && delegate != null) {
            delegate.bindItem(this);
        }
        if (textCallback != null) {
            if (focused) {
                textCallback.onItemSelected(this);
            } else {
                textCallback.onItemDeselected(this);
            }
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (textCallback != null) {
            textCallback.onSelectionChanged(this, selStart, selEnd);
        }
    }

    private long buttonDownTime;

    /**
     * A tap on a button span in the text goes to the span: a short one moves its colour on, one
     * held long opens its edit menu.
     */
    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        int action = event.getActionMasked();
        if (action == android.view.MotionEvent.ACTION_DOWN) {
            buttonDownTime = event.getEventTime();
        } else if (action == android.view.MotionEvent.ACTION_UP && getLayout() != null && getText() != null) {
            int offset = getOffsetForPosition(event.getX(), event.getY());
            ButtonSpan[] spans = getText().getSpans(offset, offset, ButtonSpan.class);
            if (spans.length > 0 && offset < length()) {
                boolean context = event.getEventTime() - buttonDownTime >= android.view.ViewConfiguration.getLongPressTimeout();
                spans[0].onClick(context);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setDelegate(org.telegram.ui.Components.TextEditDelegate delegate) {
        this.delegate = delegate;
    }

    public void setListener(TextEditCallback callback) {
        textCallback = callback;
    }

    public void setAllowNewlines(boolean allow) {
        allowNewlines = allow;
    }

    /** Shows the text bold unless its own spans say otherwise (a header cell, say). */
    public void setAutoBold(boolean bold) {
        autoBold = bold;
        setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /** Sets the text without telling the listener. */
    public void setTextSilently(CharSequence text) {
        TextEditCallback callback = textCallback;
        textCallback = null;
        try {
            setText(text);
        } finally {
            textCallback = callback;
        }
    }

    /** Lays the text out again after its spans changed, keeping the selection. */
    public void refreshText() {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        setTextSilently(new SpannableStringBuilder(getText()));
        if (start >= 0 && end >= 0 && end <= length()) {
            setSelection(start, end);
        }
    }

    /** Collapses a selected range to the caret at its end. */
    public void clearSelection() {
        int end = getSelectionEnd();
        if (end >= 0 && end != getSelectionStart()) {
            setSelection(end);
        }
    }

    /** Takes the focus for editing and brings up the keyboard. */
    public void focusEditor() {
        requestEditFocus();
        org.telegram.messenger.AndroidUtilities.showKeyboard(this);
    }

    /** Colours the text and its hint from the theme. */
    public void updateColors() {
        setTextColor(org.telegram.ui.ActionBar.Theme.getColor(textColorKey, resourcesProvider));
        setHintTextColor(org.telegram.ui.ActionBar.Theme.getColor(accentHint ? textColorKey : org.telegram.ui.ActionBar.Theme.colorHintText, resourcesProvider));
    }

    /** The theme colour the text is drawn in. */
    public void setTextColorKey(int key) {
        textColorKey = key;
        updateColors();
    }

    /** Whether the hint takes the text's colour rather than the hint grey. */
    public void setAccentHint(boolean accent) {
        accentHint = accent;
        updateColors();
    }

    public void moveCursorToEnd() {
        setSelection(length());
    }

    /** Whether the hint of an empty field is centred, while the text itself starts at the side. */
    public void setCenterEmptyHint(boolean center) {
        centerEmptyHint = center;
        updateHintGravity();
    }

    private void updateHintGravity() {
        int horizontal = centerEmptyHint && length() == 0 ? android.view.Gravity.CENTER_HORIZONTAL : android.view.Gravity.START;
        setGravity(horizontal | (getGravity() & android.view.Gravity.VERTICAL_GRAVITY_MASK));
    }

    /** Takes the focus for editing; a locked field stays as it is. */
    public void requestEditFocus() {
        if (!locked) {
            requestFocus();
        }
    }

    public void setLocked(boolean lock) {
        locked = lock;
        setFocusable(!lock);
        setFocusableInTouchMode(!lock);
        setCursorVisible(!lock);
    }
}
