package app.cyrimex;

/** Handles the actions of a block's menu in the editor. */
public class BlockActionHandler {
    public final PageEditor editor;

    public BlockActionHandler(PageEditor editor) {
        this.editor = editor;
    }
}
