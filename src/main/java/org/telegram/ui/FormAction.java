package org.telegram.ui;

/** An action on a passport form's value; kind says which. */
public final class FormAction {
    public final PassportFormActivity form;
    public final int kind;

    public FormAction(PassportFormActivity form, int kind) {
        this.form = form;
        this.kind = kind;
    }
}
