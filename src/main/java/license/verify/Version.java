/*
 * Parses dotted numeric version strings into four int components and orders them component by
 * component, keeping the original text, which AppPolicy.sameKeySets also compares.
 */
package license.verify;

import java.util.regex.Pattern;

public final class Version implements Comparable {

	/**
	 * Two to four components of one to five digits each, so parseInt never overflows (99999 at
	 * most) and the four-slot parts array always has room.
	 */
	public final static Pattern VERSION_PATTERN = Pattern.compile("^[0-9]{1,5}(\\.[0-9]{1,5}){1,3}$");

	public final String text;
	// Four dot-separated components, missing ones zero.
	public final int[] parts;

	public Version(String text, int[] parts) {
		this.text = text;
		this.parts = parts;
	}

	public static Version parse(String version) {
		if (version == null || !VERSION_PATTERN.matcher(version).matches()) {
			return null;
		}
		String[] split = version.split("\\.");
		int[] parts = new int[4];
		for (int i = 0; i < split.length; i++) {
			parts[i] = Integer.parseInt(split[i]);
		}
		return new Version(version, parts);
	}

	/**
	 * Components are compared in order: 1.10 is above 1.9 because 10 > 9, and 1.2 equals 1.2.0
	 * since missing parts are zero.
	 */
	public int compareParts(Version o) {
		for (int i = 0; i < 4; i++) {
			if (parts[i] != o.parts[i]) {
				return parts[i] < o.parts[i] ? -1 : 1;
			}
		}
		return 0;
	}

	@Override
	public int compareTo(Object object) {
		// Any argument that is not a Version throws ClassCastException.
		return compareParts((Version) object);
	}

	@Override
	public String toString() {
		return text;
	}
}
