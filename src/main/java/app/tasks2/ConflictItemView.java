/*
 * Builds the vertical block for one pending conflict item. The block holds a title, a status
 * description chosen by the status ordinal, and an optional count of blocked completed tasks. Only
 * when the item can be resolved does it add a tappable "apply: option" line and a hidden
 * single-line title editor. selectable mirrors canResolve, and ConflictDialog ORs it into its
 * hasActions. The click handler receives this view, the callbacks, the prefix, the option array
 * and the button.
 */
package app.tasks2;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.cast.w5_2;

import tasksync.ConflictItem;
import app.tasks4.ImportStatus;
import app.tasks4.ProtocolStrings;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.xa_2;
import org.zenlygram.android.R;

public final class ConflictItemView {
    public final ConflictItem item;
    public final LinearLayout container;
    public final boolean selectable;
    /**
     * Index into the three option labels; it starts at 0, so the button first shows the first
     * option.
     */
    public int selected;
    /**
     * Always created, even for non-resolvable items, so the field is never null; in that case it
     * is neither styled nor added to the container.
     */
    public final EditTextBoldCursor editor;
    public ConflictItemView(Activity activity, ConflictItem conflictItem, int blockedCompletedCount, boolean canResolve, w5_2 callbacks) {
        this.item = conflictItem;
        // Same cast chain as in ConflictDialog: callbacks.e must be the fragment-holding
        // OutboxMutationTask.
        OutboxMutationTask outboxMutationTask = (OutboxMutationTask) callbacks.e;
        TasksFragment tasksFragment = (TasksFragment) outboxMutationTask.mutationId;
        this.selected = 0;
        final ThemeResourceProvider resourceProvider = tasksFragment.getResourceProvider();
        this.container = new LinearLayout(activity);
        this.container.setOrientation(LinearLayout.VERTICAL);
        final String title = conflictItem.title;
        final ImportStatus c = conflictItem.status;
        final String folderName = conflictItem.folderName;
        // Item title text
        TextView titleView = ConflictDialog.createTextView(activity, resourceProvider, conflictItem.isNew ? LocaleController.N0(2131741458, null) : title);
        ProtocolStrings.applyTextSize(titleView, 1, 15.0F);
        titleView.setTextColor(Theme.w0(Theme.j5, resourceProvider));
        this.container.addView(titleView, ConflictDialog.createRowParams(0));
        // Chosen by ordinal position, not by constant name, so reordering ImportStatus changes
        // which text appears; ordinal 5 and any higher ordinal fall to the generic text, and
        // ordinal 4 formats folderName through getFieldLabel.
        final CharSequence descTxt = switch (c.ordinal()) {
            case 0 -> LocaleController.N0(2131741347, null);
            case 1 -> LocaleController.N0(R.string.TasksConflictBlockedNoFolder, null);
            case 2 -> LocaleController.N0(R.string.TasksConflictBlockedNoAddress, null);
            case 3 -> LocaleController.N0(R.string.TasksConflictBlockedDisabled, null);
            case 4 -> LocaleController.a0(null, null, R.string.TasksConflictBlockedField, ConflictDialog.getFieldLabel(folderName));
            case 6 -> LocaleController.N0(R.string.TasksConflictInvalidEditable, null);
            case 7 -> LocaleController.N0(R.string.TasksConflictInvalidTerminal, null);
            default -> LocaleController.N0(R.string.TasksConflict, null);
        };
        this.container.addView(ConflictDialog.createTextView(activity, resourceProvider, descTxt),
                ConflictDialog.createRowParams(2));
        // Wording differs by canResolve, e.g. 2 blocked rows on a resolvable item use the
        // "completed folder" string with 2.
        if (blockedCompletedCount > 0) {
            final int textResourceId2 = canResolve ? R.string.TasksConflictBlockedCompletedFolder :
                    R.string.TasksConflictBlockedCompleted;
            final TextView completedView = ConflictDialog.createTextView(activity, resourceProvider,
                    LocaleController.a0(null, null, textResourceId2, Integer.valueOf(blockedCompletedCount)));
            this.container.addView(completedView, ConflictDialog.createRowParams(2));
        }
        this.selectable = canResolve;
        editor = new EditTextBoldCursor(activity);
        // Non-resolvable items stop here, with no option button and no editor in the layout.
        if (!canResolve) return;

        // The first option depends on status: NEW items get a label containing the title, all
        // others the folder label; create and rename are always options 2 and 3.
        CharSequence[] conflict = {
                c == ImportStatus.NEW ? LocaleController.a0(null, null, R.string.TasksConflictNewTitle, title) : LocaleController.N0(R.string.TasksConflictFolder, null),
                LocaleController.N0(R.string.TasksConflictCreate, null),
                LocaleController.N0(R.string.TasksConflictRename, null),
        };
        String conflictPrefix = LocaleController.N0(R.string.TasksConflictApply, null);
        // Text is "prefix: " followed by conflict[selected], which is conflict[0] at this point.
        TextView conflictButton = ConflictDialog.createTextView(
                activity, resourceProvider, xa_2.q(conflictPrefix, ": ").append((Object) conflict[this.selected]).toString());
        conflictButton.setTextColor(Theme.w0(Theme.k5, resourceProvider));
        conflictButton.setPadding(0, AndroidUtilities.L(6), 0, AndroidUtilities.L(6));
        conflictButton.setBackground(Theme.h0(Theme.r1(0.06f, Theme.w0(Theme.j5, resourceProvider)), 7, -1));
        this.container.addView(conflictButton, ConflictDialog.createRowParams(4));
        this.editor.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        this.editor.setTextColor(Theme.w0(Theme.j5, resourceProvider));
        this.editor.setHintTextColor(Theme.w0(Theme.Li, resourceProvider));
        this.editor.setHint(LocaleController.N0(R.string.TasksConflictNewTitlePlaceholder, null));
        this.editor.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        this.editor.setSingleLine(true);final EditTextBoldCursor editor = this.editor;
        editor.setPadding(AndroidUtilities.L(16), AndroidUtilities.L(11), AndroidUtilities.L(16), AndroidUtilities.L(11));
        editor.setCursorColor(Theme.w0(Theme.q6, resourceProvider));
        editor.setCursorWidth(1.5f);
        editor.setBackground(Theme.d0(AndroidUtilities.L(22), Theme.r1(0.06f, Theme.w0(Theme.j5, resourceProvider))));
        editor.setFilters(new InputFilter[]{new TaskTextFilter(1)});
        // New items start with an empty editor; existing ones are prefilled with their current
        // title.
        editor.setText(conflictItem.isNew ? "" : title);
        // Starts GONE; nothing in this constructor makes it visible.
        editor.setVisibility(View.GONE);
        this.container.addView(editor, ConflictDialog.createRowParams(6));
        View clickTarget = conflictButton;
        clickTarget.setOnClickListener(new listeners.ClickHandler(this, callbacks, conflictPrefix, conflict, clickTarget, 4));
    }
}
