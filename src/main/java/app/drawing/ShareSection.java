/*
 * One group of documents in the share list; offset is its first flattened position, assigned after
 * construction.
 */
package app.drawing;

import java.util.ArrayList;

public final class ShareSection {
    public final ArrayList documents;
    public final int kind;
    public int offset;
    public final String title;

    public ShareSection(int kind, String title, ArrayList items) {
        this.kind = kind;
        this.title = title;
        documents = items;
    }
}
