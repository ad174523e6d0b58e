package app.cyrimex;

/** What a page row reports its edits to (EditorHost). */
public interface RowCallback {
}
