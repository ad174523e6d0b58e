package app.cyrimex;

/** Told of an action picked for a block of the page editor. */
public interface EditorDelegate {
    void onBlockAction(PageBlock block, int action);
}
