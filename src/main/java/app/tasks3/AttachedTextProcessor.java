package app.tasks3;

/** The media editor's playback as part of a screen. */
public class AttachedTextProcessor extends TextProcessor {
    public final EditorScreen owner;

    public AttachedTextProcessor(EditorScreen owner) {
        this.owner = owner;
    }
}
