/*
 * Persists failed-unlock counters in one preferences file and the master credential record in
 * another. Each counter is stored as count, backoff and elapsed-realtime timestamp joined by
 * colons. registerFailure raises counters, secondsRemaining turns the stored backoff into a wait,
 * and resetFailures or resetAll remove them. Those three, along with clearChatThrottle, hold
 * lockMonitor around their preference work. readEntry does the reading for them and may write back
 * a repaired entry as a side effect.
 */
package app.passcode;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Map;

import org.telegram.messenger.AppContext;
import org.telegram.messenger.Utilities;

import throttle.ThrottleEntry;

/**
 * Throttling of failed unlock attempts per lock scope, and storage of the master credential
 * record and its metadata.
 */
public abstract class LockThrottle {
	/**
	 * Held across each read-modify-commit of throttle entries, so two updates to one counter
	 * cannot interleave.
	 */
	public static final Object lockMonitor = new Object();

	/** Backoff (ms) after `failures` consecutive failures. */
	public static long delayFor(int failures, boolean alphanumeric) {
		if (alphanumeric) {
			// Alphanumeric counters never wait before ten failures and always wait one minute from
			// then on.
			if (failures >= 10) {
				return 60L * 1000L;
			}
			return 0L;
		} else {
			// PIN-style counters start waiting at the fifth failure: 5 gives 30 s, 7 gives 2 min,
			// and 9 or more stays at 15 min.
			if (failures < 5) {
				return 0L;
			}
			switch (failures) {
				case 5:
					return 30L * 1000L;
				case 6:
					return 60L * 1000L;
				case 7:
					return 2L * 60L * 1000L;
				case 8:
					return 5L * 60L * 1000L;
				case 9:
				default:
					return 15L * 60L * 1000L;
			}
		}
	}

	/** Encodes the credential type and flag as stored under "master_meta". */
	public static String buildMeta(int type, boolean flag) {
		// For example, type 1 with the flag set gives text:1. isMasterFlagSet looks for that
		// suffix and typeFromMeta reads the part before the colon.
		return new StringBuilder().append(type == 1 ? "text" : "pin").append(":").append(flag ? "1" : "0").toString();
	}

	public static void clearChatThrottle(long chatId) {
		synchronized (lockMonitor) {
			throttlePrefs().edit().remove("t.chat." + chatId).commit();
		}
	}

	public static int getMasterType() {
		return typeFromMeta(lockPrefs().getString("master_meta", null));
	}

	public static boolean isMasterFlagSet() {
		String meta = lockPrefs().getString("master_meta", null);
		return meta != null && meta.endsWith(":1");
	}

	public static boolean hasMaster() {
		return lockPrefs().getString("master_rec", null) != null;
	}

	public static boolean checkMasterRecord() {
		return RecordCodec.isOutdated(lockPrefs().getString("master_rec", null));
	}

	/**
	 * Reads the throttle entry stored under `key`. An entry without a timestamp, or with one later
	 * than `now`, is re-anchored and written back (to `editor` if given, else committed directly).
	 */
	public static ThrottleEntry readEntry(SharedPreferences.Editor editor, String key, long now) {
		String stored = throttlePrefs().getString(key, null);
		if (stored == null) {
			return null;
		}
		long storedTime = -1L;
		long delay = 0L;
		int count;
		parse: {
			String[] parts;
			try {
				parts = stored.split(":");
				count = Integer.parseInt(parts[0]);
				delay = 0L;
			} catch (Throwable e) {
				// An unreadable count drops the record to count 0, delay 0 and no time, which is
				// then re-anchored below as a fresh entry.
				count = 0;
				break parse;
			}
			try {
				delay = Long.parseLong(parts[1]);
				if (parts.length > 2) {
					storedTime = Long.parseLong(parts[2]);
				}
			} catch (Throwable e) {
			}
		}
		ThrottleEntry entry;
		// When no time was stored, the entry is anchored at now, so any stored delay counts from
		// this read.
		if (storedTime < 0L) {
			entry = new ThrottleEntry(Math.max(delay, 0L), Math.max(count, 0), now);
			if (editor != null) {
				editor.putString(key, entry.encode());
			} else {
				throttlePrefs().edit().putString(key, entry.encode()).commit();
			}
		} else if (storedTime > now) {
			// Callers pass SystemClock.elapsedRealtime, which restarts at boot, so a time beyond
			// now means a restart. Anchoring at 0 makes remainingDelay return delay minus now.
			entry = new ThrottleEntry(Math.max(delay, 0L), Math.max(count, 0), 0L);
			if (editor != null) {
				editor.putString(key, entry.encode());
			} else {
				throttlePrefs().edit().putString(key, entry.encode()).commit();
			}
		} else {
			entry = new ThrottleEntry(Math.max(delay, 0L), Math.max(count, 0), storedTime);
		}
		return entry;
	}

	/** Returns 1 for a "text" credential, 0 otherwise. */
	public static int typeFromMeta(String meta) {
		if (meta == null) {
			return 0;
		}
		int separator = meta.indexOf(':');
		// A meta without a colon is compared whole. Anything other than text, including pin, gives
		// 0.
		return "text".equals(separator >= 0 ? meta.substring(0, separator) : meta) ? 1 : 0;
	}

	/**
	 * Validates credential input: type 0 needs exactly four digits; otherwise mode 1 needs a
	 * non-empty value without whitespace, and any other mode a non-blank value (returned trimmed).
	 * Returns null when the input is not acceptable.
	 */
	public static String normalizeCredential(int type, int mode, String input) {
		if (input != null) {
			// Type 0 accepts 0123 but rejects 123 and 12a4. For type 1, a b is rejected in mode 1
			// and returned unchanged by other modes, where a value padded with spaces comes back
			// trimmed.
			String value = input.toString();
			if (type == 0) {
				if (value.length() == 4) {
					for (int i = 0; i < value.length(); i++) {
						char c = value.charAt(i);
						if (c < '0' || c > '9') {
							return null;
						}
					}
					return value;
				}
			} else if (mode == 1) {
				if (!value.isEmpty()) {
					for (int i = 0; i < value.length(); i++) {
						if (Character.isWhitespace(value.charAt(i))) {
							return null;
						}
					}
					return value;
				}
			} else {
				String trimmed = value.trim();
				if (!trimmed.isEmpty()) {
					return trimmed;
				}
			}
		}
		return null;
	}

	/** Remaining backoff (ms) for `key` at `now`; may be negative once expired. */
	public static long remainingDelay(long now, String key) {
		ThrottleEntry entry = readEntry(null, key, now);
		if (entry != null) {
			long delay = entry.delay;
			if (delay > 0L) {
				// Example: a delay of 30000 anchored at 10000 and read at 25000 leaves 15000 ms.
				// Later reads go negative, which secondsRemaining counts as zero.
				return delay - (now - entry.timestamp);
			}
		}
		return 0L;
	}

	public static SharedPreferences throttlePrefs() {
		return AppContext.applicationContext.getSharedPreferences("zg_lock_throttle", 0);
	}

	public static SharedPreferences lockPrefs() {
		return AppContext.applicationContext.getSharedPreferences("zg_lock", 0);
	}

	/** Counts one more failure for `key`, restarting the count when the last one is older than `window`. */
	public static void recordFailure(SharedPreferences.Editor editor, String key, long now, long window, boolean alphanumeric) {
		ThrottleEntry entry = readEntry(editor, key, now);
		int count;
		// A failure older than window starts a new run at 1. Example: a sixth PIN failure inside
		// the window writes 6:60000 followed by now.
		if (entry != null && now - entry.timestamp <= window) {
			count = entry.count;
		} else {
			count = 0;
		}
		count++;
		editor.putString(key, count + ":" + delayFor(count, alphanumeric) + ":" + now);
	}

	public static void registerFailure(LockScope scope) {
		synchronized (lockMonitor) {
			long now = SystemClock.elapsedRealtime();
			SharedPreferences.Editor editor = throttlePrefs().edit();
			int id = scope.id;
			// Ids 0 and 1 count against their own key and t.global with a one-day window. Id 2
			// uses one hour with the PIN ladder, and any other id one hour with the alphanumeric
			// rule.
			if (id == 0 || id == 1) {
				recordFailure(editor, scope.prefKey, now, 86400000L, false);
				recordFailure(editor, "t.global", now, 86400000L, false);
			} else if (id == 2) {
				recordFailure(editor, scope.prefKey, now, 3600000L, false);
			} else {
				recordFailure(editor, scope.prefKey, now, 3600000L, true);
			}
			editor.commit();
		}
	}

	/** Whole seconds (rounded up) until the scope may be tried again. */
	public static int secondsRemaining(LockScope scope) {
		int seconds;
		synchronized (lockMonitor) {
			long now = SystemClock.elapsedRealtime();
			long remaining = remainingDelay(now, scope.prefKey);
			// Only id 0 also waits on the global counter, and the larger remaining time wins.
			if (scope.id == 0) {
				remaining = Math.max(remaining, remainingDelay(now, "t.global"));
			}
			// Rounds up: 1500 ms left gives 2 seconds, and 1 ms gives 1.
			seconds = remaining <= 0L ? 0 : (int) ((remaining + 999L) / 1000L);
		}
		return seconds;
	}

	public static void clearMaster() {
		LockBiometrics.removeKey("master");
		lockPrefs().edit().remove("master_rec").remove("master_meta").remove("master_gen").commit();
	}

	public static void resetFailures(LockScope scope) {
		synchronized (lockMonitor) {
			int id = scope.id;
			if (id == 0) {
				long now = SystemClock.elapsedRealtime();
				SharedPreferences.Editor editor = throttlePrefs().edit();
				ThrottleEntry entry = readEntry(editor, scope.prefKey, now);
				int count;
				// Only failures still inside the one-day window are taken back, the same window
				// recordFailure continues them in.
				if (entry != null && now - entry.timestamp <= 86400000L) {
					count = entry.count;
				} else {
					count = 0;
				}
				editor.remove(scope.prefKey);
				if (count > 0) {
					// Take this scope's failures back out of the global counter.
					ThrottleEntry global = readEntry(editor, "t.global", now);
					if (global != null) {
						// Example: global 7 minus scope 3 leaves 4, rewritten with delayFor(4) = 0
						// and the original timestamp. A result of 0 removes the global entry.
						int left = Math.max(0, global.count - count);
						if (left == 0) {
							editor.remove("t.global");
						} else {
							editor.putString("t.global", left + ":" + delayFor(left, false) + ":" + global.timestamp);
						}
					}
				}
				editor.commit();
			} else if (id == 1) {
				resetAll();
			} else {
				throttlePrefs().edit().remove(scope.prefKey).commit();
			}
		}
	}

	/** Clears the master, global and all per-chat throttle entries. */
	public static void resetAll() {
		synchronized (lockMonitor) {
			SharedPreferences preferences = throttlePrefs();
			SharedPreferences.Editor editor = preferences.edit();
			editor.remove("t.master");
			editor.remove("t.global");
			ArrayList<String> chatKeys = new ArrayList<>();
			// The keys are collected first and removed through the editor. They share the t.chat.
			// prefix that clearChatThrottle removes by chat id.
			for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
				if (entry.getKey().startsWith("t.chat.")) {
					chatKeys.add(entry.getKey());
				}
			}
			for (int i = 0; i < chatKeys.size(); i++) {
				editor.remove(chatKeys.get(i));
			}
			editor.commit();
		}
	}

	public static boolean saveMaster(int type, String credential, boolean flag) {
		String record = RecordCodec.encode(credential);
		// An encoding failure returns before anything is written.
		if (record == null) {
			return false;
		}
		SharedPreferences preferences = lockPrefs();
		SharedPreferences.Editor editor = preferences.edit().putString("master_rec", record)
				.putString("master_meta", buildMeta(type, flag));
		// A new 16-byte random generation value is drawn only when none exists or no record is
		// stored yet, so re-saving over a record keeps it. After clearMaster the next save draws a
		// fresh one.
		if (preferences.getString("master_gen", null) == null || preferences.getString("master_rec", null) == null) {
			byte[] generation = new byte[16];
			Utilities.random.nextBytes(generation);
			editor.putString("master_gen", Base64.encodeToString(generation, Base64.NO_WRAP));
		}
		return editor.commit();
	}

	public static boolean setMasterFlag(boolean flag) {
		SharedPreferences preferences = lockPrefs();
		if (preferences.getString("master_rec", null) == null) {
			return false;
		}
		// Keeps the stored type and replaces only the flag. With no record, nothing is written and
		// false is returned.
		return preferences.edit().putString("master_meta", buildMeta(getMasterType(), flag)).commit();
	}
}
