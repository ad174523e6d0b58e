/*
 * Builds a full-screen passcode view with three modes taken from PasscodeOptions: mode 0 asks for
 * a new code twice and compares the two entries, mode 1 checks an entered code through a
 * validator, and mode 2 only shows text and optional buttons. Numeric codes (passcodeType 0) go
 * through a hidden EditText of at most four characters, fed by an on-screen keypad and shown as
 * dots. Passwords (passcodeType 1) use a visible text field with the system keyboard. Entered
 * codes reach processInput. For unlocking, it records a throttle failure in shared preferences
 * before posting the credential to a queued check, and onCheckResult takes a result code, resets
 * or rolls back that record, and updates the screen. Texts are rebuilt by updateTexts from stage,
 * statusMessage and hint state, while the loading and detached flags gate input.
 */
package app.passcode;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.rb_2;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.c_2;
import org.telegram.ui.ActionBar.p_2;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.mg0;
import org.telegram.ui.Components.qq;
import org.telegram.ui.Components.rw0;
import org.telegram.ui.Components.va0;
import org.telegram.ui.q41;
import org.zenlygram.android.R;

import app.tasks3.ActionButton;
import app.dispatch3.FocusChangeListener;
import app.dispatch3.EditorActionListener;
import app.enums.AccountStatusMapper;
import app.layout.LayoutParamsFactory;
import app.text.TextStyleHelper;

/**
 * Holds the entry state for one dialog: host supplies the window and is the argument given to the
 * callbacks, and params fixes the mode and callbacks for the view's lifetime.
 */
public final class PasscodeSetupView extends FrameLayout {

    // stage 0 = enter, stage 1 = confirm
    public int stage;
    /**
     * Normalized first entry kept between stage 0 and stage 1 of setup; set back to null after a
     * match and after a mismatch.
     */
    public String firstPassword;
    /**
     * 0 selects the keypad and dots path and 1 the password field; copied from params.style in the
     * constructor and not changed afterwards.
     */
    public int passcodeType;
    /**
     * Null in mode 2, and updateVisibility uses that null to return early.
     */
    public PinDotsView passcodeDots;
    /**
     * Receives digits from keyboardView rather than from the system keyboard; its length filter
     * caps a numeric code at four characters.
     */
    public EditText hiddenInput;
    /**
     * Created only in mode 0.
     */
    public TextView topButton;
    /**
     * Bound to hiddenInput; setLoading unbinds it so no digits can be typed while a check runs.
     */
    public qq keyboardView;
    /**
     * Submit control for the password path; updateVisibility hides it for numeric codes.
     */
    public ActionButton bottomButton;
    public va0 passwordContainer;
    /**
     * The container and field are created in modes 0 and 1 even for numeric codes, so
     * updateVisibility can use them without null checks in those modes.
     */
    public EditTextBoldCursor passwordField;
    /**
     * Visibility is set in the constructor from the display size and recomputed from the measured
     * size in onMeasure.
     */
    public final mg0 animationView;
    public final TextView titleView;
    /**
     * Shows either the normal subtitle or statusMessage, and is a polite live region so changes
     * are read out.
     */
    public final TextView subtitleView;

    /**
     * Mode 2 only, and created only when the options supply caption text; continueButton likewise
     * needs tag.
     */
    public TextView secondaryButton;
    public ActionButton continueButton;
    /**
     * Mode 1 only; stays GONE unless the biometric status check below allows it.
     */
    public ImageView fingerprintIcon;
    /**
     * Mode 1 only, and only when pendingText is set, so every use checks it for null.
     */
    public TextView fingerprintHint;
    /**
     * Counts failures handled by onCheckResult during this view's life; at 4 or more the hint
     * becomes visible.
     */
    public int failCount;
    /**
     * Once animateHint sets this it is not reset here, so the hint stays visible and the unlock
     * subtitle changes.
     */
    public boolean hintShown;
    /**
     * Keeps onShown from posting the fingerprint task more than once.
     */
    public boolean fingerprintPending;
    /**
     * Set when the biometric status is 2 or 3; hides the icon, replaces the unlock subtitle,
     * blocks showResetDialog and is passed to the validation listener.
     */
    public boolean fingerprintBlocked;
    /**
     * True while a check runs; processInput, submitInput and showResetDialog return early while it
     * is set.
     */
    public boolean loading;
    public boolean detached;
    /**
     * Error or notice that updateTexts shows in place of the subtitle until it is replaced;
     * processInput clears it when moving to stage 1.
     */
    public CharSequence statusMessage;
    public final PasscodeDialog host;
    public final PasscodeOptions params;
    /**
     * Builds the widget tree for the mode in sheetParams; closeIcon picks the close or back icon
     * and the matching description for the leading button.
     */
    public PasscodeSetupView(PasscodeDialog host, Context context, PasscodeOptions sheetParams, boolean closeIcon) {
        super(context);
        this.host = host;
        params = sheetParams;

        int passcodeType = sheetParams.style;
        int mode = sheetParams.mode;
        this.passcodeType = passcodeType;
        setBackgroundColor(Theme.x0(null, Theme.d6, false));
        setClickable(true);

        var root = rb_2.e(context, LinearLayout.VERTICAL);
        addView(root, LayoutParamsFactory.createFrame(-1F, -1));

        // Top bar
        var topBar = new FrameLayout(context);
        root.addView(topBar, LayoutParamsFactory.createLinear(-1, 56));

        var backButton = new ImageView(context);
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        backButton.setImageResource(closeIcon ? R.drawable.ic_close_white : R.drawable.ic_ab_back);
        backButton.setColorFilter(new PorterDuffColorFilter(Theme.x0(null, Theme.G6, false), PorterDuff.Mode.SRC_IN));
        backButton.setBackground(Theme.h0(Theme.x0(null, Theme.i6, false), 1, -1));
        backButton.setContentDescription(LocaleController.N0(closeIcon ? 2131752041 : 2131753756, null));
        backButton.setOnClickListener(new LockClickHandler(this, 0));
        // The back button sits on the right when LocaleController.a0_3 is set and on the left
        // otherwise; topButton takes the opposite side.
        int backGravity = (LocaleController.a0_3 ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP;
        topBar.addView(backButton, LayoutParamsFactory.createFrameWithGravity(56, 56, backGravity));

        // Only setup mode gets the trailing top button, whose text and visibility updateTexts sets
        // per stage.
        if (mode == 0) {
            topButton = new TextView(context);
            topButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            topButton.setTextColor(Theme.x0(null, Theme.q6, false));
            topButton.setGravity(Gravity.CENTER);
            topButton.setPadding(AndroidUtilities.L(16), 0, AndroidUtilities.L(16), 0);
            topButton.setBackground(Theme.h0(Theme.x0(null, Theme.i6, false), 2, -1));
            topButton.setOnClickListener(new LockClickHandler(this, 2));
            int topGravity = (LocaleController.a0_3 ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP;
            topBar.addView(topButton, LayoutParamsFactory.createFrameWithGravity(-2, 56, topGravity));
        }

        // With weight 1 the scroll view takes whatever height the top bar, keypad and bottom
        // button leave, and fillViewport stretches the centered column to that height.
        var scrollView = new ScrollView(context);
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        root.addView(scrollView, LayoutParamsFactory.createWeightedLinear(1F, -1, 0));

        var scrollHost = new FrameLayout(context);
        scrollView.addView(scrollHost, new FrameLayout.LayoutParams(-1, -1));

        var centerColumn = new LinearLayout(context);
        centerColumn.setOrientation(LinearLayout.VERTICAL);
        centerColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        scrollHost.addView(centerColumn, LayoutParamsFactory.createFrameWithMargins(-1, -2F, Gravity.CENTER, 0, 8, 0, 16));

        animationView = new mg0(context, 0);
        animationView.f(R.raw.tsv_setup_intro, 100, 100, null);
        animationView.setAutoRepeat(false);
        animationView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // Shown only when the display is taller than wide (q.x less than q.y) and O1 returns
        // false; onMeasure applies the same rule to the measured size.
        animationView.setVisibility(!AndroidUtilities.O1() && AndroidUtilities.q.x < AndroidUtilities.q.y ? VISIBLE : GONE);
        centerColumn.addView(animationView, LayoutParamsFactory.createLinearWithMargins(100, 100, Gravity.CENTER_HORIZONTAL, 0, 0, 0, 12));

        titleView = new TextView(context);
        TextStyleHelper.applyTextSize(titleView, 1, 20.0F);
        titleView.setTextColor(Theme.x0(null, Theme.G6, false));
        titleView.setGravity(Gravity.CENTER);
        subtitleView = c_2.g(centerColumn, titleView, LayoutParamsFactory.createLinearWithMargins(-2, -2, Gravity.CENTER_HORIZONTAL, 24, 0, 24, 0), context);
        subtitleView.setLineSpacing(c_2.d(subtitleView, 1, 15.0F, 17, 2.0F), 1F);
        subtitleView.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        centerColumn.addView(subtitleView, LayoutParamsFactory.createLinearWithMargins(-2, -2, Gravity.CENTER_HORIZONTAL, 24, 8, 24, 0));

        // Mode 2: informational screen with optional continue and secondary buttons
        if (mode == 2) {
            var helpText = rb_2.f(context, 1, 15.0F);
            helpText.setTextColor(Theme.x0(null, Theme.D6, false));
            helpText.setGravity(Gravity.CENTER);
            helpText.setLineSpacing(AndroidUtilities.L(2), 1F);
            helpText.setText(sheetParams.helpText);
            centerColumn.addView(helpText, LayoutParamsFactory.createLinearWithMargins(-2, -2, Gravity.CENTER_HORIZONTAL, 28, 4, 28, 0));

            // The continue and secondary buttons exist only when the options supply tag and
            // caption, so setLoading checks continueButton for null.
            if (sheetParams.tag != null) {
                continueButton = new ActionButton(context, null, true);
                continueButton.setText(sheetParams.tag, false, true);
                continueButton.setOnClickListener(new LockClickHandler(this, 3));
                centerColumn.addView(continueButton, LayoutParamsFactory.createLinearWithMargins(-1, 48, Gravity.CENTER_HORIZONTAL, 24, 28, 24, 0));
            }

            if (sheetParams.caption != null) {
                secondaryButton = new TextView(context);
                secondaryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                // The caption colour depends on sheetParams.cancelable.
                secondaryButton.setTextColor(Theme.x0(null, sheetParams.cancelable ? Theme.p7 : Theme.q6, false));
                secondaryButton.setGravity(Gravity.CENTER);
                secondaryButton.setPadding(AndroidUtilities.L(16), AndroidUtilities.L(10), AndroidUtilities.L(16), AndroidUtilities.L(10));
                secondaryButton.setBackground(Theme.h0(Theme.x0(null, Theme.i6, false), 2, -1));
                secondaryButton.setText(sheetParams.caption);
                secondaryButton.setOnClickListener(new LockClickHandler(this, 4));
                centerColumn.addView(secondaryButton, LayoutParamsFactory.createLinearWithMargins(-2, -2, Gravity.CENTER_HORIZONTAL, 24, 12, 24, 0));
            }
        } else {

            // Dots
            passcodeDots = new PinDotsView(context);
            passcodeDots.setFilledCount(0);
            centerColumn.addView(passcodeDots, LayoutParamsFactory.createLinearWithMargins(-2, 40, Gravity.CENTER_HORIZONTAL, 0, 28, 0, 0));

            // Hidden EditText receives keyboard input
            hiddenInput = new EditText(context);
            // Digits only, and the length filter drops anything past four characters, so a numeric
            // code has at most four digits.
            hiddenInput.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD);
            hiddenInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            // Not focusable and never raises soft input: only keyboardView writes into it, and the
            // 1x1 transparent size keeps it out of sight while still in the tree.
            hiddenInput.setShowSoftInputOnFocus(false);
            hiddenInput.setFocusable(false);
            hiddenInput.setLongClickable(false);
            hiddenInput.setCursorVisible(false);
            hiddenInput.setBackground(null);
            hiddenInput.setAlpha(0F);
            hiddenInput.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            hiddenInput.addTextChangedListener(new LockTextWatcher(this, 0));
            // Added to this frame rather than the column so it takes no space in the visible
            // layout.
            addView(hiddenInput, new LayoutParams(1, 1));

            // Password container
            passwordContainer = new va0(context, null);
            passwordContainer.setText(LocaleController.N0(2131742282, null));
            passwordField = new EditTextBoldCursor(context);
            passwordField.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordField.setTypeface(Typeface.DEFAULT);
            passwordField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            passwordField.setTextColor(Theme.x0(null, Theme.G6, false));
            passwordField.setCursorColor(Theme.x0(null, Theme.l6, false));
            passwordField.setCursorSize(AndroidUtilities.L(20));
            passwordField.setCursorWidth(1.5F);
            passwordField.setBackground(null);
            passwordField.setSingleLine(true);
            passwordField.setMaxLines(1);
            // The Done action goes to the editor action listener set below.
            passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            passwordField.setGravity(LocaleController.a0_3 ? Gravity.RIGHT : Gravity.LEFT);
            int passwordPadding = AndroidUtilities.L(16);
            passwordField.setPadding(passwordPadding, passwordPadding, passwordPadding, passwordPadding);
            passwordField.setOnFocusChangeListener(new FocusChangeListener(this, 6));
            passwordField.setOnEditorActionListener(new EditorActionListener(this, 7));
            passwordField.addTextChangedListener(new LockTextWatcher(this, 1));
            passwordContainer.addView(passwordField, LayoutParamsFactory.createFrame(-2F, -1));
            passwordContainer.e(passwordField);
            centerColumn.addView(passwordContainer, LayoutParamsFactory.createLinearWithMargins(-1, -2, Gravity.CENTER_HORIZONTAL, 32, 24, 32, 0));

            // Mode 1 (unlock): fingerprint icon and optional hint button.
            if (mode == 1) {
                fingerprintIcon = new ImageView(context);
                fingerprintIcon.setScaleType(ImageView.ScaleType.CENTER);
                fingerprintIcon.setImageResource(R.drawable.fingerprint);
                fingerprintIcon.setColorFilter(new PorterDuffColorFilter(Theme.x0(null, Theme.Ci, false), PorterDuff.Mode.SRC_IN));
                fingerprintIcon.setBackground(Theme.h0(Theme.x0(null, Theme.i6, false), 1, -1));
                fingerprintIcon.setContentDescription(LocaleController.N0(2131742302, null));
                fingerprintIcon.setOnClickListener(new LockClickHandler(this, 5));
                fingerprintIcon.setVisibility(GONE);
                centerColumn.addView(fingerprintIcon, LayoutParamsFactory.createLinearWithMargins(56, 56, Gravity.CENTER_HORIZONTAL, 0, 16, 0, 0));
                if (fingerprintIcon != null) {
                    String passcode = sheetParams.passcode;
                    if (passcode != null) {
                        // Status 1 alone makes the icon visible; 2 or 3 block biometrics for the
                        // view's life, and any other value hides the icon without blocking.
                        // Without a passcode the icon stays GONE.
                        int biometricStatus = LockBiometrics.getStatus(passcode);
                        if (biometricStatus == 2 || biometricStatus == 3) {
                            fingerprintBlocked = true;
                        }
                        fingerprintIcon.setVisibility(biometricStatus == 1 && !fingerprintBlocked ? VISIBLE : GONE);
                    }
                }

                if (sheetParams.pendingText != null) {
                    fingerprintHint = new TextView(context);
                    fingerprintHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    fingerprintHint.setTextColor(Theme.x0(null, Theme.q6, false));
                    fingerprintHint.setGravity(Gravity.CENTER);
                    fingerprintHint.setPadding(AndroidUtilities.L(16), AndroidUtilities.L(10), AndroidUtilities.L(16), AndroidUtilities.L(10));
                    fingerprintHint.setBackground(Theme.h0(Theme.x0(null, Theme.i6, false), 2, -1));
                    fingerprintHint.setText(sheetParams.pendingText);
                    fingerprintHint.setOnClickListener(new LockClickHandler(this, 6));
                    centerColumn.addView(fingerprintHint, LayoutParamsFactory.createLinearWithMargins(-2, -2, Gravity.CENTER_HORIZONTAL, 24, 12, 24, 0));
                    // Sets the hint's first visibility from pendingCode, failures so far and any
                    // running lockout.
                    updateHintVisibility();
                }
            }

            // Keyboard
            keyboardView = new qq(context);
            keyboardView.setEditText(hiddenInput);
            root.addView(keyboardView, LayoutParamsFactory.createLinear(-1, 230));

            // Bottom button
            bottomButton = new ActionButton(context, null, true);
            bottomButton.setOnClickListener(new LockClickHandler(this, 1));
            // The keypad and bottom button are added to root below the scroll view, so they stay
            // fixed at the bottom while the column scrolls.
            root.addView(bottomButton, LayoutParamsFactory.createLinearMargined(16F, 8F, 16F, 16F, -1, 48));
        }

        // Fill in the texts first, then switch between the numeric and password widgets without
        // requesting focus; focus waits until onShown.
        updateTexts();
        updateVisibility(false);
    } public final void onShown() {
        // Ignored once the view has left the window; otherwise starts the animation and moves
        // focus to the active entry widget.
        if (detached) {
            return;
        }
        animationView.d();
        updateVisibility(true);
        // For numeric unlock with a visible fingerprint icon, LockViewTask 4 is posted with a 250
        // ms delay; fingerprintPending keeps later calls from posting it again.
        if (params.mode == 1 && params.numeric && !fingerprintPending && fingerprintIcon != null && fingerprintIcon.getVisibility() == View.VISIBLE) {
            fingerprintPending = true;
            AndroidUtilities.f3(new LockViewTask(this, 4), 250);
        }
    } public final void onCheckResult(int result, String password, rw0 reserve) {
        // Result 1 clears the throttle failures for pinSource. Any other result except 2 rolls
        // back what processInput recorded, but only when a reserve is given.
        if (result == 1) {
            LockThrottle.resetFailures(params.pinSource);
        } else if (result != 2 && reserve != null) {
            // Roll back the recorded attempt: restore each key whose value is still the one written before the check.
            synchronized (LockThrottle.lockMonitor) {
                var prefs = LockThrottle.throttlePrefs();
                var editor = prefs.edit();
                boolean dirty = false;
                // reserve holds three parallel String arrays: b supplies the keys, d_2 the values
                // expected now, and c the values to restore. Example: a key that was null before
                // and holds X after the attempt is removed if it still holds X; if a later attempt
                // already replaced X, the key is left alone, so the newer failure is kept.
                for (int i = 0; i < ((String[]) reserve.b).length; i++) {
                    String expectedPost = ((String[]) reserve.d_2)[i];
                    String current = prefs.getString(((String[]) reserve.b)[i], null);
                    if (TextUtils.equals(current, expectedPost)) {
                        var preStr = ((String[]) reserve.c)[i];
                        if (preStr == null) {
                            editor.remove(((String[]) reserve.b)[i]);
                        } else {
                            editor.putString(((String[]) reserve.b)[i], preStr);
                        }
                        dirty = true;
                    }
                }
                // commit writes synchronously while the monitor is still held, so a concurrent
                // processInput snapshot sees either none or all of the restore.
                if (dirty) editor.commit();
            }
        }
        // Screen updates go ahead if the view is attached or, when detached, if the host dialog is
        // still showing; otherwise only the throttle work above has happened.
        boolean lifecycleAlive = !detached || host.isShowing();

        if (!lifecycleAlive) {
            return;
        }

        // Loading ends before any branch, so the keypad and field accept input again.
        setLoading(false);
        // The branches follow AccountStatusMapper's ordinal for the result, not the raw result
        // value.
        switch (AccountStatusMapper.ordinal(result)) {
            case 0 -> {
                clearInput();
                var vc = params.validationListener;
                if (vc != null) {
                    // The listener gets the host, the entered password and whether biometrics are
                    // blocked.
                    vc.onValidated(host, password, false, fingerprintBlocked);
                }
            }
            case 1 -> {
                // Each counted failure is checked by animateHint, which brings the hint forward
                // once failCount reaches 4.
                failCount++;
                clearInput();
                animateHint(false);
                showStatus(LocaleController.N0(passcodeType == 0 ? 2131742272 : 2131742271, null));
            }
            case 2 -> {
                clearInput();
                // Without a cancel action this branch falls back to the same message as the
                // default branch.
                var cc = params.cancelAction;
                if (cc != null) {
                    cc.handle(host);
                } else {
                    showStatus(LocaleController.N0(2131742291, null));
                }
            }
            default -> {
                clearInput();
                showStatus(LocaleController.N0(2131742291, null));
            }
        }
    } public final void animateHint(boolean immediate) {
        // Shows and pulses the hint when failures reach 4, when immediate is true (processInput
        // passes true during a lockout), or while a lockout is still running. Example: a third
        // failure with no lockout does nothing; the fourth sets hintShown.
        if (fingerprintHint == null) return;
        if (failCount >= 4 || immediate || LockThrottle.secondsRemaining(params.pinSource) > 0) {
            boolean wasHidden = fingerprintHint.getVisibility() != View.VISIBLE;
            // hintShown is not cleared here, so the hint stays visible after the lockout ends.
            hintShown = true;
            updateHintVisibility();
            // Pulse the hint when it first appears or when no pending code is set
            if (wasHidden || params.pendingCode == 0) {
                // LockViewTask 3 runs when the 150 ms scale-up finishes.
                fingerprintHint.animate().scaleX(1.12f).scaleY(1.12f).setDuration(150).withEndAction(new LockViewTask(this, 3)).start();
            }
        }
    } public final void setLoading(boolean on) {
        // Unbinding the keypad from hiddenInput and disabling the field stops new input while a
        // check runs; passing false restores both and full keypad opacity.
        loading = on;
        if (keyboardView != null) {
            keyboardView.setEditText(on ? null : hiddenInput);
            keyboardView.setAlpha(on ? 0.6f : 1f);
        }
        if (passwordField != null) {
            passwordField.setEnabled(!on);
        }
        if (bottomButton != null) {
            bottomButton.setLoading(on);
        }
        if (continueButton != null) {
            continueButton.setLoading(on);
        }
    } public final void showStatus(CharSequence message) {
        // Stores the message so updateTexts shows it in the error colour in place of the subtitle.
        statusMessage = message;
        updateTexts();
        View vibTarget;
        // D3 gets the entry widget in use: the dots for numeric codes, otherwise the password
        // container, and the title in mode 2, where neither exists.
        if (passcodeType == 0 && passcodeDots != null) {
            vibTarget = passcodeDots;
        } else if (passwordContainer != null) {
            vibTarget = passwordContainer;
        } else {
            vibTarget = titleView;
        }
        AndroidUtilities.D3(8.0F, vibTarget, null);
        // A null message is not announced.
        if (message != null) {
            subtitleView.announceForAccessibility(message);
        }
    } public final void showResetDialog() {
        // Does nothing while loading, without a stored passcode, or once biometrics are blocked.
        if (loading || params.passcode == null || fingerprintBlocked) return;
        // The prompt's top text is errorText when given, otherwise the title currently shown.
        CharSequence topError = params.errorText != null ? params.errorText : titleView.getText();
        LockBiometrics.showPrompt(host.activity, params.passcode, topError, params.footerText, LocaleController.N0(2131742273, null), new p_2(this, 21));
    } public final void updateTexts() {
        // Rebuilds the title, subtitle and button labels from mode, stage, type and hint state;
        // must run again after any of these change.
        int mode = params.mode;
        // Mode 2 shows only the caller's title and message.
        if (mode == 2) {
            titleView.setText(params.title);
            subtitleView.setVisibility(!TextUtils.isEmpty(params.message) ? View.VISIBLE : View.GONE);
            subtitleView.setText(params.message);
            subtitleView.setTextColor(Theme.x0(null, Theme.D6, false));
            return;
        }
        boolean isNumber = passcodeType == 0;
        CharSequence title;
        CharSequence subtitle;
        // In setup, stage 0 uses the caller's title and hint with localized fallbacks by type,
        // while stage 1 always uses fixed confirmation strings.
        if (mode == 0) {
            if (stage == 0) {
                if (isNumber) {
                    title = params.title;
                    if (title == null) {
                        title = LocaleController.N0(2131742276, null);
                    }
                } else {
                    title = params.title;
                    if (title == null) {
                        title = LocaleController.N0(2131742278, null);
                    }
                }
                subtitle = params.hint;
                if (subtitle == null) {
                    subtitle = LocaleController.N0(isNumber ? 2131742275 : 2131742277, null);
                }
            } else {
                title = LocaleController.N0(isNumber ? 2131742287 : 2131742289, null);
                subtitle = LocaleController.N0(isNumber ? 2131742286 : 2131742288, null);
            }
            if (topButton != null) {
                topButton.setText(LocaleController.N0(isNumber ? 2131747652 : 2131747653, null));
                // INVISIBLE rather than GONE keeps the top bar layout unchanged in stage 1.
                topButton.setVisibility(stage == 0 ? VISIBLE : INVISIBLE);
            }
            if (bottomButton != null) {
                bottomButton.setText(LocaleController.N0(stage == 0 ? 2131748249 : 2131751355, null), false, true);
            }
        } else {
            // Unlock mode: fingerprintBlocked overrides params.message first; hintShown overrides
            // it only when the hint view exists.
            var rawTitle = params.title;
            title = rawTitle != null ? rawTitle : LocaleController.N0(isNumber ? 2131742284 : 2131742285, null);
            subtitle = params.message;
            if (fingerprintBlocked) {
                subtitle = LocaleController.N0(2131742300, null);
            } else if (hintShown && fingerprintHint != null) {
                subtitle = LocaleController.N0(2131742279, null);
            }
            if (bottomButton != null) {
                bottomButton.setText(LocaleController.N0(2131751355, null), false, true);
            }
        }
        titleView.setText(title);
        // A pending statusMessage wins over the computed subtitle and is always visible in the
        // error colour.
        if (statusMessage != null) {
            subtitleView.setText(statusMessage);
            subtitleView.setTextColor(Theme.x0(null, Theme.p7, false));
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setText(subtitle);
            subtitleView.setTextColor(Theme.x0(null, Theme.D6, false));
            // An empty subtitle collapses the view instead of leaving a blank line.
            subtitleView.setVisibility(!TextUtils.isEmpty(subtitle) ? View.VISIBLE : View.GONE);
        }
    } public final void updateHintVisibility() {
        // Example: with pendingCode 0 the hint is always visible; with a nonzero pendingCode it
        // appears after four failures, during a lockout, or once animateHint has run.
        if (fingerprintHint == null) return;
        // Hidden while a pending code is set, the hint was not triggered, fewer than 4 failures and no lockout.
        boolean hide = params.pendingCode != 0 && !hintShown && failCount < 4 && LockThrottle.secondsRemaining(params.pinSource) <= 0;
        fingerprintHint.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
    /**
     * Clears detached when the view is attached again, so a reused view accepts input.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }
    /**
     * detached makes onShown and processInput return early, and makes onCheckResult skip screen
     * updates unless the host is still showing.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }
    /**
     * Adjusts children from the measured size before measuring them: when wider than tall, the
     * animation is hidden and the keypad shrinks.
     */
    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        // Sizes of zero skip the adjustments and go straight to the normal measure.
        if (width > 0 && height > 0) {
            boolean compact = width > height;
            boolean hideAnimation = compact || AndroidUtilities.O1();
            int animationVisibility = hideAnimation ? GONE : VISIBLE;
            if (animationView.getVisibility() != animationVisibility) {
                animationView.setVisibility(animationVisibility);
            }
            if (keyboardView != null && keyboardView.getLayoutParams() != null) {
                int keyboardHeight = AndroidUtilities.L(230);
                if (compact) {
                    // Example: for a landscape view 1000 pixels tall the candidate is 1000 * 2 / 5
                    // = 400, which is then held at no less than L(132) and no more than L(230).
                    keyboardHeight = Math.max(AndroidUtilities.L(132), Math.min(keyboardHeight, height * 2 / 5));
                }
                if (keyboardView.getLayoutParams().height != keyboardHeight) {
                    // The existing params are changed in place before super.onMeasure, so the new
                    // height is used in this same pass.
                    keyboardView.getLayoutParams().height = keyboardHeight;
                }
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }
    /**
     * Empties both entry widgets; the dots are reset together with hiddenInput because both exist
     * on the numeric path.
     */
    public final void clearInput() {
        if (hiddenInput != null) {
            hiddenInput.setText("");
            hiddenInput.setSelection(0);
            passcodeDots.setFilledCount(0);
        }
        if (passwordField != null) {
            passwordField.setText("");
        }
    }
    /**
     * Switches between the numeric and password widgets by passcodeType; mode 2 and a view without
     * dots return early.
     */
    public final void updateVisibility(boolean focusField) {
        if (params.mode == 2) {
            return;
        }
        if (passcodeDots == null) {
            return;
        }
        boolean isNumber = passcodeType == 0;
        passcodeDots.setVisibility(isNumber ? VISIBLE : GONE);
        keyboardView.setVisibility(isNumber ? VISIBLE : GONE);
        passwordContainer.setVisibility(isNumber ? GONE : VISIBLE);
        bottomButton.setVisibility(isNumber ? GONE : VISIBLE);
        Window window = host.getWindow();
        if (window != null) {
            // The system keyboard stays hidden for numeric codes, which use keyboardView, and is
            // shown for passwords; ADJUST_RESIZE lets the layout shrink above it.
            window.setSoftInputMode((isNumber ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN : WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // For numeric codes the password field is passed to v1 and loses focus; for passwords it
        // takes focus, and LockViewTask 2 runs 150 ms later.
        if (focusField) {
            if (isNumber) {
                AndroidUtilities.v1(passwordField);
                passwordField.clearFocus();
            } else {
                passwordField.requestFocus();
                AndroidUtilities.f3(new LockViewTask(this, 2), 150);
            }
        }
    }
    /**
     * Handles one finished entry; ignored while a check is loading or the view is detached.
     */
    public final void processInput(String input) {
        if (loading || detached) {
            return;
        }

        int mode = this.params.mode;
        if (mode == 0) {
            // normalizeCredential returns null when the input is not acceptable for this type and
            // params.inputType; otherwise its result, not the raw input, is stored and compared.
            String validate = LockThrottle.normalizeCredential(passcodeType, this.params.inputType, input);
            if (validate == null) {
                clearInput();
                // A password with whitespace gets its own message when the input type forbids it
                if (passcodeType == 1 && input != null) {
                    for (int i = 0; i < input.length(); i++) {
                        if (Character.isWhitespace(input.charAt(i))) {
                            if (this.params.inputType == 1) {
                                showStatus(LocaleController.N0(2131742281, null));
                                return;
                            }
                            break;
                        }
                    }
                }
                // Any other invalid input gets the generic message for its type.
                showStatus(LocaleController.N0(passcodeType != 1 ? 2131742275 : 2131742283, null));
                return;
            }

            // Example: entering 1234 at stage 0 stores it and moves to stage 1; entering 1234
            // again calls callback.onEntered, while 1243 returns to stage 0 with a mismatch
            // message and both entries discarded.
            if (stage == 0) {
                firstPassword = validate;
                stage = 1;
                statusMessage = null;
                clearInput();
                updateTexts();
                if (passcodeType == 1) {
                    passwordField.requestFocus();
                }
            } else if (validate.equals(firstPassword)) {
                firstPassword = null;
                var cb = this.params.callback;
                if (cb != null) {
                    cb.onEntered(host, validate, passcodeType);
                }
            } else {
                stage = 0;
                firstPassword = null;
                clearInput();
                showStatus(LocaleController.N0(passcodeType == 0 ? 2131742290 : 2131742280, null));
            }
        } else if (mode == 1) {
            // An empty or all-whitespace password is rejected before any throttle work, so it
            // costs no attempt.
            if (passcodeType == 1 && TextUtils.isEmpty(input.trim())) {
                showStatus(LocaleController.N0(2131742283, null));
                return;
            }

            // A running lockout stops the check before normalization; the message carries the
            // seconds left, and the hint is forced visible.
            int remaining = LockThrottle.secondsRemaining(this.params.pinSource);
            if (remaining > 0) {
                clearInput();
                animateHint(true);
                showStatus(LocaleController.a0(null, null, 2131742274, remaining));
                return;
            }

            String validate = LockThrottle.normalizeCredential(passcodeType, this.params.inputType, input);
            if (validate == null) {
                // Invalid input still counts as a failure; onCheckResult gets result 2 and no
                // reserve, so nothing is rolled back.
                LockThrottle.registerFailure(this.params.pinSource);
                onCheckResult(2, null, null);
                return;
            }
            // Loading is set before the attempt is recorded, so no second entry can start while
            // this one is pending.
            setLoading(true);
            var scope = this.params.pinSource;
            rw0 bumpRecords;
            // Record the attempt up front, remembering the values before and after so it can be rolled back
            synchronized (LockThrottle.lockMonitor) {
                SharedPreferences prefs = LockThrottle.throttlePrefs();
                int kind = scope.id;
                String[] bumpKeys;
                // Scope ids 0 and 1 also bump the shared t.global key; other ids touch only their
                // own key.
                if (kind != 0 && kind != 1) {
                    bumpKeys = new String[]{scope.prefKey};
                } else {
                    bumpKeys = new String[]{scope.prefKey, "t.global"};
                }
                // Values are read before and after registerFailure inside the same monitor, so the
                // snapshot matches exactly what this attempt wrote.
                var preKeys = new String[bumpKeys.length];
                for (int i = 0; i < bumpKeys.length; i++) {
                    preKeys[i] = prefs.getString(bumpKeys[i], null);
                }
                LockThrottle.registerFailure(scope);
                var postKeys = new String[bumpKeys.length];
                for (int i = 0; i < bumpKeys.length; i++) {
                    postKeys[i] = prefs.getString(bumpKeys[i], null);
                }
                // rw0 is built from the keys, the earlier values and the later values, in that
                // order.
                bumpRecords = new rw0(bumpKeys, preKeys, postKeys, 18);
            }
            var vc = this.params.validator;
            // The validator, normalized credential and record go to q41, which is posted to
            // PasscodeDialog's crypto queue rather than run here.
            PasscodeDialog.postToCryptoQueue(new q41(this, vc, validate, bumpRecords, 6));
        }
    }

    /**
     * Entry point for the password field: ignored for numeric codes, while loading, or without a
     * field; a null Editable is sent as an empty string, which mode 1 then rejects.
     */
    public final void submitInput() {
        if (loading || passwordField == null || passcodeType != 1) {
            return;
        }
        Editable text = passwordField.getText();
        processInput(text != null ? text.toString() : "");
    }

}
