package org.telegram.ui;

/** Told a passport form's edit result; kind says which. */
public final class FormCallback {
    public final PassportFormActivity form;
    public final int kind;

    public FormCallback(PassportFormActivity form, int kind) {
        this.form = form;
        this.kind = kind;
    }
}
