package org.telegram.ui.Wallet;

/**
 * A step of the wallet home, run later; kind picks it. 1: a sent NFT's transfer is called off (its
 * task is marked cancelled and a started emulation stopped). 8: the home pager's
 * touch state is cleared (no finger down, no drag, no snap pending).
 */
public final class ValueProvider implements Runnable {
    public final Object target;
    public final int kind;

    public ValueProvider(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                SendNftTask task = (SendNftTask) target;
                Runnable cancel;
                synchronized (task) {
                    task.cancelled = true;
                    cancel = task.cancelHandle;
                    task.cancelHandle = null;
                }
                if (cancel != null) {
                    cancel.run();
                }
                break;
            }
            case 8:
                ((PagerFlingListener) target).reset();
                break;
            default:
                break;
        }
    }
}
