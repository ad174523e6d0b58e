package org.telegram.ui.Components;

import app.cyrimex.EditableText;

/** Told when a page field takes the focus, so that its page makes it the field being edited. */
public interface TextEditDelegate {
    void bindItem(EditableText field);
}
