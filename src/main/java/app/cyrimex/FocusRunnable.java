package app.cyrimex;

/** The field takes the focus again (kind 2), and the keyboard comes up for it. */
public final class FocusRunnable implements Runnable {
    public final EditableText field;
    public final int kind;

    public FocusRunnable(EditableText field, int kind) {
        this.field = field;
        this.kind = kind;
    }

    @Override
    public void run() {
        field.requestEditFocus();
        org.telegram.messenger.AndroidUtilities.showKeyboard(field);
    }
}
