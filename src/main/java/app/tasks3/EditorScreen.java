package app.tasks3;

/** The screen that hosts the media editor: its paint layer, round-video player, top bar and edits. */
public class EditorScreen {
    public PaintView paintView;
    public TextProcessor roundProcessor;
    public EnterTopView topView;
    public MediaEditInfo editInfo;
}
