/*
 * Holds entries in a LinkedHashMap, which iterates them in insertion order.
 */
package app.tasks4;

import java.util.LinkedHashMap;

public final class OrderedRegistry {
	public final LinkedHashMap entries = new LinkedHashMap();
}
