/*
 * Holds the settings for one passcode page. mode is fixed at construction, and every other field
 * is a public field that callers fill in. newCallbackOptions builds a mode 0 page that reports
 * through a PasscodeCallback, while newValidatedOptions builds a mode 1 page with a checker, a
 * LockScope and a ValidationCallback; both put their int argument into style.
 */
package app.passcode;

public final class PasscodeOptions {

    /**
     * PasscodeDialog turns off hardware digit handling for pages whose mode is 2.
     */
    public final int mode;
    public CharSequence title;
    public CharSequence subtitle;
    public CharSequence caption;
    public CharSequence helpText;
    public CharSequence pendingText;
    public CharSequence errorText;
    public CharSequence message;
    public CharSequence footerText;
    public CharSequence hint;
    /**
     * PasscodeDialog.onFinish reads this only from the bottom page's options.
     */
    public LockCallback dismissListener;
    public LockCallback cancelAction;
    public LockCallback forgotAction;
    public LockCallback secondaryAction;
    public LockCallback pendingAction;
    public PasscodeCallback callback;
    public ValidationCallback validationListener;
    public LockScope pinSource;
    public PasscodeChecker validator;
    public String tag;
    public String key;
    public String passcode;
    public boolean numeric;
    public boolean cancelable;
    public int style = 0;
    public int inputType = 0;
    public int pendingCode = 0;

    public PasscodeOptions(int mode) {
        this.mode = mode;
    }

    public static PasscodeOptions newCallbackOptions(int mode, PasscodeCallback callback) {
        // The mode argument goes into style; mode itself is always 0 here.
        PasscodeOptions options = new PasscodeOptions(0);
        options.style = mode;
        options.callback = callback;
        return options;
    }

    public static PasscodeOptions newValidatedOptions(int mode, LockScope type, PasscodeChecker validator, ValidationCallback listener) {
        // The mode argument goes into style; mode itself is always 1 here.
        PasscodeOptions options = new PasscodeOptions(1);
        options.style = mode;
        options.pinSource = type;
        options.validator = validator;
        options.validationListener = listener;
        return options;
    }

    /**
     * Sets the text, the page code and the action together, storing page in pendingCode.
     */
    public void setPendingAction(String text, int page, LockCallback action) {
        pendingText = text;
        pendingCode = page;
        pendingAction = action;
    }
}
