package app.cyrimex;

/** The one that owns a page's rows and takes the blocks they hand on. */
public interface EditorOwner {
}
