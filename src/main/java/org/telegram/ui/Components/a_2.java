package org.telegram.ui.Components;

/** An action of a send box's menu (short name); kind picks it. Kind 4: send without sound. */
public final class a_2 implements Runnable {
    public final d0_2 view;
    public final int kind;

    public a_2(d0_2 view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            view.send(false, 0);
        }
    }
}
