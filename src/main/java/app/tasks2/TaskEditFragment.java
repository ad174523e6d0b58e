/*
 * An editor for one task's title, assignee and due time. onFragmentCreate finds the task by taskId
 * in the account's FolderCache, copies its assignee, date and editable flag into fields, and
 * subscribes a ResultListener; it returns false if the task is missing. a0 builds the rows from
 * those fields, c0 handles taps on them, and save writes the edits to the local store. hasChanges
 * compares the fields with the task to decide whether leaving needs a confirmation. The readOnly,
 * deleting and closed flags decide which of these paths may still act.
 */
package app.tasks2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import app.actions2.CacheRegistry;
import app.actions2.FolderCache;
import app.consent.Versioned;
import app.dispatch.CacheHolder;
import app.dialogs.DialogDismissListener;
import app.dispatch3.AudioBuffer;
import app.folders.DialogEntry;
import app.folders.StatusCode;
import app.folders.TaskTextUtils;
import app.legacyimport.Assignee;
import app.migration.TaskSaver;
import app.migration.TaskStore;
import app.animation.listeners.MenuClickHandler;
import app.tasks.EditorCell;
import app.wire.WireWriter;

import java.util.ArrayList;
import java.util.Objects;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.g5_2;
import org.telegram.ui.ActionBar.t1_2;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.t31;
import org.zenlygram.android.R;

public final class TaskEditFragment extends t31 implements Versioned {

    public final String taskId;
    public DialogEntry task;
    public EditorCell titleField;
    public Assignee contact;
    /**
     * Due time in epoch seconds, or null for none; formatRelativeDate and the picker use it as it
     * is.
     */
    public Long dueDate;
    public boolean readOnly;
    public boolean dateDialogShown;
    /**
     * Set while a save is in progress; it disables the done button and makes further save calls
     * return early.
     */
    public boolean deleting;
    public g5_2 doneButton;
    /**
     * Set once by finishEditing; after that, back and swipe no longer check for unsaved changes.
     */
    public boolean closed;
    public boolean destroyed;
    public FolderCache observer;
    public CacheHolder subscription;

    public TaskEditFragment(final int account, final String taskId) {
        currentAccount = account;
        this.taskId = taskId;
    }

    @Override
    public final int getVersion() {
        return 9;
    }

    @Override
    public final void a0(final ArrayList<d31> items, final r31 adapter) {
        // The rows need titleField, which exists only after createView, so an earlier call adds
        // nothing.
        if (titleField == null) {
            return;
        }

        items.add(d31.t(5, LocaleController.N0(2131741473, null)));
        items.add(d31.j(6, titleField));
        items.add(d31.B(-1, null));
        // The numbers 1 to 4 given to these rows match the cases handled in c0.
        String addr = contact != null
                ? DialogHelper.formatHandle(currentAccount, contact.displayName)
                : LocaleController.N0(2131741448, null);
        var titleAddr = d31.d(1, R.drawable.msg_contacts,
                LocaleController.N0(2131741559, null), addr);
        titleAddr.g = !readOnly;
        items.add(titleAddr);
        // A clear row appears only when a value is set and the screen is editable; the due date
        // row below follows the same rule.
        if (contact != null && !readOnly) {
            var t2 = d31.c(2, R.drawable.msg_delete,
                    LocaleController.N0(2131741560, null));
            t2.r = true;
            items.add(t2);
        }

        // now is in seconds to match dueDate for formatRelativeDate.
        final long now = System.currentTimeMillis() / 1000L;
        var titleDue = d31.d(3, R.drawable.msg_calendar2,
                LocaleController.N0(2131741485, null),
                dueDate != null
                        ? TaskDateUtils.formatRelativeDate(dueDate, now)
                        : LocaleController.N0(2131741448, null));
        titleDue.g = !readOnly;
        items.add(titleDue);
        if (dueDate != null && !readOnly) {
            var t2 = d31.c(4, R.drawable.msg_delete,
                    LocaleController.N0(2131741486, null));
            t2.r = true;
            items.add(t2);
        }
        items.add(d31.B(-2, readOnly
                ? DialogHelper.getRoleLabel(4)
                : LocaleController.N0(2131741449, null)));
    }

    @Override
    public final CharSequence b0() {
        return LocaleController.N0(readOnly
                ? 2131741605
                : 2131741472, null);
    }

    @Override
    public final void c0(final d31 item, final View view) {
        // In read-only mode, taps on rows change nothing.
        if (readOnly) {
            return;
        }
        switch (item.d) {
            case 1:
                AndroidUtilities.v1(titleField.d);
                // When showAssignDialog returns false, the contact picker opens instead and
                // reports back through HostCallbacks.
                if (!DialogHelper.showAssignDialog(currentAccount, this)) {
                    ContactPicker.openContactPicker(this, new HostCallbacks(this));
                }
                break;
            case 2:
                // Clearing changes only the field; refreshSaveState rechecks the done button, and
                // nothing reaches the store until save.
                contact = null;
                refreshSaveState();
                break;
            case 3:
                final Activity parent = getParentActivity();
                // dateDialogShown stops a second date picker from opening while one is pending.
                if (dateDialogShown || parent == null) {
                    break;
                }
                AndroidUtilities.v1(titleField.d);
                dateDialogShown = true;
                final var picker = new SchedulePickerDialog(parent, resourceProvider,
                        dueDate, new WireWriter(this, 22));
                // If showDialog returns null, the picker was not shown, so the flag is cleared at
                // once and a later tap can try again.
                if (showDialog(picker, new DialogDismissListener(this, 7)) == null) {
                    dateDialogShown = false;
                }
                break;
            case 4:
                dueDate = null;
                refreshSaveState();
                break;
        }
    }

    @Override
    public final boolean d0(final d31 item, final View view) {
        return false;
    }

    @Override
    public final boolean canBeginSlide() {
        // Swiping back is allowed only once the screen is closed or nothing has changed, so
        // unsaved edits block the swipe.
        return (closed || !hasChanges()) && super.canBeginSlide();
    }

    @Override
    public final boolean useSimpleActionBar() {
        return true;
    }

    @Override
    public final View createView(final Context context) {
        titleField = new EditorCell(this, context,
                LocaleController.N0(2131741437, null), resourceProvider, 2);
        final var ef = titleField.d;
        final var o = ef.getFilters();
        // The field's existing filters are kept and a mode 0 TaskTextFilter is appended, so its
        // rule check runs after them.
        InputFilter[] nf = new InputFilter[o.length + 1];
        System.arraycopy(o, 0, nf, 0, o.length);
        nf[o.length] = new TaskTextFilter(0);
        ef.setFilters(nf);
        // task must already have been set by onFragmentCreate, since its subtitle is read here.
        titleField.setText(task.subtitle);
        setHasOwnBackground(true);
        fragmentView = super.createView(context);
        a.s1();
        a.setSectionsDrawBackground(true);
        simpleActionBar.setActionBarMenuOnItemClick(new MenuClickHandler(this, 5));
        final var m = simpleActionBar.o();
        doneButton = m.c(1, R.drawable.ic_ab_done, null, null,
                AndroidUtilities.L(56f), LocaleController.N0(2131745947, null));
        // These two calls run last because both act on doneButton, which exists only from the line
        // above.
        updateEditable();
        updateSaveEnabled();
        return fragmentView;
    }

    public final void updateEditable() {
        if (titleField == null) {
            return;
        }
        if (readOnly) {
            AndroidUtilities.v1(titleField.d);
        }
        // Enabled and both focus flags follow readOnly together, so a read-only field cannot be
        // focused by touch.
        titleField.d.setEnabled(!readOnly);
        titleField.d.setFocusable(!readOnly);
        titleField.d.setFocusableInTouchMode(!readOnly);
        if (doneButton != null) {
            doneButton.a0(!readOnly, false);
        }
    }

    public final void switchToViewMode() {
        if (readOnly) { //already in view mode
            return;
        }
        readOnly = true;
        // Before the view exists, only the flag changes; createView applies it later through
        // updateEditable.
        if (fragmentView != null) {
            simpleActionBar.setTitle(b0());
            updateEditable();
            refreshSaveState();
        }
    }

    public final void updateSaveEnabled() {
        if (doneButton == null) return;
        // The button is enabled only when no save is in progress and the normalized title passes
        // isValidTitle; before the field exists, the task's stored subtitle is checked instead. A
        // disabled button is drawn at half alpha.
        final boolean ok = !deleting && TaskTextUtils.isValidTitle(titleField != null
                ? TaskTextUtils.normalize(titleField.getText())
                : task.subtitle);
        doneButton.setEnabled(ok);
        doneButton.setAlpha(ok ? 1.0f : 0.5f);
    }

    public final void refreshSaveState() {
        if (a != null) {
            a.f3.O(true);
        }
        updateSaveEnabled();
    }

    public final void finishEditing() {
        // closed makes this run only once; later calls do nothing.
        if (closed) return;
        closed = true;
        if (titleField != null) {
            AndroidUtilities.v1(titleField.d);
        }
        finishFragment();
    }

    /**
     * The done item: the edited title, assignee and due time are saved to the task on the local
     * board (its list, completion, notes and priority stay); HostCallbacks gets the outcome.
     */
    public static void save(TaskEditFragment editor) {
        // No save while read-only, saving already or closed; with no changes the screen just
        // closes.
        if (editor.readOnly || editor.deleting || editor.closed) {
            return;
        }
        if (!editor.hasChanges()) {
            editor.finishEditing();
            return;
        }
        HostCallbacks callbacks = new HostCallbacks(editor);
        FolderCache cache = editor.observer;
        TaskStore store = cache.getRemote();
        if (store == null) {
            // Without a store, the callbacks get a StatusCode built with 18, and deleting is never
            // set.
            callbacks.onResult(null, new StatusCode(18, null, 0));
            return;
        }
        // deleting is set before the queued work starts, so the button is disabled and repeated
        // taps return early.
        editor.deleting = true;
        editor.updateSaveEnabled();
        // The assignee goes to the cache through setLabel right away, before the queued store
        // write runs.
        cache.setLabel(editor.taskId, editor.contact);
        String title = TaskTextUtils.normalize(editor.titleField.getText());
        // The board keeps due times in milliseconds; the editor has them in seconds.
        Long dueAt = editor.dueDate != null ? editor.dueDate * 1000L : null;
        DialogEntry task = editor.task;
        int account = cache.accountId;
        // The lambda runs later on the store's queue. It reads the current description and
        // priority from the tasks row so the saver writes them back, using null and 0 when no row
        // matches.
        store.enqueue(account, true, () -> {
            try (Cursor row = store.database.getReadableDatabase().rawQuery(
                    "SELECT description, priority FROM tasks WHERE id=?", new String[]{task.key})) {
                String description = row.moveToFirst() ? row.getString(0) : null;
                int priority = row.getCount() > 0 ? row.getInt(1) : 0;
                return new TaskSaver(store, title, description, dueAt, priority, task.title, task.key, account, task.isPinned).run();
            }
        }, new CacheHolder(16, cache, callbacks));
    }

    public final boolean hasChanges() {
        // A read-only screen never counts as changed.
        if (readOnly) return false;
        final var currentTitle = titleField != null
                ? TaskTextUtils.normalize(titleField.getText())
                : task.subtitle;
        // The title is compared after normalize, so differences that normalize removes are not
        // edits; assignee and date use equals, with null meaning none.
        return !TextUtils.equals(currentTitle, task.subtitle)
                || !Objects.equals(contact, task.assignee)
                || !Objects.equals(dueDate, task.date);
    }

    @Override
    public final boolean onBackPressed(final boolean fromSlide) {
        if (closed || !hasChanges()) {
            return super.onBackPressed(fromSlide);
        }
        // Only the swipe path shows the discard dialog; a plain back press with changes just
        // returns false.
        if (fromSlide) {
            final var activity = getParentActivity();
            if (activity == null) {
                return false;
            }
            AndroidUtilities.v1(titleField.d);
            final var builder = new AlertDialog.Builder(0, activity, resourceProvider);
            final t1_2 dialog = builder.a;
            dialog.R = LocaleController.N0(2131741474, null);
            dialog.T = LocaleController.N0(2131741475, null);
            builder.h(LocaleController.N0(2131741476, null),
                    new AudioBuffer(17));
            builder.k(LocaleController.N0(2131741477, null),
                    new HostCallbacks(this));
            if (showDialog(dialog) != null) {
                // Touching outside the dialog does not dismiss it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.i();
            }
        }
        return false;
    }

    @Override
    public final boolean onFragmentCreate() {
        observer = CacheRegistry.getFolderCache(currentAccount);
        task = observer.state.findEntry(taskId);
        if (task == null) {
            return false;
        }
        // The assignee, date and editable flag are copied here so that hasChanges can compare the
        // edits with the task's original values.
        contact = task.assignee;
        dueDate = task.date;
        readOnly = !task.editable;
        // The subscription is kept so onFragmentDestroy can cancel it.
        subscription = observer.register(new ResultListener(this, 0));
        return super.onFragmentCreate();
    }

    @Override
    public final void onFragmentDestroy() {
        destroyed = true;
        if (subscription != null) {
            subscription.cancel();
            // Nulling it means a second destroy skips the cancel.
            subscription = null;
        }
        super.onFragmentDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (observer != null) {
            // observer is attached only while the screen is resumed: added here and removed in
            // onPause.
            observer.addObserver(this);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (observer != null) {
            observer.removeObserver(this);
        }
    }

    @Override
    public final boolean isSupportEdgeToEdge() {
        return true;
    }

    @Override
    public final aj0 getListViewForSimpleGlass() {
        return a;
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (a != null) {
            AndroidUtilities.e3(new DelayedAction(this, 0));
        }
    }
}
