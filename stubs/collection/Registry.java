/*
 * Stand-in for Play services' listener map (not served on Maven Central): registrations by
 * listener key; callers lock it around a lookup and its update.
 */
package collection;

import java.util.HashMap;

public final class Registry extends HashMap<Object, Object> {
}
