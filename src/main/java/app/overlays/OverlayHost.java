package app.overlays;

/** Shows overlays; its animation controller ends their animations. */
public class OverlayHost {
    /** Runs the overlay animations. */
    public static class AnimationController {
        public boolean running;

        public void finish() {
            running = false;
        }
    }

    public final AnimationController animationController = new AnimationController();
}
