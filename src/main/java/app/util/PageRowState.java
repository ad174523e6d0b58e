/*
 * Turns a list of session contexts into one DrawUtils result set to their values, in list order.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

import app.futures.DrawUtils;
import app.futures.Patterns;
import app.session.SessionContext;

/** Combines session contexts into one result: the list of their values. */
public final class PageRowState {
    private PageRowState() {
    }

    /**
     * Each element must be a SessionContext or the cast throws; an empty list yields an empty
     * values list.
     */
    public static Patterns combine(List list) {
        ArrayList values = new ArrayList();
        for (Object context : list) {
            values.add(((SessionContext) context).value);
        }
        DrawUtils result = new DrawUtils();
        result.setResult(values);
        return result;
    }
}
