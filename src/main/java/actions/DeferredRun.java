package actions;

/** An action kept until a dialog's button confirms it. */
public class DeferredRun implements Runnable {
    public final Runnable action;

    public DeferredRun(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
    }
}
