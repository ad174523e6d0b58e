package stories;

/** An action of the recorder's panel (f2), which closes it. */
public class PanelAction {
    public final Recorder owner;

    public PanelAction(Recorder owner) {
        this.owner = owner;
    }
}
