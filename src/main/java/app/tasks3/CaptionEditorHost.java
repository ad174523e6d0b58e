package app.tasks3;

/** Holds a caption editor. */
public class CaptionEditorHost {
    public CaptionEditor captionEditor;
}
