package license.verify;

import java.util.HashMap;
import java.util.Map;

/**
 * A pair of values. As a trusted key set, first maps kid to key text and second caches the
 * parsed keys; as an app policy's version set, first is the required and second the recommended
 * version.
 */
public final class KeySet {

	public final Object first;
	public final Object second;

	public KeySet(Object first, Object second) {
		this.first = first;
		this.second = second;
	}

	public KeySet(Map keys) {
		this(keys, new HashMap());
	}

	/** A recording host: first is the indicator that owns the session, second its recorder delegate. */
	public KeySet(Object first, Object second, boolean flag, int kind) {
		this(first, second);
	}
}
