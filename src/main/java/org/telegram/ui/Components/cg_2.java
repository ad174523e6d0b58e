package org.telegram.ui.Components;

/** {@link AttachAction} under its short name. */
public class cg_2 extends AttachAction {
    public cg_2(int id, Object... args) {
        super(id, args);
    }
}
