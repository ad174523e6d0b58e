/*
 * Immutable bundle of a raw entries list, a label and the Operation it is tied to.
 */
package app.tasks4;

import java.util.List;

public final class ResultGroup {
    public final Operation source;
    public final List entries;
    public final String label;

    public  ResultGroup( Operation operation, List list, String str) {
        this.source = operation;
        this.entries = list;
        this.label = str;
    }
}
