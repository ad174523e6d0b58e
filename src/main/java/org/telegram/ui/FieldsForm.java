package org.telegram.ui;

/** Receives the texts of a filled FieldsActivity, in field order. */
public interface FieldsForm {
    void onFieldsSubmitted(String[] values);
}
