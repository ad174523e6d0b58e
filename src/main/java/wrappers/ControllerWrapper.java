package wrappers;

/** Holds a screen part's controller (a {@link controllers.ViewController}) for listeners that outlive it. */
public class ControllerWrapper {
    public Object controller;

    public ControllerWrapper(Object controller) {
        this.controller = controller;
    }
}
