/*
 * Mutable holder of three untyped slots plus an insertion-ordered raw map.
 */
package app.consent;

import java.util.LinkedHashMap;

public final class ConnectionSlots {
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public final LinkedHashMap entries = new LinkedHashMap();
}
