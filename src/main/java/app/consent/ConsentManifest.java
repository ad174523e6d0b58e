/*
 * Validates a consent manifest tree and exposes it as an immutable object holding the current and
 * minimum valid version numbers, placeholder names and one ResultBundle per version. parse checks
 * the schema tag, the version bounds and the placeholders, then each version's scopes and
 * per-locale template files. It returns null at the first violation instead of throwing. Parsed
 * versions sit in a TreeMap, so they iterate in ascending order.
 */
package app.consent;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class ConsentManifest {
  public static final List<String> LOCALES =
    Collections.unmodifiableList(Arrays.asList("uz", "ru", "en"));
  public static final List<String> SCOPES =
    Collections.unmodifiableList(Arrays.asList("link", "profile", "statistics", "tasks_sync"));

  public final int version;
  public final int minValidVersion;
  public final List<String> placeholders;
  public final Map<Integer, ResultBundle> versions;

  public ConsentManifest(
    int version,
    int minValidVersion,
    List<String> placeholders,
    Map<Integer, ResultBundle> versions
  ) {
    this.version = version;
    this.minValidVersion = minValidVersion;
    this.placeholders = placeholders;
    this.versions = versions;
  }

  /** Strict validation of a consent manifest. Any contract error makes it unusable (null). */
  public static ConsentManifest parse(Object json) {
    Map<String, Object> root = JsonUtil.asStringMap(json);
    if (root == null || !"zenlygram-consent-manifest/1".equals(root.get("schema"))) {
      return null;
    }
    Long current = JsonUtil.asLong(root.get("current_version"));
    Long minValid = JsonUtil.asLong(root.get("min_valid_version"));
    // current_version must lie in 1..32767 and min_valid_version in 1..current, so current 3 with
    // min 4 is rejected.
    if (
      current == null
        || minValid == null
        || current < 1
        || current > Short.MAX_VALUE
        || minValid < 1
        || minValid > current
    ) {
      return null;
    }
    List<String> placeholders = JsonUtil.asStringList(root.get("placeholders"));
    // Duplicates are found by set size: [A, B, A] gives a set of 2 against a list of 3.
    if (placeholders == null || placeholders.isEmpty() || new HashSet<>(placeholders).size() != placeholders.size()) {
      return null;
    }
    for (String placeholder : placeholders) {
      if (placeholder.isEmpty()) {
        return null;
      }
      for (int index = 0; index < placeholder.length(); index++) {
        char ch = placeholder.charAt(index);
        // Only A to Z and underscore pass, so USER_NAME is accepted while user or USER1 fail.
        if (!(ch >= 'A' && ch <= 'Z') && ch != '_') {
          return null;
        }
      }
    }
    Map<String, Object> versions = JsonUtil.asStringMap(root.get("versions"));
    if (versions == null || versions.isEmpty()) {
      return null;
    }
    TreeMap<Integer, ResultBundle> parsed = new TreeMap<>();
    for (Map.Entry<String, Object> entry : versions.entrySet()) {
      // A key that parseBusinessVersion rejects, or a value that is not an object, invalidates the
      // whole manifest.
      int versionNumber = parseBusinessVersion(entry.getKey());
      Map<String, Object> versionValue = JsonUtil.asStringMap(entry.getValue());
      if (versionNumber < 0 || versionValue == null) {
        return null;
      }
      List<String> scopes = JsonUtil.asStringList(versionValue.get("scopes"));
      if (!validScopes(scopes)) {
        return null;
      }
      Map<String, Object> locales = JsonUtil.asStringMap(versionValue.get("locales"));
      if (locales == null || locales.isEmpty()) {
        return null;
      }
      Map<String, LocaleFile> files = new LinkedHashMap<>();
      for (Map.Entry<String, Object> localeEntry : locales.entrySet()) {
        Map<String, Object> value = JsonUtil.asStringMap(localeEntry.getValue());
        String file = value == null ? null : JsonUtil.asString(value.get("file"));
        String sha = value == null ? null : JsonUtil.asString(value.get("template_sha256"));
        // The locale key must be in LOCALES, the file path must be 1 to 128 chars, and the hash
        // must pass isSha256Hex.
        if (!LOCALES.contains(localeEntry.getKey()) || file == null || file.isEmpty() || file.length() > 128
          || !JsonUtil.isSha256Hex(sha)) {
          return null;
        }
        // Limit -1 keeps trailing empty pieces, so paths like a/, /a and a//b yield an empty
        // component and fail, as do . and .. segments.
        for (String component : file.split("/", -1)) {
          if (component.isEmpty() || ".".equals(component) || "..".equals(component)) {
            return null;
          }
          for (int index = 0; index < component.length(); index++) {
            char ch = component.charAt(index);
            // Each component may hold only ASCII letters, digits, dot, underscore and hyphen.
            if (!(ch >= 'a' && ch <= 'z') && !(ch >= 'A' && ch <= 'Z') && !(ch >= '0' && ch <= '9')
              && ch != '.' && ch != '_' && ch != '-') {
              return null;
            }
          }
        }
        files.put(localeEntry.getKey(), new LocaleFile(file, sha));
      }
      parsed.put(versionNumber, new ResultBundle(
        versionNumber,
        Collections.unmodifiableList(scopes),
        Collections.unmodifiableMap(files)
      ));
    }
    ResultBundle currentBundle = parsed.get(current.intValue());
    // The current version must be among the parsed ones and carry as many headers as LOCALES has
    // entries; other versions may list fewer locales.
    if (currentBundle == null || currentBundle.headers.size() != LOCALES.size()) {
      return null;
    }
    return new ConsentManifest(
      current.intValue(),
      minValid.intValue(),
      Collections.unmodifiableList(placeholders),
      Collections.unmodifiableMap(parsed)
    );
  }

  /**
   * Reduces a language tag to its lowercase primary subtag: " pt_BR" becomes pt-BR, then pt; null
   * gives an empty string.
   */
  public static String normalizeLocale(String language) {
    if (language == null) {
      return "";
    }
    String normalized = language.trim().replace('_', '-');
    int dash = normalized.indexOf('-');
    if (dash >= 0) {
      normalized = normalized.substring(0, dash);
    }
    return normalized.toLowerCase(Locale.ROOT);
  }

  /**
   * True only for a non-empty, duplicate-free list whose entries are all in SCOPES.
   */
  public static boolean validScopes(List<String> scopes) {
    if (scopes == null || scopes.isEmpty() || new HashSet<>(scopes).size() != scopes.size()) {
      return false;
    }
    for (String scope : scopes) {
      if (!SCOPES.contains(scope)) {
        return false;
      }
    }
    return true;
  }

  /** Version keys are unsigned base-10 strings without leading zeros, at most Short.MAX_VALUE; -1 otherwise. */
  private static int parseBusinessVersion(String value) {
    // At most five digits keep the value under 100000, so the int cannot overflow; a leading 0
    // rejects both 0 and 007.
    if (value.isEmpty() || value.length() > 5 || value.charAt(0) == '0') {
      return -1;
    }
    int result = 0;
    for (int index = 0; index < value.length(); index++) {
      char ch = value.charAt(index);
      if (ch < '0' || ch > '9') {
        return -1;
      }
      result = result * 10 + ch - '0';
    }
    // For example 32768 parses fully but exceeds 32767 and becomes -1.
    return result <= Short.MAX_VALUE ? result : -1;
  }

}
