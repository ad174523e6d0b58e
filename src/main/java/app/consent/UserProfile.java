/*
 * Builds an immutable, sanitized snapshot of an account and its device from a ProfileInput and
 * renders it as JSON. The constructor range-checks the user id, normalizes the phone and
 * usernames, and cleans names and labels through helper classes. Last of all it hashes its own
 * JSON into rawDistribution. toJson groups account fields and device fields in two nested objects
 * under the root.
 */
package app.consent;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.telegram.ui.xa_2;

public final class UserProfile {
  public static final Pattern PHONE_PATTERN = Pattern.compile("\\+[1-9][0-9]{6,14}");
  public static final Pattern USERNAME_PATTERN = Pattern.compile("[A-Za-z0-9_]{4,32}");

  public final long userId;
  public final String phone;
  public final List<String> usernames;
  public final String firstName;
  public final String lastName;
  public final boolean premium;
  public final String appVersion;
  public final String osVersion;
  public final String deviceClass;
  public final String deviceModel;
  public final String appBuild;
  public final String uiLanguage;
  public final String locale;
  public final String timezone;
  public final String distribution;
  public final String rawDistribution;

  public UserProfile(ProfileInput input) {
    // Accepted ids run from 1 to 9007199254740991 (2^53 - 1); anything else throws.
    if (input.userId < 1 || input.userId > 9007199254740991L) {
      throw new IllegalArgumentException("telegram user id outside tg_id");
    }
    userId = input.userId;
    phone = normalizePhone(input.phone);
    ArrayList<String> list = new ArrayList<>();
    HashSet<String> seen = new HashSet<>();
    List<UsernameEntry> entries = input.usernames;
    if (entries == null || entries.isEmpty()) {
      addUsername(list, seen, input.username);
    } else {
      // Pass 0 adds active primary entries and pass 1 active non-primary ones, so primary
      // usernames lead the list; the single username field is used only when the list is null or
      // empty.
      for (int pass = 0; pass < 2; pass++) {
        for (UsernameEntry entry : entries) {
          if (entry != null && entry.active && entry.primary == (pass == 0)) {
            addUsername(list, seen, entry.value);
          }
        }
      }
    }
    usernames = Collections.unmodifiableList(list);
    firstName = sanitize(input.firstName);
    lastName = sanitize(input.lastName);
    premium = input.premium;
    appVersion = ConsentManager2.sanitizeLabel(input.appVersion);
    osVersion = ConsentManager2.sanitizeLabel(input.osVersion);
    deviceClass = input.tablet ? "tablet" : "phone";
    deviceModel = ClientFingerprint.sanitizeLabel(input.deviceModel);
    // Kept only when it matches NUMERIC_ID_PATTERN; otherwise null.
    appBuild = input.appBuild == null || !EventFactory.NUMERIC_ID_PATTERN.matcher(input.appBuild).matches()
      ? null
      : input.appBuild;
    uiLanguage = ClientFingerprint.normalizeLocale(input.uiLanguage);
    locale = ConsentManager2.normalizeLanguageTag(input.locale);
    timezone = ClientFingerprint.validateIdentifier(input.timezone);
    // Any value not in DISTRIBUTIONS falls back to direct.
    distribution = ClientFingerprint.DISTRIBUTIONS.contains(input.distribution)
      ? input.distribution
      : "direct";
    // Must run last because toJson reads every other field; passing -1 omits observed_at, so the
    // hash depends only on profile content.
    rawDistribution = TextUtils2.sha256Hex(toJson(-1));
  }

  private static String normalizePhone(String value) {
    if (value == null) {
      return null;
    }
    value = value.trim();
    // Only one leading plus is stripped before the xa_2.o call.
    if (value.startsWith("+")) {
      value = value.substring(1);
    }
    value = xa_2.o("+", value);
    // The result must be a plus, a nonzero digit and 6 to 14 more digits, 7 to 15 digits in all;
    // otherwise null.
    return PHONE_PATTERN.matcher(value).matches() ? value : null;
  }

  public static void addUsername(ArrayList<String> list, HashSet<String> seen, String value) {
    // At most 32 values are kept; each must be 4 to 32 letters, digits or underscores and is
    // deduplicated case-insensitively, so after Alice_1 a later alice_1 is dropped.
    if (list.size() < 32 && value != null && USERNAME_PATTERN.matcher(value).matches()
      && seen.add(value.toLowerCase(Locale.ROOT))) {
      list.add(value);
    }
  }

  public static String sanitize(String value) {
    if (value == null) {
      return null;
    }
    StringBuilder safe = new StringBuilder(value.length());
    for (int index = 0; index < value.length(); ) {
      int codePoint = value.codePointAt(index);
      // Stepping by code point keeps surrogate pairs together.
      index += Character.charCount(codePoint);
      // Drops C0 controls, DEL and C1 controls (0x7F to 0x9F), and the Unicode line and paragraph
      // separators.
      if (codePoint > 0x1F && !(codePoint >= 0x7F && codePoint <= 0x9F) && codePoint != 0x2028
        && codePoint != 0x2029) {
        safe.appendCodePoint(codePoint);
      }
    }
    String result = ConsentManager2.trimWhitespace(Normalizer.normalize(safe.toString(), Normalizer.Form.NFC));
    result = ConsentManager2.trimWhitespace(ConsentManager2.truncateLabel(result));
    // Truncation can leave text that is no longer NFC, so it is normalized, truncated and trimmed
    // once more.
    if (!Normalizer.isNormalized(result, Normalizer.Form.NFC)) {
      result = ConsentManager2.trimWhitespace(
        ConsentManager2.truncateLabel(Normalizer.normalize(result, Normalizer.Form.NFC))
      );
    }
    // Names that clean down to nothing become null.
    return result.isEmpty() ? null : result;
  }

  public final String toJson(long observedAtMs) {
    EventParams profile = new EventParams();
    profile.put(userId, "user_id");
    profile.put(phone, "phone");
    profile.put(new ArrayList<>(usernames), "usernames");
    profile.put(firstName, "first_name");
    profile.put(lastName, "last_name");
    profile.put(premium, "is_premium");

    EventParams device = new EventParams();
    device.put("android", "platform");
    device.put(deviceClass, "device_class");
    device.put(deviceModel, "device_model");
    device.put(appBuild, "app_build");
    device.put(uiLanguage, "ui_language");
    device.put(locale, "locale");
    device.put(timezone, "timezone");
    device.put(distribution, "distribution");

    EventParams root = new EventParams();
    root.put(1, "schema_version");
    // A negative time leaves observed_at out.
    if (observedAtMs >= 0) {
      root.put(JsonUtil.formatTime(observedAtMs), "observed_at");
    }
    root.put(appVersion, "app_version");
    root.put(osVersion, "os_version");
    root.put(profile, "telegram");
    root.put(device, "device");
    return root.toString();
  }
}
