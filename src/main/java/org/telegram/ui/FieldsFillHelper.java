package org.telegram.ui;

import app.holder.SharedHolder;

/** Sends what a FieldsActivity holds once all its fields are filled. */
public class FieldsFillHelper {
    public final FieldsActivity activity;

    public FieldsFillHelper(FieldsActivity activity) {
        this.activity = activity;
    }

    /** The form gets the field texts, then the holder submits its own text; nothing while a field is empty. */
    public void submit(FieldsForm form, SharedHolder holder) {
        if (!activity.complete) {
            return;
        }
        String[] values = new String[activity.fields.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = activity.fields[i].getText().toString();
        }
        form.onFieldsSubmitted(values);
        if (holder != null) {
            holder.submitText();
        }
    }
}
