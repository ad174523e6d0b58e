/*
 * Wraps a string key and bases equality and hashing on that string, so the wrapper works as a map
 * or set key.
 */
package app.tasks4;

public final class WireKey {
	public final String value;

	public WireKey(String value) {
		this.value = value;
	}

	@Override
	public final boolean equals(Object other) {
		return other instanceof WireKey && ((WireKey) other).value.equals(value);
	}

	@Override
	public final int hashCode() {
		return value.hashCode();
	}
}
