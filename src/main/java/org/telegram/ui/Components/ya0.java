package org.telegram.ui.Components;

/** The progress ticker of a video controller: each run reads the player's position into it. */
public class ya0 implements Runnable {
    public final th0 controller;

    public ya0(th0 controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.n != null) {
            controller.progress = controller.n.S();
        }
    }
}
