/*
 * Provides a rounded input card: a row with a multi-line text field and an add button, and below
 * it a flow of two chips for assignee and due date. Clicks go to ActionClickListener with codes 0
 * to 4, and editor actions and text changes go to handlers that receive this view. Colors come
 * from the theme provider in updateColors, which every state change reapplies. hasAssignee is set
 * only by setDate and decides whether the due chip is highlighted. assigneeTextRes picks the hint
 * appended to the assignee chip's accessibility text.
 */
package app.tasks2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import handlers.EditorActionHandler;
import layout.LayoutParamsFactory;
import app.folders.TaskTextUtils;
import watchers.TextChangeListener;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.b6_2;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.zenlygram.android.R;

public final class ReasonEditorView extends LinearLayout implements b6_2 {
    public Marker delegate;
    public final EditTextBoldCursor inputField;
    public final ChipView assigneeRow;
    public final ChipView dueRow;
    public final ImageView addButton;
    public final ThemeResourceProvider resourceProvider;
    /**
     * True only when setDate got a non-null label together with selected=true.
     */
    public boolean hasAssignee;
    public String assignee;
    public int assigneeTextRes = R.string.TasksActionAssigneeHint;

    public ReasonEditorView(Context context, ThemeResourceProvider resourceProvider) {
        super(context);
        this.resourceProvider = resourceProvider;
        setOrientation(VERTICAL);
        setPadding(AndroidUtilities.L(10), AndroidUtilities.L(8), AndroidUtilities.L(10), AndroidUtilities.L(8));
        setClickable(true);

        final LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);

        inputField = new EditTextBoldCursor(context);
        inputField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        inputField.setHorizontallyScrolling(false);
        inputField.setMaxLines(4);
        inputField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        inputField.setPadding(AndroidUtilities.L(14), AndroidUtilities.L(9), AndroidUtilities.L(14), AndroidUtilities.L(9));
        inputField.setCursorSize(AndroidUtilities.L(18));
        inputField.setCursorWidth(1.5f);
        inputField.setGravity((LocaleController.a0_3 ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);

        // TextFilter is appended rather than replacing the array, so filters the field already
        // carries stay active.
        final InputFilter[] existingFilters = inputField.getFilters();
        final InputFilter[] filters = new InputFilter[existingFilters.length + 1];
        System.arraycopy(existingFilters, 0, filters, 0, existingFilters.length);
        filters[filters.length - 1] = new TextFilter(0);
        inputField.setFilters(filters);
        inputField.setOnEditorActionListener(new EditorActionHandler(this, 1));
        inputField.addTextChangedListener(new TextChangeListener(this, 5));
        // Zero width with weight 1 lets the field take all space left beside the 38-wide add
        // button.
        row.addView(inputField, LayoutParamsFactory.createWeighted(0, -2, 1, Gravity.CENTER_VERTICAL));

        addButton = new ImageView(context);
        addButton.setScaleType(ImageView.ScaleType.CENTER);
        addButton.setImageResource(R.drawable.msg_add);
        addButton.setContentDescription(LocaleController.N0(R.string.TasksActionAdd, null));
        addButton.setOnClickListener(new ActionClickListener(this, 0));
        final LinearLayout.LayoutParams addParams = LayoutParamsFactory.createWithGravity(38, 38, Gravity.CENTER_VERTICAL);
        addParams.leftMargin = AndroidUtilities.L(8);
        row.addView(addButton, addParams);
        addView(row, LayoutParamsFactory.create(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Assignee chip uses codes 1 (body) and 2 (close); the due chip below uses 3 and 4.
        assigneeRow = new ChipView(this, context, R.drawable.msg_contacts);
        ((LinearLayout) assigneeRow.container).setOnClickListener(new ActionClickListener(this, 1));
        ((ImageView) assigneeRow.closeButton).setOnClickListener(new ActionClickListener(this, 2));

        dueRow = new ChipView(this, context, R.drawable.msg_calendar2);
        ((LinearLayout) dueRow.container).setOnClickListener(new ActionClickListener(this, 3));
        ((ImageView) dueRow.closeButton).setOnClickListener(new ActionClickListener(this, 4));

        final FlowLayout actionRow = new FlowLayout(context);
        actionRow.addView(assigneeRow);
        actionRow.addView(dueRow);
        addView(actionRow, LayoutParamsFactory.createWithMargins(0, 8, 0, 0, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Chips are put into their empty state so labels and content descriptions exist before any
        // caller sets values.
        setAssignee(null);
        setDate(null, false);
        updateColors();
        // The add button is only enabled when the input holds usable text
        final boolean enabled = TaskTextUtils.hasContent(TaskTextUtils.clean(inputField.getText()));
        addButton.setEnabled(enabled);
        addButton.setAlpha(enabled ? 1f : 0.45f);
    }

    public void setPlaceholder(final CharSequence value) {
        inputField.setHint(value);
    }

    public final void setDate(final String dueLabel, final boolean selected) {
        // setDate("Mon", false) shows "Mon" with the chip marked selected, but hasAssignee stays
        // false, so the chip is drawn unhighlighted.
        hasAssignee = selected && dueLabel != null;
        final String dateTitle = dueLabel == null ? LocaleController.N0(R.string.TasksActionDate, null) : dueLabel;
        dueRow.setLabelAndSelected(dateTitle, dueLabel != null);
        ((LinearLayout) dueRow.container).setContentDescription((dueLabel == null ? LocaleController.N0(R.string.TasksActionDate, null) : LocaleController.a0(null, null, R.string.TasksDatePickerSelected, dueLabel)) + ". " + LocaleController.N0(R.string.TasksActionDueExpectedHint, null));
        updateColors();
    }

    public CharSequence getText() {
        return inputField.getText();
    }

    public void setAssignee(final String value) {
        assignee = value;
        final String assigneeTitle = value == null ? LocaleController.N0(R.string.TasksActionAssignee, null) : value;
        assigneeRow.setLabelAndSelected(assigneeTitle, value != null);
        ((LinearLayout) assigneeRow.container).setContentDescription((value == null ? LocaleController.N0(R.string.TasksActionAssignee, null) : LocaleController.a0(null, null, R.string.TasksAssigneeSelected, value)) + ". " + LocaleController.N0(assigneeTextRes, null));
    }

    /**
     * Only when the hint resource actually changes is the current assignee re-applied, so its
     * content description picks up the new hint.
     */
    public void setCloud(boolean cloud) {
        final int newAssigneeTextRes = cloud ? R.string.TasksActionAssigneeHintCloud : R.string.TasksActionAssigneeHint;
        if (newAssigneeTextRes != assigneeTextRes) {
            assigneeTextRes = newAssigneeTextRes;
            setAssignee(assignee);
        }
    }

    public void setDelegate(final Marker delegate) {
        this.delegate = delegate;
    }

    public void setText(final CharSequence value) {
        // Null is treated as empty, and the cursor is moved to the end of the new text.
        final CharSequence safe = value == null ? "" : value;
        final EditTextBoldCursor input = inputField;
        input.setText(safe);
        input.setSelection(input.length());
    }

    @Override
    public final void updateColors() {
        setBackground(Theme.d0(AndroidUtilities.L(22), Theme.w0(Theme.d6, resourceProvider)));
        final int textColor = Theme.w0(Theme.G6, resourceProvider);
        final EditTextBoldCursor input = inputField;
        input.setTextColor(textColor);
        input.setHintTextColor(Theme.w0(Theme.H6, resourceProvider));
        input.setCursorColor(Theme.w0(Theme.q6, resourceProvider));
        // The input background is the text color at 6% alpha, so it follows theme changes together
        // with the text.
        input.setBackground(Theme.d0(AndroidUtilities.L(19), Theme.r1(0.06f, textColor)));
        final ShapeDrawable background = Theme.L(AndroidUtilities.L(38), Theme.w0(Theme.Ci, resourceProvider));
        final ImageView button = addButton;
        button.setBackground(background);
        button.setColorFilter(new PorterDuffColorFilter(Theme.w0(Theme.Gi, resourceProvider), PorterDuff.Mode.SRC_IN));
        // The assignee chip is always drawn unhighlighted; only the due chip uses hasAssignee.
        assigneeRow.updateColors(false);
        dueRow.updateColors(hasAssignee);
    }
}
