/*
 * Callback contract deciding whether a list may be inserted or written.
 */
package app.tasks4;

import java.util.List;

public interface ListValidator {
    boolean acceptsInsert(List list);

    boolean acceptsWrite(List list);
}
