package app.text;

/** An editor whose changes can be grouped into one edit. */
public interface BatchEditor {
    void beginBatchEdit();

    void endBatchEdit();
}
