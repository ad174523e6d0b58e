package app.dispatch;

import app.dispatch2.JoinRequestsList;

import org.telegram.ui.Cells.e5_2;

/**
 * A tap's follow-up, chosen by kind; target and arg depend on the kind. Kind 9 opens the preview
 * of the join request in the tapped row. Kinds used elsewhere (14, 19, 24-26) are written with the
 * parts that post them.
 */
public final class ClickRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public ClickRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9: {
                JoinRequestsList list = (JoinRequestsList) target;
                list.selectedImporter = ((e5_2) arg).getImporter();
                list.importerListener.prepare();
                list.importerListener.setActive(true);
                return;
            }
        }
    }
}
