package app.pages;

/** A cell of a page that redraws its content on update once marked as needing it. */
public abstract class PageCell {
    public boolean needsUpdate;

    /** Brings the content up to date when it is marked, and clears the mark. */
    public void update() {
        if (needsUpdate) {
            needsUpdate = false;
            onUpdate();
        }
    }

    protected abstract void onUpdate();
}
