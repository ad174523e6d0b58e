/*
 * A Policy that also carries two KeySet values; sameKeySets compares two such values, reading
 * first and second of each as Version objects.
 */
package license.verify;

public final class AppPolicy extends Policy {

	public final KeySet secondaryKeys;
	// first = minimum supported version, second = recommended version.
	public final KeySet primaryKeys;

	public AppPolicy(String source, long issuedAt, long expiresAt, long validBeforeSelector, KeySet secondaryKeys, KeySet primaryKeys) {
		super(source, issuedAt, expiresAt, validBeforeSelector);
		this.secondaryKeys = secondaryKeys;
		this.primaryKeys = primaryKeys;
	}

	/**
	 * Two nulls are equal and a single null is not. Otherwise the numeric parts and the original
	 * text must both match, so 1.2 against 1.2.0 compares equal by parts but still returns false.
	 */
	public static boolean sameKeySets(KeySet a, KeySet b) {
		if (a == null) {
			return b == null;
		}
		Version aRecommended = (Version) a.second;
		Version aRequired = (Version) a.first;
		if (b == null) {
			return false;
		}
		Version bRecommended = (Version) b.second;
		Version bRequired = (Version) b.first;
		return aRequired.compareParts(bRequired) == 0 && aRecommended.compareParts(bRecommended) == 0 && aRequired.toString().equals(bRequired.toString()) && aRecommended.toString().equals(bRecommended.toString());
	}

}
