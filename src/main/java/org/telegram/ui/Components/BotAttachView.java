package org.telegram.ui.Components;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The attach sheet (photos, files, location, bots) that a chat or an editor opens. */
public class BotAttachView extends sh_2 {

    /** The one who opened the sheet: it sends what is picked. */
    public interface ChatAttachViewDelegate {
        /** A button of the sheet was pressed (7: send the selected media). */
        void onButtonPressed(int button, boolean arg, boolean notify, int scheduleDate, int scheduleRepeatPeriod, long effectId, boolean invertMedia, boolean forceDocument, long payStars);

        /** A tap on a photo sends it at once instead of selecting it. */
        default boolean sendsOnSelect() {
            return false;
        }

        /** The keyboard stays open while the viewer is shown. */
        default boolean keepsKeyboardOpen() {
            return false;
        }
    }

    public final BaseFragment baseFragment;
    public final BaseFragment parentFragment;
    public final boolean forceDarkTheme, showingFromDialog;
    public final FrameLayout containerView;
    public View actionView, emptyView, headerView, headerShadowView, panelView;
    public Animator panelAnimator;
    public ChatAttachViewDelegate delegate;
    /** Run when the pick is done (a location sent, say). */
    public Runnable onDone;
    /** The load report of the sheet's content. */
    public app.stats.StatsReporter reporter;
    public boolean closing, fullscreen, openedFromPage, keepHeaderVisible, searchActive;
    /** The search of the panel while it is active; null before one ran. */
    public ActionBarSearchState searchState;
    public boolean pickerMode, singleSelect, quickMode, orderEnabled = true;
    public int avatarType, selectionLimit = 10;
    /** Whether what is sent goes with a notification (off for a silent send). */
    public boolean notify = true;
    /** Marks the job the sheet was opened for; the editor's map picker sets one. */
    public keys.DependencyKey dependencyKey;
    /** The page editor that opened the sheet, told what is picked. */
    public callbacks.EditorCallback callback;
    /** The page editor's text field that holds the focus, or null. */
    public app.cyrimex.EditableText focusedField;
    /** The caret position the editor's toolbar was last laid out for. */
    public int layoutPosition;
    private boolean prepared;

    public BotAttachView(Context context, BaseFragment fragment, boolean forceDarkTheme, boolean showingFromDialog, boolean needFocus, ThemeResourceProvider resourcesProvider) {
        super(context, needFocus, resourcesProvider);
        this.baseFragment = fragment;
        this.parentFragment = fragment;
        this.forceDarkTheme = forceDarkTheme;
        this.showingFromDialog = showingFromDialog;
        containerView = new FrameLayout(context);
        b = containerView;
        photoLayout = new ChatAttachAlertPhotoLayout(this);
        // The header and the action key, which openers hide or show at once (a location picker hides both).
        headerView = new View(context);
        actionView = new View(context);
    }

    /** Builds the sheet's content once, before it is shown. */
    /** The preview of the picked media; showingImage tells a still image from a video. */
    public static class MediaPreview {
        public boolean showingImage;
    }

    public MediaPreview mediaPreview;
    /** The sheet's file page: it opens the system's file picker (A) and takes what was picked (m). */
    public aj_2 documentsDelegate;
    /** The key that opens the file picker, while there is a file page. */
    public android.widget.TextView fileKey;

    /** The caption field under the picked media. */
    public android.widget.EditText commentView;

    public android.widget.EditText getCommentView() {
        if (commentView == null) {
            commentView = new android.widget.EditText(getContext());
        }
        return commentView;
    }

    public void prepare() {
        if (prepared) {
            return;
        }
        prepared = true;
        N();
        if (documentsDelegate != null && fileKey == null) {
            fileKey = new android.widget.TextView(getContext());
            fileKey.setText("\uD83D\uDCCE");
            fileKey.setGravity(android.view.Gravity.CENTER);
            fileKey.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 22);
            fileKey.setOnClickListener(v -> documentsDelegate.A());
            containerView.addView(fileKey, LayoutHelper.createFrame(-1, 56));
        }
        if (headerView != null && headerView.getParent() == null) {
            containerView.addView(headerView, LayoutHelper.createFrame(-1, 56));
        }
        if (panelView != null && panelView.getParent() == null) {
            containerView.addView(panelView, LayoutHelper.createFrame(-1, 48, android.view.Gravity.BOTTOM));
        }
        updatePanels();
    }

    /** Ends editing before what is selected is sent. */
    public void prepareSend() {
        if (containerView.findFocus() != null) {
            containerView.findFocus().clearFocus();
        }
    }

    public boolean notifyFlag() {
        return notify;
    }

    /** Shows the bottom panel and header as the search and selection state asks. */
    public void updatePanels() {
        if (headerView != null) {
            headerView.setVisibility(searchActive && !keepHeaderVisible ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void a(boolean force) {
        closeSheet(force);
    }

    /** Closes the sheet; a picked item that is still being handled keeps it until {@code force}. */
    public void closeSheet(boolean force) {
        if (closing && !force) {
            return;
        }
        closing = true;
        dismiss();
    }

    /** The editor's field gained or lost the focus: the header hides while a field is edited. */
    public void onFieldFocus(app.cyrimex.EditableText field, boolean focused) {
        focusedField = focused ? field : (focusedField == field ? null : focusedField);
        searchActive = focusedField != null;
        updatePanels();
    }

    /** Lays the editor's panel out again for the caret at position. */
    public void updateLayout(app.cyrimex.EditorFragment owner, int position) {
        layoutPosition = position;
        containerView.requestLayout();
    }

    /** What is picked in the sheet, to be sent; the send's options (null for the defaults). */
    public Object selection;
    public Object options;
    /** A screen that waits for the send and closes after it, or null. */
    public org.telegram.ui.ActionBarFragmentView pendingFragment;

    public Object getOptions() {
        return options;
    }

    /**
     * Sends what is picked through the delegate (button 7), at scheduleDate (0 now) with notify;
     * false when there is nothing to send or no one to send it.
     */
    public boolean send(int scheduleDate, int scheduleRepeatPeriod, Object selection, boolean notify, Object options) {
        if (delegate == null || selection == null) {
            return false;
        }
        prepareSend();
        this.options = options;
        delegate.onButtonPressed(7, true, notify, scheduleDate, scheduleRepeatPeriod, 0, false, false, 0);
        return true;
    }


    /** Lays the sheet's content out again (after the photo layout switched its selection mode, say). */
    public void updateLayout(boolean animated) {
        containerView.requestLayout();
    }
}
