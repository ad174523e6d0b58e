/*
 * Verifies compact ES256 JSON Web Tokens against a KeySet whose first is a map from key id to
 * encoded public key and whose second is a HashMap cache of parsed PublicKey objects. verifyJwt
 * splits the token, decodes each part with Base64Decoder.decodeUrl and parses header and payload
 * with parseJsonObject. It then checks the header, resolves the key through the cache and
 * parsePublicKey, and rebuilds a DER signature with toDerInteger before calling the platform
 * verifier. logSlotState is separate: it gathers per-account state into one text line.
 */
package license.verify;

import app.notify.NotificationObserver;

import app.consent.ConsentManager;
import features.TaskAccess;

import app.autolink.PaywallConfig;
import app.autolink.ProAccount;

import app.migration.MigrationRegistry;

import app.holder.SharedHolder;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import app.tasks4.ProtocolStrings;
import app.tasks4.TaskSyncHelper;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.telegram.messenger.k2_2;
import org.telegram.messenger.q00;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.q7_2;

public abstract class JwtVerifier {

	public static boolean debugEnabled;

	public final static NotificationObserver cache = new NotificationObserver(6);

	public static void logSlotState(int currentAccount, String event) {
		// Runs only while k2_2.a is true and for account indices 0 to 3; any Throwable inside is
		// swallowed, so the caller is never interrupted.
		if (!k2_2.a || currentAccount < 0 || currentAccount >= 4) {
			return;
		}
		try {
			UserConfig ai = q00.i(currentAccount);
			if (!ai.p()) {
				return;
			}
			PaywallConfig st = ProAccount.forAccount(currentAccount).getAccessStatus();
			String proState;
			// Codes 1 to 7 map to names, and any other value prints as "null"; the task state
			// below is handled the same way.
			switch (st.state) {
				case 1:
					proState = "FREE";
					break;
				case 2:
					proState = "UNCONFIGURED";
					break;
				case 3:
					proState = "LOCAL_TRIAL";
					break;
				case 4:
					proState = "ACTIVE";
					break;
				case 5:
					proState = "EXPIRED";
					break;
				case 6:
					proState = "RECONNECT";
					break;
				case 7:
					proState = "LINK_REQUIRED";
					break;
				default:
					proState = "null";
					break;
			}
			String prefix = "zg-backend " + event + ": slot=" + currentAccount
					+ " pro=" + proState
					+ " linked=" + st.linked
					+ " configured=" + st.configured
					+ " consent=" + ConsentManager.getState(ai.e()).effectiveStatus()
					+ " tasksMayRun=" + TaskAccess.canSync(currentAccount)
					+ " tasks=";
			String taskState;
			switch (TaskSyncHelper.checkAccountState(currentAccount)) {
				case 1:
					taskState = "ALLOWED";
					break;
				case 2:
					taskState = "WAITING";
					break;
				case 3:
					taskState = "FORBIDDEN";
					break;
				default:
					taskState = "null";
					break;
			}
			// The whole line goes to q7_2.b in a single call and ends with the migration state
			// name.
			q7_2.b(prefix + taskState
					+ " cutOver=" + ProtocolStrings.archiveStateName(MigrationRegistry.getState(currentAccount).state));
		} catch (Throwable ignored) {
		}
	}

	public static VerificationResult verifyJwt(String token, KeySet keySet) {
		// Exactly two dots are required: none, one or a third dot fails with code 1. A null token
		// throws NullPointerException.
		final int dot1 = token.indexOf('.');
		if (dot1 < 0) {
			return VerificationResult.failure(1);
		}
		final int dot2 = token.indexOf('.', dot1 + 1);
		if (dot2 < 0) {
			return VerificationResult.failure(1);
		}
		if (token.indexOf('.', dot2 + 1) >= 0) {
			return VerificationResult.failure(1);
		}

		String headerPart = token.substring(0, dot1);
		String payloadPart = token.substring(dot1 + 1, dot2);
		String signaturePart = token.substring(dot2 + 1);

		// decodeUrl refuses '=' padding, so a token with a padded segment fails here with code 1.
		byte[] headerBytes = Base64Decoder.decodeUrl(headerPart);
		byte[] payloadBytes = Base64Decoder.decodeUrl(payloadPart);
		byte[] signatureBytes = Base64Decoder.decodeUrl(signaturePart);
		if (headerBytes == null || payloadBytes == null || signatureBytes == null) {
			return VerificationResult.failure(1);
		}

		JSONObject header = parseJsonObject(headerBytes);
		JSONObject payload = parseJsonObject(payloadBytes);
		if (header == null || payload == null) {
			return VerificationResult.failure(1);
		}

		// Only ES256 is accepted, which fixes the hash and curve used below; a missing alg also
		// fails.
		if (!"ES256".equals(header.opt("alg"))) {
			return VerificationResult.failure(1);
		}
		Object typ = header.opt("typ");
		if (typ != null && !"JWT".equals(typ)) {
			return VerificationResult.failure(1);
		}
		Object kidObj = header.opt("kid");
		if (!(kidObj instanceof String)) {
			return VerificationResult.failure(1);
		}
		String kid = (String) kidObj;

		if (!((Map) keySet.first).containsKey(kid)) {
			// Unknown key id gets its own code.
			return VerificationResult.failure(2);
		}
		PublicKey publicKey;
		// The lock on keySet guards the shared HashMap cache. A PEM that fails to parse is cached
		// as null, so later tokens with that kid fail with code 1 without parsing again.
		synchronized (keySet) {
			if (((HashMap) keySet.second).containsKey(kid)) {
				publicKey = (PublicKey) ((HashMap) keySet.second).get(kid);
			} else {
				String pem = (String) ((Map) keySet.first).get(kid);
				publicKey = pem == null ? null : parsePublicKey(pem);
				if (pem != null) {
					((HashMap) keySet.second).put(kid, publicKey);
				}
			}
		}
		if (publicKey == null) {
			return VerificationResult.failure(1);
		}

		// JWS carries the raw 64-byte R||S; Java's ECDSA wants a DER SEQUENCE.
		if (signatureBytes.length != 64) {
			// Any other length, such as a DER-encoded signature, is reported as a bad signature.
			return VerificationResult.failure(3);
		}
		// Any exception from the provider also gives code 3, the same as a failed check.
		try {
			Signature verifier = Signature.getInstance("SHA256withECDSA");
			verifier.initVerify(publicKey);
			// The signed bytes are the base64url header and payload text joined by a dot, so the
			// undecoded substrings are used, not the decoded bytes.
			verifier.update((headerPart + "." + payloadPart).getBytes(StandardCharsets.US_ASCII));

			byte[] r = toDerInteger(0, signatureBytes);
			byte[] s = toDerInteger(32, signatureBytes);
			// Each INTEGER is at most 35 bytes (tag, length, 0x00 pad and 32 value bytes), so
			// seqLength is at most 70 and fits the single short-form length byte written below.
			int seqLength = r.length + s.length;
			byte[] der = new byte[2 + seqLength];
			der[0] = 0x30;
			der[1] = (byte) seqLength;
			System.arraycopy(r, 0, der, 2, r.length);
			System.arraycopy(s, 0, der, 2 + r.length, s.length);

			if (!verifier.verify(der)) {
				return VerificationResult.failure(3);
			}
		} catch (Exception e) {
			return VerificationResult.failure(3);
		}

		// On success the holder has the header JSON in first and the payload JSON in second, with
		// code 0; nothing inside the payload is checked here.
		SharedHolder holder = new SharedHolder();
		holder.first = header;
		holder.second = payload;
		return new VerificationResult(holder, 0);
	}

	/**
	 * Turns one 32-byte half of the raw signature into a DER INTEGER. Leading zero bytes are
	 * dropped, keeping at least one, and a 0x00 is prepended when the top bit is set so the value
	 * stays positive. Example: 00 00 85 … gives 30 value bytes plus the pad, so length 31 and a
	 * result of 02 1F 00 85 …; an all-zero half gives 02 01 00.
	 */
	public static byte[] toDerInteger(int offset, byte[] raw) {
		int start = offset;
		final int end = offset + 32;
		while (start < end - 1 && raw[start] == 0) {
			start++;
		}
		boolean pad = (raw[start] & 0x80) != 0;
		int length = (end - start) + (pad ? 1 : 0);
		byte[] tlv = new byte[2 + length];
		tlv[0] = 0x02;
		tlv[1] = (byte) length;
		int position = 2;
		if (pad) {
			tlv[position++] = 0;
		}
		System.arraycopy(raw, start, tlv, position, end - start);
		return tlv;
	}

	/**
	 * Returns null for invalid JSON and for any value that is not an object, such as an array or a
	 * string.
	 */
	public static JSONObject parseJsonObject(byte[] bytes) {
		try {
			Object value = new JSONTokener(new String(bytes, StandardCharsets.UTF_8)).nextValue();
			if (value instanceof JSONObject) {
				return (JSONObject) value;
			}
		} catch (Exception ignored) {
		}
		return null;
	}

	/**
	 * Top-level key names only; an empty object gives an empty set.
	 */
	public static HashSet<String> collectKeys(JSONObject object) {
		HashSet<String> keys = new HashSet<>();
		Iterator<String> iterator = object.keys();
		while (iterator.hasNext()) {
			keys.add(iterator.next());
		}
		return keys;
	}

	/**
	 * Fixed prefix, 26 bytes long, that parsePublicKey requires byte for byte ahead of the 65-byte
	 * point.
	 */
	public final static byte[] EC_P256_SPKI_HEADER = new byte[]{
		(byte) 0x30, (byte) 0x59,
		(byte) 0x30, (byte) 0x13,
		(byte) 0x06, (byte) 0x07, (byte) 0x2a, (byte) 0x86, (byte) 0x48, (byte) 0xce, (byte) 0x3d,
		(byte) 0x02, (byte) 0x01,
		(byte) 0x06, (byte) 0x08, (byte) 0x2a, (byte) 0x86, (byte) 0x48, (byte) 0xce, (byte) 0x3d,
		(byte) 0x03, (byte) 0x01, (byte) 0x07,
		(byte) 0x03, (byte) 0x42, (byte) 0x00
	};

	/**
	 * Accepts base64 with or without armour: lines starting with five dashes are dropped and the
	 * rest joined. Spaces and line breaks are then removed, and text using the URL-safe '-' or '_'
	 * is rejected before strict decoding.
	 */
	public static PublicKey parsePublicKey(String pem) {
		String trimmed = pem.trim();
		if (trimmed.startsWith("-----BEGIN")) {
			StringBuilder sb = new StringBuilder();
			for (String line : trimmed.split("\n")) {
				line = line.trim();
				if (!line.startsWith("-----")) {
					sb.append(line);
				}
			}
			trimmed = sb.toString();
		}
		String cleaned = trimmed.replace(" ", "").replace("\n", "").replace("\r", "");

		byte[] spki = cleaned != null && cleaned.indexOf('-') < 0 && cleaned.indexOf('_') < 0
				? Base64Decoder.decode(cleaned, true) : null;
		if (spki == null) {
			return null;
		}

		// A bare 65-byte uncompressed point is wrapped into SPKI.
		if (spki.length == 65 && spki[0] == 0x04) {
			byte[] wrapped = new byte[EC_P256_SPKI_HEADER.length + spki.length];
			System.arraycopy(EC_P256_SPKI_HEADER, 0, wrapped, 0, EC_P256_SPKI_HEADER.length);
			System.arraycopy(spki, 0, wrapped, EC_P256_SPKI_HEADER.length, spki.length);
			spki = wrapped;
		}

		// Whether wrapped here or given whole, the key must now be exactly 91 bytes (header plus
		// 65). It must also start with the exact header and have 0x04 right after it, or the
		// result is null.
		if (spki.length != EC_P256_SPKI_HEADER.length + 65) {
			return null;
		}
		for (int i = 0; i < EC_P256_SPKI_HEADER.length; i++) {
			if (spki[i] != EC_P256_SPKI_HEADER[i]) {
				return null;
			}
		}
		if (spki[EC_P256_SPKI_HEADER.length] != 0x04) {
			return null;
		}
		// KeyFactory failures also give null, which verifyJwt caches and reports as code 1.
		try {
			return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(spki));
		} catch (Exception e) {
			return null;
		}
	}

}
