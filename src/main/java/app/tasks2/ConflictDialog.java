/*
 * Builds and immediately shows an alert dialog that summarizes a task sync conflict snapshot. It
 * shows a summary line, the pending and completed counts, one ConflictItemView per pending item, a
 * list of skipped invalid rows, and a hidden status line. All of this work happens in the
 * constructor. The static helpers create the uniformly styled text views, field labels and
 * full-width row params, and ConflictItemView reuses them too. Each item view is kept in rows, and
 * the dialog instance is handed to the apply button's handler. hasActions decides whether that
 * apply button exists and which label the other button gets.
 */
package app.tasks2;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.cast.w5_2;

import app.dispatch3.AudioBuffer;
import layout.LayoutParamsFactory;
import metadata.XmpMetadata;
import tasksync.ConflictItem;
import tasksync.ConflictRow;
import app.tasks4.ImportStatus;
import app.tasks4.ProtocolStrings;
import app.tasks4.SyncSnapshot;
import app.callback.AndroidUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;
import org.zenlygram.android.R;

public final class ConflictDialog {
    public final TextView statusView;
    public final AlertDialog dialog;
    public final w5_2 owner;
    public final ArrayList rows = new ArrayList();
    public boolean hasEntries;

    public ConflictDialog(Activity activity, String name, SyncSnapshot syncSnapshot, w5_2 callbacks) {
        this.owner = callbacks;
        // The theme provider is reached through callbacks.e, which must be an OutboxMutationTask
        // built with the fragment constructor so that its mutationId holds a TasksFragment; any
        // other object fails the casts.
        ThemeResourceProvider resourceProvider = ((TasksFragment) ((OutboxMutationTask) callbacks.e).mutationId).getResourceProvider();
        LinearLayout layout = AndroidUtils.createLinearLayout(activity, 1);
        layout.setPadding(AndroidUtilities.L(24), AndroidUtilities.L(4), AndroidUtilities.L(24), AndroidUtilities.L(8));
        XmpMetadata xmpMetadata = syncSnapshot.policy;
        List list = syncSnapshot.completed;
        int size = syncSnapshot.completedCount;
        int size2 = syncSnapshot.pendingCount;
        // A non-null policy picks the folder-aware string variants over the cloud-only ones, adds
        // the "folders created" line, and (see below) makes every pending item non-resolvable.
        boolean hasPolicy = xmpMetadata != null;
        layout.addView(createTextView(activity, resourceProvider, LocaleController.a0(null, null, R.string.TasksConflictSummary, name)), createRowParams(0));
        // Pending count is passed first and completed count second, e.g. 3 pending and 2 completed
        // gives the arguments (3, 2).
        layout.addView(createTextView(activity, resourceProvider, LocaleController.a0(null, null, hasPolicy ? R.string.TasksConflictCounts : R.string.TasksConflictCountsCloudOnly, Integer.valueOf(size2), Integer.valueOf(size))), createRowParams(8));
        if (hasPolicy) {
            layout.addView(createTextView(activity, resourceProvider, LocaleController.N0(R.string.TasksConflictFoldersCreated, null)), createRowParams(8));
        }
        // Starts true when either count is positive; the loop can still turn it on if any row is
        // selectable.
        boolean hasActions = size2 > 0 || size > 0;
        Iterator iterator = syncSnapshot.pending.iterator();
        while (true) {
            boolean resolvable = true;
            if (!iterator.hasNext()) {
                break;
            }
            ConflictItem conflictItem = (ConflictItem) iterator.next();
            int blockedCount = 0;
            // Counts completed rows blocked by a folder that share this pending item's key, e.g.
            // two BLOCKED_BY_FOLDER rows with key "k" and one INVALID row with key "k" give 2.
            for (ConflictRow conflictRow : (List<ConflictRow>) list) {
                if (conflictRow.status == ImportStatus.BLOCKED_BY_FOLDER && conflictItem.key.equals(conflictRow.key)) {
                    blockedCount++;
                }
            }
            // An item is resolvable only when there is no policy, the item is non-null and its
            // status is NEW or INVALID.
            if (syncSnapshot.policy != null || conflictItem == null || (conflictItem.status != ImportStatus.NEW && conflictItem.status != ImportStatus.INVALID)) {
                resolvable = false;
            }
            ConflictItemView conflictItemView = new ConflictItemView(activity, conflictItem, blockedCount, resolvable, callbacks);
            this.rows.add(conflictItemView);
            layout.addView(conflictItemView.container, createRowParams(16));
            hasActions |= conflictItemView.selectable;
        }
        // Only INVALID completed rows are listed as skipped, each as "label — field".
        ArrayList skipped = new ArrayList();
        for (ConflictRow conflictRow2 : (List<ConflictRow>) list) {
            if (conflictRow2.status == ImportStatus.INVALID) {
                skipped.add(conflictRow2);
            }
        }
        if (!skipped.isEmpty()) {
            TextView skippedTitle = createTextView(activity, resourceProvider, LocaleController.N0(hasPolicy ? R.string.TasksConflictSkippedTitle : R.string.TasksConflictSkippedTitleCloudOnly, null));
            ProtocolStrings.applyTextSize(skippedTitle, 1, 15.0f);
            skippedTitle.setTextColor(Theme.w0(Theme.j5, resourceProvider));
            layout.addView(skippedTitle, createRowParams(16));
            Iterator skippedIterator = skipped.iterator();
            while (skippedIterator.hasNext()) {
                ConflictRow conflictRow3 = (ConflictRow) skippedIterator.next();
                // The reason goes through getFieldLabel, so any unrecognized reason shows the
                // generic task label.
                String line = conflictRow3.label + " \u2014 " + getFieldLabel(conflictRow3.reason);
                layout.addView(createTextView(activity, resourceProvider, line), createRowParams(4));
            }
        }
        // The empty-state message appears only when both counts are zero and no row is selectable.
        if (!hasActions) {
            layout.addView(createTextView(activity, resourceProvider, LocaleController.N0(R.string.TasksConflictEmpty, null)), createRowParams(16));
        }
        // The status line starts empty and GONE (8), with an assertive accessibility live region
        // (2), so later text set on statusView is announced.
        TextView statusText = createTextView(activity, resourceProvider, "");
        this.statusView = statusText;
        statusText.setTextColor(Theme.w0(Theme.p7, resourceProvider));
        this.statusView.setVisibility(8);
        this.statusView.setAccessibilityLiveRegion(2);
        layout.addView(this.statusView, createRowParams(12));
        AlertDialog.Builder builder = new AlertDialog.Builder(0, activity, resourceProvider);
        builder.a.R = LocaleController.N0(R.string.TasksConflictTitle, null);
        builder.o(layout);
        // The first button reads "export" when there are actions, otherwise a string given by a
        // raw resource id.
        builder.h(LocaleController.N0(hasActions ? R.string.TasksConflictExport : 2131741401, null), new AudioBuffer(18));
        if (hasActions) {
            builder.k(LocaleController.N0(R.string.TasksConflictApplySelected, null), new app.ui.callbacks.CallbackDispatcher(this, 9));
        }
        AlertDialog alertDialog = builder.a;
        this.dialog = alertDialog;
        alertDialog.dismissDialogByButtons = false;
        alertDialog.setOnDismissListener(new dismiss.DismissHandler(callbacks, 8));
        this.dialog.show();
    }

    public static TextView createTextView(Activity activity, ThemeResourceProvider resourceProvider, CharSequence charSequence) {
        TextView textView = new TextView(activity);
        textView.setTextSize(1, 14.0f);
        textView.setTextColor(Theme.w0(Theme.q5, resourceProvider));
        textView.setLineSpacing(AndroidUtilities.L(2), 1.0f);
        // Gravity 5 (RIGHT) when LocaleController.a0_3 is set, otherwise 3 (LEFT).
        textView.setGravity(LocaleController.a0_3 ? 5 : 3);
        textView.setText(charSequence);
        return textView;
    }

    public static String getFieldLabel(String field) {
        // The comparison is done on the literals, so a null field falls through to the generic
        // task label like any unknown field.
        return "title".equals(field) ? LocaleController.N0(R.string.TasksConflictFieldTitle, null) : "description".equals(field) ? LocaleController.N0(R.string.TasksConflictFieldDescription, null) : "due_at".equals(field) ? LocaleController.N0(R.string.TasksConflictFieldDue, null) : LocaleController.N0(R.string.TasksConflictFieldTask, null);
    }

    /**
     * Every row is full width and wraps its height; only the top margin differs between callers.
     */
    public static LinearLayout.LayoutParams createRowParams(int topMargin) {
        return LayoutParamsFactory.createWithMargins(0, topMargin, 0, 0, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
