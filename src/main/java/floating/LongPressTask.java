package floating;

/** Posted when a press on the floating panel starts: run, the press has become a long press. */
public class LongPressTask implements Runnable {
    public final FloatingPanel panel;

    public LongPressTask(FloatingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.longPressed = true;
        panel.view.performHapticFeedback(0);
    }
}
