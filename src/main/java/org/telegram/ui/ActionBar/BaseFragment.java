package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.WindowInsetsCompat;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;

/**
 * One screen of the app, stacked in an {@link ActionBarLayout}. A subclass builds its view in
 * {@link #createView(Context)}.
 */
public abstract class BaseFragment implements e2_2 {
    public View fragmentView;
    public ActionBarLayout parentLayout;
    public Bundle arguments;
    public int currentAccount;
    protected boolean finishing;
    public boolean isFinished;
    public boolean isPaused = true;
    public boolean inPreviewMode;
    public boolean hasOwnBackground;
    public ActionBar actionBar;
    /** This screen's own colours; null for the app's theme. */
    public ThemeResourceProvider resourceProvider;
    public Dialog visibleDialog;
    protected int classGuid;
    private static int lastClassGuid;

    public BaseFragment() {
        classGuid = ++lastClassGuid;
    }

    public BaseFragment(Bundle args) {
        this();
        this.arguments = args;
    }

    public View createView(Context context) {
        return null;
    }

    /**
     * The plain bar that the layout puts above this screen's view when useSimpleActionBar() is
     * true; it is made before createView, so createView may fill it.
     */
    public ActionBar simpleActionBar;

    public boolean useSimpleActionBar() {
        return false;
    }

    /** Makes the screen's plain bar; a screen that draws its own bar returns null. */
    public ActionBar createActionBar(Context context) {
        return new ActionBar(context, getResourceProvider());
    }

    /** Called by the layout once createView has made the screen's view. */
    public void onViewCreated(View fragmentView) {
    }

    /** The list that scrolls under the bar, when the screen has one. */
    public org.telegram.ui.Components.RecyclerListView getListViewForSimpleGlass() {
        return null;
    }

    /** Scrolls the screen's content back to its start. */
    public void scrollToTop() {
    }

    /** The insets this screen passes on to its content; by default all of them. */
    public WindowInsetsCompat onInsetsInternal(View view, WindowInsetsCompat insets) {
        return insets;
    }

    public boolean onFragmentCreate() {
        return true;
    }

    public void onFragmentDestroy() {
    }

    public void onResume() {
        isPaused = false;
        if (fullyVisibleActions != null) {
            java.util.ArrayList<Runnable> actions = fullyVisibleActions;
            fullyVisibleActions = null;
            for (Runnable action : actions) {
                action.run();
            }
        }
    }

    public void onPause() {
        isPaused = true;
    }

    /** Whether back may close this screen; an open search in its action bar closes first. */
    public boolean onBackPressed() {
        if (actionBar != null && actionBar.isSearchFieldVisible()) {
            actionBar.closeSearchField();
            return false;
        }
        return true;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public ActionBarLayout getParentLayout() {
        return parentLayout;
    }

    public Activity getParentActivity() {
        return parentLayout != null ? parentLayout.activity : null;
    }

    public Context getContext() {
        return getParentActivity();
    }

    public boolean presentFragment(BaseFragment fragment) {
        return parentLayout != null && parentLayout.presentFragment(fragment);
    }

    /** Presents the screen; with removeLast this one leaves the stack under it. */
    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        ActionBarLayout layout = parentLayout;
        if (layout == null || !layout.presentFragment(fragment)) {
            return false;
        }
        if (removeLast) {
            layout.removeFragment(this);
        }
        return true;
    }

    /** Shows the screen over this one; this stack has no sheets, so it is presented on top. */
    public boolean showAsSheet(BaseFragment fragment, SheetOptions options) {
        return presentFragment(fragment);
    }

    public void finishFragment() {
        if (parentLayout != null) {
            parentLayout.removeFragment(this);
        }
        isFinished = true;
    }

    public boolean isFinishing() {
        return finishing;
    }

    /** Registers what the bulletins shown in this screen's frame tell; null removes it. */
    public void setBulletinDelegate(org.telegram.ui.Components.Bulletin.Delegate delegate) {
        FrameLayout container = getLayoutContainer();
        if (container == null) {
            return;
        }
        if (delegate == null) {
            org.telegram.ui.Components.Bulletin.removeDelegate(container);
        } else {
            org.telegram.ui.Components.Bulletin.addDelegate(container, delegate);
        }
    }

    /** The frame that bulletins and overlays of this screen go in. */
    public FrameLayout getLayoutContainer() {
        if (fragmentView instanceof FrameLayout) {
            return (FrameLayout) fragmentView;
        }
        return parentLayout;
    }

    public ThemeResourceProvider getResourceProvider() {
        return resourceProvider;
    }

    public int getCurrentAccount() {
        return currentAccount;
    }

    public void setCurrentAccount(int account) {
        currentAccount = account;
    }

    public int getClassGuid() {
        return classGuid;
    }

    public View getFragmentView() {
        return fragmentView;
    }

    public ActionBar getActionBar() {
        return actionBar;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public boolean isInPreviewMode() {
        return inPreviewMode;
    }

    public boolean isLastFragment() {
        return parentLayout != null && parentLayout.getLastFragment() == this;
    }

    /** Closes the screen shown as a preview on top: this one, or the one previewed over it. */
    public void finishPreviewFragment() {
        BaseFragment last = parentLayout != null ? parentLayout.getLastFragment() : null;
        BaseFragment preview = last != null ? last : this;
        if (preview.inPreviewMode) {
            preview.finishFragment();
        }
    }

    /** Leaves the stack without the closing animation. */
    public void removeSelfFromStack() {
        finishFragment();
    }

    public void removeSelfFromStack(boolean immediate) {
        removeSelfFromStack();
    }

    public void setHasOwnBackground(boolean hasOwnBackground) {
        this.hasOwnBackground = hasOwnBackground;
    }

    public int getThemedColor(int key) {
        return Theme.getColor(key, getResourceProvider());
    }

    public AccountInstance getAccountInstance() {
        return AccountInstance.getInstance(currentAccount);
    }

    public MessagesController getMessagesController() {
        return MessagesController.getInstance(currentAccount);
    }

    public MessagesStorage getMessagesStorage() {
        return MessagesStorage.getInstance(currentAccount);
    }

    public ConnectionsManager getConnectionsManager() {
        return ConnectionsManager.getInstance(currentAccount);
    }

    public org.telegram.messenger.NotificationsController getNotificationsController() {
        return org.telegram.messenger.NotificationsController.getInstance(currentAccount);
    }

    public NotificationCenter getNotificationCenter() {
        return NotificationCenter.getInstance(currentAccount);
    }

    public org.telegram.messenger.SendMessagesHelper getSendMessagesHelper() {
        return org.telegram.messenger.SendMessagesHelper.getInstance(currentAccount);
    }

    public UserConfig getUserConfig() {
        return UserConfig.getInstance(currentAccount);
    }

    /** Shows a dialog as this screen's one visible dialog. */
    public Dialog showDialog(Dialog dialog) {
        if (dialog == null || getParentActivity() == null || isFinishing()) {
            return null;
        }
        dismissCurrentDialog();
        visibleDialog = dialog;
        dialog.setOnDismissListener(d -> {
            if (visibleDialog == d) {
                visibleDialog = null;
            }
        });
        dialog.show();
        return dialog;
    }

    /** Shows a dialog like showDialog(Dialog), and tells the listener when it is dismissed. */
    public Dialog showDialog(Dialog dialog, android.content.DialogInterface.OnDismissListener onDismissListener) {
        Dialog shown = showDialog(dialog);
        if (shown != null && onDismissListener != null) {
            shown.setOnDismissListener(d -> {
                if (visibleDialog == d) {
                    visibleDialog = null;
                }
                onDismissListener.onDismiss(d);
            });
        }
        return shown;
    }

    public Dialog getVisibleDialog() {
        return visibleDialog;
    }

    public void dismissCurrentDialog() {
        if (visibleDialog != null) {
            Dialog dialog = visibleDialog;
            visibleDialog = null;
            dialog.dismiss();
        }
    }

    public boolean dismissDialogOnPause(Dialog dialog) {
        return true;
    }

    public void clearSheets() {
    }

    public boolean onBackPressed(boolean invoked) {
        return onBackPressed();
    }

    public boolean isSupportEdgeToEdge() {
        return false;
    }

    public boolean drawEdgeNavigationBar() {
        return false;
    }

    public boolean isLightStatusBar() {
        return !Theme.isCurrentThemeDark();
    }

    public int getNavigationBarColor() {
        return Theme.getColor(Theme.key_windowBackgroundWhite, getResourceProvider());
    }

    public boolean isSwipeBackEnabled(android.view.MotionEvent event) {
        return true;
    }

    public boolean canBeginSlide() {
        return true;
    }

    public void onThemeColorsChanged() {
    }

    /** The window's system bar insets, in px. */
    public void onInsets(int left, int top, int right, int bottom) {
    }

    public void onTransitionAnimationEnd(boolean isOpen, boolean backward) {
    }

    /** The screen's own open or close animation, or null for none; callback runs when it ends. */
    public android.animation.AnimatorSet onCustomTransitionAnimation(boolean isOpen, Runnable callback) {
        return null;
    }

    private java.util.ArrayList<Runnable> fullyVisibleActions;

    /** Runs the action once this screen is shown and resumed: now, or when it next becomes so. */
    public void whenFullyVisible(Runnable action) {
        if (!isPaused && parentLayout != null && parentLayout.getLastFragment() == this) {
            action.run();
            return;
        }
        if (fullyVisibleActions == null) {
            fullyVisibleActions = new java.util.ArrayList<>();
        }
        fullyVisibleActions.add(action);
    }

    public void onBecomeFullyVisible() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** Asks the activity for the intent's result; it comes back to onActivityResultFragment. */
    public void startActivityForResult(Intent intent, int requestCode) {
        Activity activity = getParentActivity();
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResultFragment(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void saveSelfArgs(Bundle args) {
    }

    public void restoreSelfArgs(Bundle args) {
    }

    public void clearViews() {
        fragmentView = null;
        actionBar = null;
    }

    /** The story viewer over this screen, made on first use. */
    public stories.StoryViewer storyViewer;

    public stories.StoryViewer getOrCreateStoryViewer() {
        if (storyViewer == null) {
            storyViewer = new stories.StoryViewer();
        }
        return storyViewer;
    }
}
