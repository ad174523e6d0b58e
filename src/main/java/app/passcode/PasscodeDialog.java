/*
 * Shows a full-screen transparent dialog that holds a stack of PasscodeSetupView pages inside
 * pageContainer. pushPage adds a page on top and slides it in, popPage animates the top page out,
 * and back presses pop a page or, at the bottom, finish the dialog. onFinish runs the bottom
 * page's dismissListener once and then dismissInternal hides keyboards and closes the window, with
 * the dismissed flag keeping that path from repeating. Hardware digit and delete keys are routed
 * into the top page's hidden input, and a static DispatchQueue is created lazily and shared by all
 * dialogs for posted work.
 */
package app.passcode;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.consent.ApiCodes;

import java.util.ArrayList;

import app.callback.AndroidUtils;

import app.dispatch2.DismissListener;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DispatchQueue;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.p_2;
import org.zenlygram.android.R;

import p0.ViewCompatHelper;

import r2.EndActionListener;

import w7.LayoutParamsFactory;

public final class PasscodeDialog extends Dialog {

    /**
     * Static, so one queue is shared by every dialog; it stays null until the first
     * postToCryptoQueue call creates it.
     */
    public static DispatchQueue cryptoQueue;

    /**
     * Index 0 is the bottom page, whose options supply the dismissListener; the last element is
     * the visible page returned by currentPage.
     */
    public final ArrayList<PasscodeSetupView> pages = new ArrayList<>();
    public final Activity activity;
    public final FrameLayout rootLayout;
    public final FrameLayout pageContainer;
    /**
     * Set by onFinish, forceDismiss or the not-showing branch of dismissInternal; once true,
     * onFinish returns at once, so the dismissListener runs at most once.
     */
    public boolean dismissed;
    /**
     * Runs only from dismissInternal when the dialog is not showing and dismissed is still false;
     * onFinish and forceDismiss set dismissed first, so through them it does not run.
     */
    public Runnable dismissAction;

    public PasscodeDialog(Activity activity) {
        super(activity, R.style.TransparentDialog);
        this.activity = activity;
        AndroidUtilities.S(getWindow());
        rootLayout = new FrameLayout(activity);
        rootLayout.setBackgroundColor(Theme.x0(null, Theme.d6, false));
        pageContainer = new FrameLayout(activity);
        rootLayout.addView(pageContainer, LayoutParamsFactory.createFrame(-1.0F, -1));
        ViewCompatHelper.setInsetsListener(rootLayout, new p_2(this, 20));
        // Outside touches never close the dialog; it closes only through back handling, onFinish
        // or forceDismiss.
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new DismissListener(this, 21));
    }

    public static void postToCryptoQueue(Runnable task) {
        DispatchQueue queue;
        // The lock makes concurrent first callers create a single queue; the local copy lets the
        // post happen outside the lock.
        synchronized (PasscodeDialog.class) {
            if (cryptoQueue == null) {
                cryptoQueue = new DispatchQueue("zgLockCrypto", true);
            }
            queue = cryptoQueue;
        }
        queue.postRunnable(task);
    }

    public static PasscodeDialog show(Activity activity, PasscodeOptions params) {
        // Returns null without building anything when the activity is missing, finishing or
        // destroyed, so callers must handle a null dialog.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        PasscodeDialog dialog = new PasscodeDialog(activity);
        // The first page is pushed before show, so pushPage finds no current page and runs no
        // animation.
        dialog.pushPage(params);
        try {
            dialog.show();
            return dialog;
        } catch (Throwable e) {
            FileLog.e(e);
            return null;
        }
    }

    public void onFinish() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        // The listener comes from the bottom page's options, not from the page currently on top.
        PasscodeSetupView first = pages.isEmpty() ? null : pages.get(0);
        if (first != null && first.params.dismissListener != null) {
            try {
                first.params.dismissListener.handle(this);
            } catch (Throwable e) {
                FileLog.e(e);
            }
        }
        dismissInternal();
    }

    public void dismissInternal() {
        // Keyboards are hidden for every page's field, not only the top one.
        for (PasscodeSetupView page : pages) {
            if (page.passwordField != null) {
                AndroidUtilities.hideKeyboard(page.passwordField);
            }
        }
        try {
            if (isShowing()) {
                dismiss();
            } else if (!dismissed) {
                dismissed = true;
                if (dismissAction != null) {
                    dismissAction.run();
                }
            }
        } catch (Throwable e) {
            FileLog.e(e);
        }
    }

    public void handleBack() {
        PasscodeSetupView page = currentPage();
        // Back does nothing while there are no pages or the top page is loading.
        if (page == null || page.loading) {
            return;
        }
        // With two pages back returns to the first; with one page it finishes and closes the
        // dialog.
        if (pages.size() > 1) {
            popPage();
        } else {
            onFinish();
        }
    }

    public void pushPage(PasscodeOptions params) {
        PasscodeSetupView current = currentPage();
        // The last argument is true only for the first page pushed onto an empty stack.
        PasscodeSetupView page = new PasscodeSetupView(this, activity, params, pages.isEmpty());
        pages.add(page);
        pageContainer.addView(page, LayoutParamsFactory.createFrame(-1.0F, -1));
        // The first page appears without animation; later pages fade in over 200 ms.
        if (current != null) {
            if (current.passwordField != null) {
                AndroidUtilities.hideKeyboard(current.passwordField);
            }
            page.setAlpha(0f);
            // The new page starts 48dp to the right, or to the left in RTL, and slides to 0 while
            // fading from transparent to opaque.
            page.setTranslationX(AndroidUtilities.dp(LocaleController.isRTL ? -48f : 48f));
            page.animate()
                    .alpha(1f)
                    .translationX(0f)
                    .setDuration(200)
                    .withEndAction(new LockViewTask(current, 0))
                    .start();
            page.post(new LockViewTask(page, 1));
        }
    }

    public void popPage() {
        // Popping the only page closes the dialog instead of leaving an empty stack.
        if (pages.size() <= 1) {
            onFinish();
            return;
        }
        PasscodeSetupView top = (PasscodeSetupView) AndroidUtils.removeFromEnd(1, pages);
        if (top.passwordField != null) {
            AndroidUtilities.hideKeyboard(top.passwordField);
        }
        PasscodeSetupView current = currentPage();
        if (current != null) {
            // The page below is forced visible and opaque again before the top page leaves.
            current.setVisibility(View.VISIBLE);
            current.setAlpha(1f);
            current.post(new LockViewTask(current, 1));
        }
        // The removed page stays in pageContainer while it fades and slides out over 180 ms; the
        // end action receives it together with this dialog.
        top.animate()
                .alpha(0f)
                .translationX(AndroidUtilities.dp(LocaleController.isRTL ? -48f : 48f))
                .setDuration(180)
                .withEndAction(new EndActionListener(7, this, top))
                .start();
    }

    /**
     * With no pages this is a no-op, as is showError.
     */
    public void setBusy(boolean busy) {
        PasscodeSetupView page = currentPage();
        if (page != null) {
            page.setLoading(busy);
        }
    }

    public void showError(String message) {
        PasscodeSetupView page = currentPage();
        if (page != null) {
            page.showStatus(message);
        }
    }

    public PasscodeSetupView currentPage() {
        return pages.isEmpty() ? null : (PasscodeSetupView) ApiCodes.itemFromEnd(1, pages);
    }

    /**
     * Setting dismissed before dismissInternal skips the dismissListener and makes a later
     * onFinish return early.
     */
    public void forceDismiss() {
        dismissed = true;
        dismissInternal();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        PasscodeSetupView page = currentPage();
        if (hasFocus && page != null) {
            page.onShown();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on both down and up, but handleBack runs only on an up that is not a
        // repeat and not canceled, so one press goes back one step.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP
                    && event.getRepeatCount() == 0
                    && !event.isCanceled()) {
                handleBack();
            }
            return true;
        }
        PasscodeSetupView page = currentPage();
        // Default key handling applies when there is no page, the page is in mode 2, its
        // passcodeType is not 0, or it has no hidden input.
        if (page == null
                || page.params.mode == 2
                || page.passcodeType != 0
                || page.hiddenInput == null) {
            return super.dispatchKeyEvent(event);
        }
        // Hardware digit and delete keys edit the hidden four-digit input directly.
        int keyCode = event.getKeyCode();
        boolean digit = (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
                || (keyCode >= KeyEvent.KEYCODE_NUMPAD_0 && keyCode <= KeyEvent.KEYCODE_NUMPAD_9);
        boolean del = keyCode == KeyEvent.KEYCODE_DEL;
        if (digit || del) {
            // Digit and delete keys are consumed on both down and up, but only down edits the
            // text, and nothing changes while the page is loading.
            if (event.getAction() == KeyEvent.ACTION_DOWN && !page.loading) {
                Editable text = page.hiddenInput.getText();
                if (del) {
                    if (text.length() > 0) {
                        text.delete(text.length() - 1, text.length());
                    }
                } else if (text.length() < 4) {
                    // Numpad codes sit above the top-row codes, so the comparison picks the base:
                    // KEYCODE_5 (12) minus KEYCODE_0 (7) gives 5, and NUMPAD_5 (149) minus
                    // NUMPAD_0 (144) also gives 5.
                    int value = keyCode >= KeyEvent.KEYCODE_NUMPAD_0
                            ? keyCode - KeyEvent.KEYCODE_NUMPAD_0
                            : keyCode - KeyEvent.KEYCODE_0;
                    text.append(String.valueOf(value));
                }
                // The cursor is moved to the end after every edit so the next key appends.
                page.hiddenInput.setSelection(page.hiddenInput.length());
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Without a window the method returns before setContentView, so no content is attached.
        if (window == null) {
            return;
        }
        // Window animations are turned off; the only motion is the page animation in pushPage and
        // popPage.
        window.setWindowAnimations(R.style.DialogNoAnimation);
        setContentView(rootLayout, new ViewGroup.LayoutParams(-1, -1));
        WindowManager.LayoutParams layout = window.getAttributes();
        // -1 is MATCH_PARENT, so with all four gravities the window fills the screen.
        layout.width = -1;
        layout.height = -1;
        layout.gravity = Gravity.TOP | Gravity.LEFT | Gravity.RIGHT | Gravity.BOTTOM;
        layout.dimAmount = 0f;
        // DIM_BEHIND is cleared and dimAmount is 0, so nothing behind is darkened; the window
        // draws the system bar backgrounds and lays out over the full screen.
        layout.flags = (layout.flags & ~WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // The keyboard starts hidden, and the window resizes when it appears.
        layout.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        window.setAttributes(layout);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Measures the same background color that rootLayout uses and passes true to both calls
        // when its perceived brightness is above 0.721.
        boolean dark = AndroidUtilities.computePerceivedBrightness(Theme.x0(null, Theme.d6, false)) > 0.721f;
        AndroidUtilities.p3(window, dark);
        AndroidUtilities.k3(this, dark);
    }
}
