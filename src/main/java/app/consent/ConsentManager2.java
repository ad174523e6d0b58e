/*
 * Turns a small markdown subset into EventBatch blocks and ConsentItem segments, checks and
 * normalizes labels, keys, language tags and stored consent keys, and tracks one analytics session
 * at a time. The session fields are shared state guarded by lock: onAccountChanged decides whether
 * to start, startSession records the new slot, user and namespace after ending any earlier
 * session, and endSession clears them before writing its event. Session and event writes reach
 * EventStore only after getClientUserId gives a positive id and isTrackingAllowed passes;
 * endSession instead uses the stored pending values. The consent transitions take a MessageRecord
 * and return new copies, adding records through pruneEvents with timestamps from nextTimestamp.
 * Small builders turn attempt or failure counts into FlowStep or ActionResult retry steps.
 */
package app.consent;

import android.os.BaseBundle;
import android.os.SystemClock;

import app.analytics.AnalyticsEvent;

import app.autolink.ProAccount;

import app.dispatch3.AudioBuffer;
import app.dispatch3.UploadTask;

import app.firebase.MultiBridge;

import app.flow.FlowStep;

import app.notify.NotificationObserver;

import app.tasks.ClearSessionTask;

import java.text.BreakIterator;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.telegram.messenger.q00;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ContactsActivity;
import org.telegram.ui.hx;
import org.telegram.ui.CallLogActivity;
import org.telegram.ui.SettingsActivity;

/**
 * Only static members; the pending-session fields below are shared by all callers and are read and
 * written under lock.
 */
public abstract class ConsentManager2 {
  /**
   * Cap on kept characters in sanitizeLabel, counted after disallowed characters are skipped.
   */
  private static final int MAX_NAME_LENGTH = 32;

  /** Max code points kept by {@link #truncateLabel(String)}. */
  private static final int MAX_LABEL_LENGTH = 128;

  /**
   * Codes written into EventBatch by parseBlocks: headings get KIND_NOTICE then level 1 or 2,
   * bullets get KIND_PARAGRAPH then 0, and plain paragraphs get KIND_HEADING then 0.
   */
  private static final int KIND_NOTICE = 1;
  private static final int KIND_HEADING = 2;
  private static final int KIND_PARAGRAPH = 3;
  /**
   * Page size for chunkWithdrawals; twice this value is also the cap on withdrawals returned
   * there.
   */
  private static final int ITEMS_PER_PAYLOAD = 10;

  /** Max events kept in the outbox. */
  private static final int UPLOAD_CHUNK = 20;

  /**
   * Delivery codes stored in ConsentState: grantConsent sets AWAITING_DELIVERY and
   * requireReconsent sets ATTEST_PENDING.
   */
  private static final int AWAITING_DELIVERY = 1;
  private static final int ATTEST_PENDING = 3;

  /** 9999-12-31T23:59:59Z in epoch seconds. */
  private static final long MAX_TIMESTAMP = 253402300799L;

  /** Signed-out / background sentinel. */
  private static final int NO_ACCOUNT = -1;

  /**
   * Read without taking lock; isTrackingAllowed refuses every user while it is null.
   */
  public static volatile AudioBuffer service;
  /**
   * Monitor for the pending-session fields; the session methods copy what they need under it and
   * call EventStore after releasing it.
   */
  public static final Object lock = new Object();

  // guarded by lock
  public static boolean syncEnabled;
  public static boolean forceSync;
  public static boolean recorded;
  /**
   * Slot, user id and storage namespace of the running session; NO_ACCOUNT, 0 and null together
   * mean none, and each clearing site in this class resets all three.
   */
  public static int pendingAccountId = NO_ACCOUNT;
  public static long pendingRequestId;
  public static String pendingKey;
  /**
   * In this class these are only read, by startSession, which passes lastStatus as the previous
   * status when lastAccountId equals the slot being started and 0 otherwise.
   */
  public static int lastAccountId = NO_ACCOUNT;
  public static int lastStatus;

  public static final NotificationObserver grantCache = new NotificationObserver(3);
  public static final MultiBridge eventCache = new MultiBridge(8);

  // ---- display utilities ---------------------------------------------------------

  /**
   * Parse {@code text/markdown} into {@link EventBatch} blocks: headings and bullets plus plain
   * paragraphs, with bold spans and simple inline links {@code [title](https://url)} parsed in
   * every block. Any other markdown (images, blockquotes, tables, ...) flows through to its
   * source text.
   */
  public static List parseBlocks(String body) {
    // Works line by line: blank lines and block lines close any running paragraph, and other lines
    // join it with a newline; e.g. "# A\nx\ny\n\n- b" gives a level-1 heading "A", one paragraph
    // "x\ny" and a bullet "b".
    final ArrayList blocks = new ArrayList();
    StringBuilder paragraph = null;
    // The -1 limit keeps trailing empty strings, so a trailing newline is read as a blank line
    // instead of being dropped.
    for (String line : body.split("\n", -1)) {
      boolean blank = true;
      for (int i = 0; i < line.length(); i++) {
        final char c = line.charAt(i);
        if (c != ' ' && c != '\t') {
          blank = false;
          break;
        }
      }
      EventBatch atom = null;
      if (!blank) {
        // Each marker needs its following space, so "#Title" or "-item" stays paragraph text; "##
        // " cannot pass the "# " test because its second character is '#'.
        if (line.startsWith("## ")) {
          atom = new EventBatch(KIND_NOTICE, KIND_HEADING, parseLinks(line.substring(3)));
        } else if (line.startsWith("# ")) {
          atom = new EventBatch(KIND_NOTICE, KIND_NOTICE, parseLinks(line.substring(2)));
        } else if (line.startsWith("- ")) {
          atom = new EventBatch(KIND_PARAGRAPH, 0, parseLinks(line.substring(2)));
        }
      }
      if (blank || atom != null) {
        if (paragraph != null) {
          // a blank line or a block element ends the running paragraph
          blocks.add(new EventBatch(KIND_HEADING, 0, parseLinks(paragraph.toString())));
          paragraph = null;
        }
        if (atom != null) {
          blocks.add(atom);
        }
      } else {
        if (paragraph == null) {
          paragraph = new StringBuilder(line);
        } else {
          paragraph.append('\n').append(line);
        }
      }
    }
    // Text after the last blank or block line is still pending here and would be lost without this
    // flush.
    if (paragraph != null) {
      blocks.add(new EventBatch(KIND_HEADING, 0, parseLinks(paragraph.toString())));
    }
    // Callers get a read-only view.
    return Collections.unmodifiableList(blocks);
  }

  /** Split a text fragment into styled segments, parsing bold spans and {@code [title](url)} links. */
  public static ArrayList parseLinks(String text) {
    // Plain characters collect in out; each bold toggle or link first flushes it, so every segment
    // has a single bold state and each link becomes its own ConsentItem.
    final ArrayList segments = new ArrayList();
    final StringBuilder out = new StringBuilder();
    boolean bold = false;
    int index = 0;
    while (index < text.length()) {
      final char c = text.charAt(index);
      // "**" opens a bold span only when another "**" follows; it always closes an open span
      if (c == '*' && text.startsWith("*", index + 1)
          && (bold || text.indexOf("**", index + 2) >= 0)) {
        // Flushing before the toggle keeps earlier text in the old style; e.g. "a **b** c" gives
        // "a ", bold "b", then " c". An unmatched "**" takes the plain branch and both asterisks
        // are kept one at a time.
        flushSegment(segments, out, bold);
        bold = !bold;
        index += 2;
      } else if (c != '[') {
        out.append(c);
        index++;
      } else {
        // links are single-line: stop scanning at end of line or next opening bracket
        int labelEnd = text.length();
        // labelEnd stays at the text length when no ']' is found, which the test below rejects
        // because no '(' can follow.
        for (int k = index + 1; k < text.length(); k++) {
          final char ck = text.charAt(k);
          if (ck == '\n' || ck == '[') {
            labelEnd = -1;
            break;
          }
          if (ck == ']') {
            labelEnd = k;
            break;
          }
        }
        int urlStart = -1, urlEnd = -1;
        // Rejected here: no closing bracket on the same line, an empty label "[]", or a ']' not
        // directly followed by '('.
        if (labelEnd < 0 || labelEnd == index + 1
            || labelEnd + 1 >= text.length() || text.charAt(labelEnd + 1) != '(') {
          // not a link: literal text
        } else {
          urlStart = labelEnd + 2;
          // The URL ends at the first ')'; a '(' or any whitespace before it, or no ')' at all,
          // leaves urlEnd at -1.
          for (int k = urlStart; k < text.length(); k++) {
            final char ck = text.charAt(k);
            if (ck == ')') {
              urlEnd = k;
              break;
            }
            if (ck == '(' || isWhitespace(ck)) {
              urlEnd = -1;
              break;
            }
          }
          // An empty target such as "[a]()" has urlEnd equal to urlStart and is rejected too.
          if (urlEnd <= urlStart) {
            urlEnd = -1;
          }
        }
        // On rejection only the '[' is emitted and scanning resumes at the next character, so bold
        // markers or a later link inside that text are still parsed.
        if (urlEnd < 0) {
          out.append(c);
          index++;
        } else {
          flushSegment(segments, out, bold);
          final String url = text.substring(urlStart, urlEnd);
          segments.add(new ConsentItem(text.substring(index + 1, labelEnd),
              url.startsWith("https://") ? url : null, bold));
          index = urlEnd + 1;
        }
      }
    }
    // Emits any trailing text with the current bold state.
    flushSegment(segments, out, bold);
    return segments;
  }

  public static void flushSegment(
      ArrayList segments, StringBuilder out, boolean bold) {
    // Empty buffers add nothing, so back-to-back toggles or links create no empty segments.
    if (out.length() > 0) {
      segments.add(new ConsentItem(out.toString(), null, bold));
      out.setLength(0);
    }
  }

  /** Unicode White_Space code points. */
  public static boolean isWhitespace(int codePoint) {
    // Fixed list compared by value; it takes an int so callers can pass whole code points from
    // codePointAt as well as plain chars.
    return codePoint >= 9 && codePoint <= 13 || codePoint == 32 || codePoint == 133 || codePoint == 160
        || codePoint == 5760 || codePoint >= 8192 && codePoint <= 8202 || codePoint == 8232
        || codePoint == 8233 || codePoint == 8239 || codePoint == 8287 || codePoint == 12288;
  }

  /** Strips Unicode whitespace from both ends. */
  public static String trimWhitespace(String text) {
    int end = text.length();
    int start = 0;
    // Reads whole code points from each end, so a surrogate pair at an edge is tested as one
    // character.
    while (start < end) {
      final int codePoint = text.codePointAt(start);
      if (!isWhitespace(codePoint)) {
        break;
      }
      start += Character.charCount(codePoint);
    }
    while (end > start) {
      final int codePoint = text.codePointBefore(end);
      if (!isWhitespace(codePoint)) {
        break;
      }
      end -= Character.charCount(codePoint);
    }
    // All-whitespace input makes the two indexes meet and yields the empty string.
    return text.substring(start, end);
  }

  /** Cuts the text at a character boundary so that at most {@link #MAX_LABEL_LENGTH} code points remain. */
  public static String truncateLabel(String text) {
    // Fast path when the code-point count is already within the limit.
    if (text.codePointCount(0, text.length()) <= MAX_LABEL_LENGTH) {
      return text;
    }
    // The Locale.ROOT character instance gives user-perceived character boundaries, so a base
    // letter and its combining marks are kept together.
    final BreakIterator iterator = BreakIterator.getCharacterInstance(Locale.ROOT);
    iterator.setText(text);
    int next = iterator.next();
    int end = 0;
    // Advances while the prefix up to the next boundary fits; e.g. 130 single-code-point
    // characters stop with end at 128. A cluster crossing the limit is dropped whole, so the
    // result can hold fewer than 128 code points.
    while (next != BreakIterator.DONE && text.codePointCount(0, next) <= MAX_LABEL_LENGTH) {
      final int following = iterator.next();
      end = next;
      next = following;
    }
    return text.substring(0, end);
  }

  /**
   * Normalizes a language tag to {@code language[-Script][-REGION]}; null when the language
   * subtag is missing, malformed or {@code und}.
   */
  public static String normalizeLanguageTag(String tag) {
    if (tag == null) {
      return null;
    }
    // Underscores are read as hyphens, and the -1 limit keeps empty parts, so "en-" has an empty
    // second part that matches neither script nor region.
    final String[] parts = tag.trim().replace('_', '-').split("-", -1);
    final String language = parts[0];
    // The language must be 2 or 3 ASCII letters: "en" and "ENG" pass, "e1" fails.
    if (!isLetters(2, 3, language)) {
      return null;
    }
    final Locale locale = Locale.ROOT;
    final String lower = language.toLowerCase(locale);
    if ("und".equals(lower)) {
      return null;
    }
    final StringBuilder builder = new StringBuilder(lower);
    int next = 1;
    // An optional 4-letter script is title-cased, so "zh_hant_tw" becomes "zh-Hant-TW".
    if (1 < parts.length && isLetters(4, 4, parts[1])) {
      final String script = parts[1];
      builder.append('-');
      builder.append(Character.toUpperCase(script.charAt(0)));
      builder.append(script.substring(1).toLowerCase(locale));
      next = 2;
    }
    // Only the next part is tried as a region; parts after it are ignored, and an invalid region
    // is dropped instead of failing the tag.
    if (next < parts.length) {
      final String region = parts[next];
      if (isLetters(2, 2, region)) {
        builder.append('-');
        builder.append(region.toUpperCase(locale));
      } else if (region.length() == 3) {
        // numeric region code
        for (int i = 0; i < region.length(); i++) {
          final char c = region.charAt(i);
          if (c < '0' || c > '9') {
            // A non-digit in a 3-character region returns what was built so far: "es-419" keeps
            // "-419" but "en-12a" gives "en".
            return builder.toString();
          }
        }
        builder.append('-');
        builder.append(region);
      }
    }
    return builder.toString();
  }

  public static boolean isLetters(int minLength, int maxLength, String text) {
    // ASCII letters only, with the length bounds inclusive; the empty string fails whenever
    // minLength is above 0.
    if (text.length() >= minLength && text.length() <= maxLength) {
      for (int i = 0; i < text.length(); i++) {
        final char c = text.charAt(i);
        if ((c < 'a' || c > 'z') && (c < 'A' || c > 'Z')) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  /** Lowercase letters and digits, with '_', '.' and '-' allowed after the first character. */
  public static boolean isValidKey(String key) {
    // Null, empty and longer-than-64 keys are rejected before scanning.
    if (key != null && !key.isEmpty() && key.length() <= 64) {
      for (int i = 0; i < key.length(); i++) {
        final char c = key.charAt(i);
        // The first character must be a lowercase letter or digit; '_', '.' and '-' count only
        // from index 1, so "a.b" passes while ".a" and "A" fail.
        if ((c < 'a' || c > 'z') && (c < '0' || c > '9')
            && (i <= 0 || c != '_' && c != '.' && c != '-')) {
          return false;
        }
      }
      return true;
    }
    return false;
  }

  // ---- persistence helpers ---------------------------------------------------------

  /** Keeps up to {@link #MAX_NAME_LENGTH} allowed characters; "0" when none remain. */
  public static String sanitizeLabel(String label) {
    final StringBuilder out = new StringBuilder();
    if (label != null) {
      // Disallowed characters are skipped, not replaced, and the loop stops once 32 are kept; e.g.
      // "1.2.3 (beta)!" becomes "1.2.3 (beta)".
      for (int i = 0; i < label.length() && out.length() < MAX_NAME_LENGTH; i++) {
        final char c = label.charAt(i);
        if (isSafeChar(c)) {
          out.append(c);
        }
      }
    }
    // Null, empty or fully filtered input gives "0", so the result is never empty.
    return out.length() == 0 ? "0" : out.toString();
  }

  public static boolean isSafeChar(char c) {
    return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
        || c == '.' || c == '_' || c == '+' || c == '(' || c == ')' || c == ' ' || c == '-';
  }

  /** Parses a stored consent key of the form {@code consent.<kind>.v1.<id>[@<tag>]}. */
  public static RetryState parseStorageKey(String key) {
    // Each substring offset equals its prefix length. The result carries the kind code in attempts
    // (1 plain, 2 outbox, 3 acked, 4 rejected), the id in lastAttempt and the acked tag in
    // lastError.
    if (key != null) {
      if (key.startsWith("consent.outbox.v1.")) {
        return parseKey(2, key.substring(18), null);
      }
      if (key.startsWith("consent.rejected.v1.")) {
        return parseKey(4, key.substring(20), null);
      }
      if (key.startsWith("consent.acked.v1.")) {
        final String rest = key.substring(17);
        // Splits at the first '@', so a tag may itself contain '@'; the id and the tag must both
        // be non-empty, and a bad acked key returns null without trying the plain prefix.
        final int at = rest.indexOf('@');
        if (at > 0 && at != rest.length() - 1) {
          return parseKey(3, rest.substring(0, at), rest.substring(at + 1));
        }
      } else if (key.startsWith("consent.v1.")) {
        return parseKey(1, key.substring(11), null);
      }
    }
    return null;
  }

  /** Accepts a positive decimal id without leading zeros, up to 2^53 - 1. */
  public static RetryState parseKey(int type, String digits, String tag) {
    // At most 16 digits means the long cannot overflow before the 2^53 - 1 check; "0", "007" and
    // "9007199254740992" are all rejected.
    if (!digits.isEmpty() && digits.length() <= 16) {
      int i = 0;
      if (digits.charAt(0) != '0') {
        long value = 0L;
        for (; i < digits.length(); i++) {
          int c = digits.charAt(i);
          // 48 and 57 are the char values of '0' and '9'.
          if (c < 48 || c > 57) {
            return null;
          }
          c -= 48;
          value = value * 10L + c;
        }
        if (value <= 9007199254740991L) {
          final RetryState result = new RetryState();
          result.attempts = type;
          result.lastAttempt = value;
          result.lastError = tag;
          return result;
        }
      }
    }
    return null;
  }

  public static int clampInterval(long seconds) {
    // Non-positive input gives 300; other values are clamped to 60..3600, e.g. 10 gives 60 and
    // 7200 gives 3600, so the cast to int cannot overflow.
    if (seconds <= 0L) {
      return 300;
    }
    return (int) Math.max(60L, Math.min(3600L, seconds));
  }

  // ---- accounts and sessions -------------------------------------------------------

  /** Client user id of an activated account slot, 0 otherwise. */
  public static long getClientUserId(int account) {
    long userId = 0L;
    // Only slots 0 to 3 are looked up; any other index returns 0 without calling q00.
    if (account >= 0 && account < 4) {
      try {
        final UserConfig config = q00.i(account);
        // When p() is true the id from e() is used, floored at 0; a RuntimeException from either
        // lookup also leaves 0.
        if (config.p()) {
          userId = Math.max(0L, config.e());
        }
      } catch (RuntimeException ignored) {
      }
    }
    return userId;
  }

  /** True when the service is up and the user's consent allows recording without an opt-out. */
  public static boolean isTrackingAllowed(long userId) {
    if (service != null && userId > 0L) {
      try {
        // The stored consent state and the opt-out must both allow it; a RuntimeException from
        // either lookup denies tracking.
        final MessageRecord state = ConsentManager.getState(userId);
        final boolean optedOut = AnalyticsOptOut.isOptedOut(userId);
        if (state.isAllowed() && !optedOut) {
          return true;
        }
      } catch (RuntimeException ignored) {
      }
    }
    return false;
  }

  public static void onAccountChanged(int account) {
    try {
      final long userId = getClientUserId(account);
      int reason = 1;
      // A tracked user may start a session; otherwise this slot's pending session, if any, is
      // dropped below without an end event.
      if (userId > 0L && isTrackingAllowed(userId)) {
        synchronized (lock) {
          // Skips when sync is off, the slot differs from q00.s0, or this slot already holds the
          // pending session; startSession runs after release, keeping EventStore writes outside
          // the lock.
          if (!syncEnabled || account != q00.s0 || pendingAccountId == account) {
            return;
          }
          // forceSync changes the start reason from 1 to 2.
          if (forceSync) {
            reason = 2;
          }
        }
        startSession(account, reason);
        return;
      }
      synchronized (lock) {
        if (pendingAccountId == account) {
          pendingAccountId = NO_ACCOUNT;
          pendingRequestId = 0L;
          pendingKey = null;
        }
      }
    } catch (RuntimeException ignored) {
    }
  }

  /** Starts a session for the account, ending a different running one first. */
  public static void startSession(int account, int reason) {
    final long userId = getClientUserId(account);
    final String namespace = ProAccount.getStorageNamespace();
    final EventStore store = EventStore.getInstance();
    // A missing piece (user id 0, no namespace, no store, tracking denied) makes this a no-op that
    // leaves the current session untouched.
    if (userId > 0L && namespace != null && store != null && isTrackingAllowed(userId)) {
      final boolean hadSession;
      synchronized (lock) {
        // The same slot, user and namespace as the running session means it has already started;
        // returning avoids a duplicate start event.
        if (pendingAccountId == account && pendingRequestId == userId && namespace.equals(pendingKey)) {
          return;
        }
        // Check and update use separate lock sections so endSession, which locks and writes to the
        // store, can run between them.
        hadSession = pendingAccountId >= 0;
      }
      if (hadSession) {
        // The replaced session ends with reason 2.
        endSession(2);
      }
      final int previousStatus;
      synchronized (lock) {
        pendingAccountId = account;
        pendingRequestId = userId;
        pendingKey = namespace;
        previousStatus = lastAccountId == account ? lastStatus : 0;
      }
      final ClientFingerprint info = DeviceInfo.profile();
      // Epoch seconds and elapsedRealtime, which clock changes do not affect, go into the event
      // together.
      final long now = System.currentTimeMillis() / 1000L;
      final long elapsedRealtime = SystemClock.elapsedRealtime();
      final SessionCallback callback = new SessionCallback(userId, 2);
      // Reason 0 records the session as pending but writes no start event.
      if (reason != 0) {
        store.append(namespace, userId, info, now, callback,
            new SessionEventSource(now, elapsedRealtime, reason, previousStatus));
      }
    }
  }

  public static void endSession(int reason) {
    final long userId;
    final String key;
    // Values are copied and cleared under lock, so a second call returns early and a session ends
    // once; the append happens after release.
    synchronized (lock) {
      if (pendingAccountId < 0) {
        return;
      }
      userId = pendingRequestId;
      key = pendingKey;
      pendingAccountId = NO_ACCOUNT;
      pendingRequestId = 0L;
      pendingKey = null;
    }
    final EventStore store = EventStore.getInstance();
    if (store != null) {
      final ClientFingerprint info = DeviceInfo.profile();
      final long now = System.currentTimeMillis() / 1000L;
      final long elapsedRealtime = SystemClock.elapsedRealtime();
      // Callback code 4 marks an end; startSession uses 2, logEvent 3 and recordFailure 5.
      final SessionCallback callback = new SessionCallback(userId, 4);
      // With reason 0, or with no store, the session is cleared without an end event.
      if (reason != 0) {
        store.append(key, userId, info, now, callback, new SessionEndRule(now, reason, elapsedRealtime));
      }
    }
  }

  public static void clearPendingIfMatches(long accountId) {
    try {
      synchronized (lock) {
        // Compares the stored user id, not the slot, against accountId.
        if (pendingRequestId == accountId) {
          pendingAccountId = NO_ACCOUNT;
          pendingRequestId = 0L;
          pendingKey = null;
        }
      }
      final EventStore store = EventStore.getInstance();
      // A ClearSessionTask is queued for any positive id, even one that was not pending;
      // RuntimeExceptions are swallowed.
      if (store != null && accountId > 0) {
        EventStore.runAsync(new ClearSessionTask(store, accountId, 3));
      }
    } catch (RuntimeException ignored) {
    }
  }

  // ---- analytics events ------------------------------------------------------------

  public static void logEvent(int account, AnalyticsEvent event) {
    // A null event is ignored; RuntimeExceptions from the lookups or the append are dropped and do
    // not reach the caller.
    if (event != null) {
      try {
        final long userId = getClientUserId(account);
        if (userId > 0L && isTrackingAllowed(userId)) {
          final String namespace = ProAccount.getStorageNamespace();
          final EventStore store = EventStore.getInstance();
          if (namespace != null && store != null) {
            final ClientFingerprint info = DeviceInfo.profile();
            final long now = System.currentTimeMillis() / 1000L;
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            store.append(namespace, userId, info, now, new SessionCallback(userId, 3),
                new RemoteConsentEvent(event, now, elapsedRealtime));
          }
        }
      } catch (RuntimeException ignored) {
      }
    }
  }

  public static void recordFailure(int account, int code, String error) {
    // Code 0 writes nothing.
    if (code != 0) {
      try {
        final long userId = getClientUserId(account);
        final String namespace = ProAccount.getStorageNamespace();
        final EventStore store = EventStore.getInstance();
        if (userId > 0L && namespace != null && store != null && isTrackingAllowed(userId)) {
          // The error text is passed through NameSanitizer.validOrUnknown before storage.
          final String errorCode = NameSanitizer.validOrUnknown(error);
          final SessionCallback callback = new SessionCallback(userId, 5);
          // The task is queued on EventStore.runAsync only when canWrite allows this user and
          // namespace, so the call does not wait for the write.
          if (EventStore.canWrite(userId, namespace)) {
            EventStore.runAsync(new UploadTask(store, callback, namespace, userId, code, errorCode, 1));
          }
        }
      } catch (RuntimeException ignored) {
      }
    }
  }

  public static int getScreenCode(BaseFragment fragment, boolean entering) {
    if (fragment == null) {
      return 0;
    }
    // This check uses instanceof, so subclasses match and report their own version; the third
    // filterScreen argument is false for them.
    if (fragment instanceof Versioned) {
      return EventFactory.filterScreen(((Versioned) fragment).getVersion(), entering, false);
    }
    final Class<?> type = fragment.getClass();
    final BaseBundle arguments = fragment.getArguments();
    // These are exact class checks: subclasses fall through to 0, unlike the Versioned check
    // above.
    if (type == hx.class) {
      // Codes 22 to 25 are fixed per class; the third argument comes from launch arguments and is
      // false when there are none.
      return EventFactory.filterScreen(22, entering,
          arguments != null && arguments.getBoolean("onlySelect", false));
    }
    if (type == ContactsActivity.class) {
      return EventFactory.filterScreen(23, entering,
          arguments != null && (arguments.getBoolean("returnAsResult", false)
              || arguments.getBoolean("destroyAfterSelect", false)));
    }
    if (type == CallLogActivity.class) {
      return EventFactory.filterScreen(24, entering, false);
    }
    if (type == SettingsActivity.class) {
      return EventFactory.filterScreen(25, entering, false);
    }
    return 0;
  }

  public static void logVaultUnlocked(int account, boolean biometric) {
    final EventParams params = new EventParams();
    // EventParams.put takes the value first and the key second, as in every call in this class;
    // biometric selects auth method 2, otherwise 1.
    params.put(ApiCodes.authMethodName(biometric ? 2 : 1), "method");
    logEvent(account, EventFactory.newEvent("vault.unlocked", params));
  }

  public static void logChatLockSet(int account, boolean biometric) {
    final EventParams params = new EventParams();
    // The method is always "password"; biometric is recorded as a separate boolean.
    params.put("password", "method");
    params.put(biometric, "biometric");
    logEvent(account, EventFactory.newEvent("chat_lock.lock_set", params));
  }

  public static void logFeatureToggle(int account, Feature feature, boolean enabled) {
    final EventParams params = new EventParams();
    params.put(feature.key, "feature");
    params.put(enabled, "enabled");
    logEvent(account, EventFactory.newEvent("feature.toggle", params));
  }

  public static void logFeatureUsed(int account, Feature feature) {
    final EventParams params = new EventParams();
    params.put(feature.key, "feature");
    // Built directly instead of through EventFactory.newEvent, so the Feature object and the extra
    // 0 argument go with the event.
    logEvent(account, new AnalyticsEvent("feature.used", params, 0, feature));
  }

  public static void logLinkAttempt(int account, long durationSeconds, String error,
      boolean automatic, boolean attested, boolean success) {
    final EventParams params = new EventParams();
    params.put(automatic ? "auto" : "manual", "trigger");
    params.put(attested ? "attest" : "code", "method");
    params.put(success ? "success" : "failed", "outcome");
    // error_code is left out when error is null; a negative duration leaves out duration_s, and
    // other durations go through EventFactory.clamp with bounds 0 and 86400.
    if (error != null) {
      params.put(NameSanitizer.validOrUnknown(error), "error_code");
    }
    if (durationSeconds >= 0L) {
      params.put(EventFactory.clamp(0, 86400, durationSeconds), "duration_s");
    }
    logEvent(account, EventFactory.newEvent("link.attempt", params));
  }

  // ---- link flow -------------------------------------------------------------------

  public static FlowStep nextLinkStep(LinkState state, int attempts) {
    // No attempts yet gives kind 4 with 30; one or more gives kind 5 with 0.
    if (attempts < 1) {
      return new FlowStep(4, state, 30);
    }
    return new FlowStep(5, state, 0);
  }

  /** Step for a first-phase link whose account is gone; null otherwise. */
  public static FlowStep erasedAccountStep(LinkState state, String error) {
    // Applies only in phase 1 when the state flags an erased account or the error is
    // "account_erased"; the step carries state.withPhase(3).
    if (state != null && state.phase == 1 && (state.accountErased || "account_erased".equals(error))) {
      return new FlowStep(2, state.withPhase(3), 0);
    }
    return null;
  }

  // ---- pure state transitions ------------------------------------------------------

  public static ConsentResult grantConsent(MessageRecord state, ConsentText consent, String consentId,
      long now, String clientVersion, String userId) {
    final ConsentStatus effectiveStatus = state.effectiveStatus();
    final ConsentStatus granted = ConsentStatus.GRANTED;
    // This check comes before validation, so an effective GRANTED state that is not rejected
    // returns unchanged even with invalid consent text.
    if (effectiveStatus == granted && !state.isRejected()) {
      return ConsentResult.unchanged(state);
    }
    // Taken before the record is built so the grant is stamped later than everything already
    // stored.
    final long timestamp = nextTimestamp(now, state);
    final long ownerId = state.userId;
    final List sections = consent.sections;
    final int version = consent.version;
    final String sha256 = consent.sha256;
    final String locale = consent.locale;
    // Throws IllegalArgumentException for a version below 1 or a non-hex sha256, and again if the
    // assembled record fails isValid; no state is built in either case.
    if (version < 1 || !JsonUtil.isSha256Hex(sha256)) {
      throw new IllegalArgumentException("not a grant");
    }
    final ConsentRecord entry = new ConsentRecord(consentId, ownerId, "grant", sections, version, sha256,
        locale, "required", timestamp, "android", sanitizeLabel(clientVersion));
    if (!entry.isValid()) {
      throw new IllegalArgumentException("not a consent event");
    }
    final ConsentHolder scope =
        new ConsentHolder(consentId, consent.version, consent.sha256, consent.locale, "required", timestamp);
    // The new state is GRANTED with this consent as scope and AWAITING_DELIVERY; pruneEvents
    // appends the record and never removes the one just added.
    final ConsentState next =
        new ConsentState(state.userId, granted, scope, timestamp, AWAITING_DELIVERY, false);
    return ConsentResult.changed(pruneEvents(state, next, entry, userId), false);
  }

  /** Moves a granted state whose reconsent is due to {@link ConsentStatus#NEEDS_RECONSENT}. */
  public static ConsentResult requireReconsent(MessageRecord state) {
    // Checks the stored status, not effectiveStatus, and needs isReconsentDue; the cutoff becomes
    // the new since value, clamped by withState.
    if (state.state.status != ConsentStatus.GRANTED || !state.isReconsentDue()) {
      return ConsentResult.unchanged(state);
    }
    final long expiry = state.reconsentCutoff;
    return ConsentResult.changed(withState(state, ConsentStatus.NEEDS_RECONSENT, expiry, ATTEST_PENDING), false);
  }

  /** Unacknowledged withdrawals, newest 20 at most, in pages of {@link #ITEMS_PER_PAYLOAD}. */
  public static List chunkWithdrawals(MessageRecord state, String userId) {
    final ArrayList withdrawals = new ArrayList();
    List recent = withdrawals;
    for (ConsentRecord record : (List<ConsentRecord>) state.getUnackedOutbox(userId)) {
      if ("withdraw".equals(record.action)) {
        withdrawals.add(record);
      }
    }
    // Evaluates to 20, keeping the newest 20 withdrawals; e.g. 25 give pages of 10 and 10, 13 give
    // 10 and 3, and none gives an empty list.
    final int limit = Math.max(0, 2) * ITEMS_PER_PAYLOAD;
    if (withdrawals.size() > limit) {
      recent = withdrawals.subList(withdrawals.size() - limit, withdrawals.size());
    }
    final ArrayList pages = new ArrayList();
    int end;
    for (int index = 0; index < recent.size(); index = end) {
      end = index + ITEMS_PER_PAYLOAD;
      // Each page is a copied read-only list, so pages stay valid after the source list changes.
      pages.add(Collections.unmodifiableList(new ArrayList(recent.subList(index, Math.min(recent.size(), end)))));
    }
    return Collections.unmodifiableList(pages);
  }

  /**
   * Appends the event and drops older events until at most {@link #UPLOAD_CHUNK} remain, keeping
   * the current scope and the latest acknowledged event. Acked and rejected entries are trimmed
   * to the events that remain.
   */
  public static MessageRecord pruneEvents(MessageRecord before, ConsentState after, ConsentRecord event, String userId) {
    final List records = before.outbox;
    final Map rejected = before.rejected;
    final Map acked = before.acked;
    // Works on a copy; before's outbox, acked and rejected are read but not modified.
    final List updated = new ArrayList(records);
    updated.add(event);
    final ConsentHolder scope = after.scope;
    final String current = scope == null ? null : (String) scope.title;
    // Each pass removes at most one event; when neither rule finds one the loop stops, so more
    // than 20 can remain if only withdrawals and protected events are left.
    while (updated.size() > UPLOAD_CHUNK) {
      // The newest event found in any user's acked set; the first rule checks acks for userId
      // only.
      final String snapshot = findLastConsented(updated, acked);
      int removeAt = -1;
      // first drop events the server already rejected or acknowledged
      for (int i = 0; i < updated.size() - 1 && removeAt < 0; i++) {
        // Both loops stop before the last index, so the event just appended is never removed.
        final String consentId = ((ConsentRecord) updated.get(i)).consentId;
        if (consentId.equals(current) || consentId.equals(snapshot)) {
          // in use
        } else if (rejected.containsKey(consentId) || userId != null && before.isAcked(userId, consentId)) {
          removeAt = i;
        }
      }
      // then drop the oldest grant that is neither current nor the latest acknowledged one
      for (int i = 0; i < updated.size() - 1 && removeAt < 0; i++) {
        final ConsentRecord candidate = (ConsentRecord) updated.get(i);
        final String consentId = candidate.consentId;
        if (!candidate.isGrant()) {
          // withdrawals are kept
        } else if (consentId.equals(current) || consentId.equals(snapshot)) {
          // keep the current scope and the latest acknowledged grant
        } else {
          removeAt = i;
        }
      }
      if (removeAt < 0) {
        break;
      }
      // E.g. with 21 events, none rejected or acked, and a grant at index 0 that is neither
      // current nor snapshot, that grant is removed and the loop ends at 20.
      updated.remove(removeAt);
    }
    // Ids still present after trimming; acked sets are copied and filtered to them with empty sets
    // dropped, and rejected keys are filtered the same way.
    final AbstractCollection live = new LinkedHashSet();
    for (Object candidate : updated) {
      live.add(((ConsentRecord) candidate).consentId);
    }
    final Map retainedAcked = new LinkedHashMap();
    for (Map.Entry entry : (Set<Map.Entry>) acked.entrySet()) {
      final Set copy = new LinkedHashSet((Collection) entry.getValue());
      copy.retainAll(live);
      if (!copy.isEmpty()) {
        retainedAcked.put((String) entry.getKey(), copy);
      }
    }
    final Map retainedRejected = new LinkedHashMap(rejected);
    retainedRejected.keySet().retainAll(live);
    // before.reconsentCutoff carries over unchanged.
    return before.copy(after, updated, retainedAcked, retainedRejected, before.reconsentCutoff);
  }

  public static LinkedHashMap copySetMap(Map map) {
    // A new map with a new LinkedHashSet per key, insertion order kept; the elements themselves
    // are shared.
    final LinkedHashMap out = new LinkedHashMap();
    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
      out.put((String) entry.getKey(), new LinkedHashSet((Collection) entry.getValue()));
    }
    return out;
  }

  /** Id of the newest event that appears in any acknowledged set, or null. */
  public static String findLastConsented(List updated, Map acked) {
    // Newest first, so the first hit is the latest acknowledged event; the cost is up to events
    // times sets lookups.
    for (int i = updated.size() - 1; i >= 0; i--) {
      final String consentId = ((ConsentRecord) updated.get(i)).consentId;
      for (Set ids : (Collection<Set>) acked.values()) {
        if (ids.contains(consentId)) {
          return consentId;
        }
      }
    }
    return null;
  }

  public static MessageRecord withState(
      MessageRecord state, ConsentStatus status, long since, int delivery) {
    // Only the state changes: scope, outbox, acked, rejected and cutoff carry over, since is
    // clamped to [0, MAX_TIMESTAMP], and the final flag is false.
    return state.copy(
        new ConsentState(
            state.userId,
            status,
            state.state.scope,
            Math.max(0L, Math.min(since, MAX_TIMESTAMP)),
            delivery,
            false),
        state.outbox,
        state.acked,
        state.rejected,
        state.reconsentCutoff);
  }

  /** Next timestamp: later than everything stored, clamped to {@link #MAX_TIMESTAMP}. */
  public static long nextTimestamp(long now, MessageRecord state) {
    // A negative now counts as 0. E.g. now 100 with outbox records at 100 and 105 gives 106; a
    // scope stamped 110 raises it to 111; a non-NONE status since 111 gives 112; a cutoff of 200
    // gives 201.
    long since = Math.max(0L, now);
    final List records = state.outbox;
    final ConsentState status = state.state;
    for (ConsentRecord record : (List<ConsentRecord>) records) {
      since = Math.max(since, record.recordedAt + 1);
    }
    final ConsentHolder scope = status.scope;
    if (scope != null) {
      since = Math.max(since, scope.timestamp + 1);
    }
    if (status.status != ConsentStatus.NONE) {
      since = Math.max(since, status.since + 1);
    }
    final long cutoff = state.reconsentCutoff;
    // A cutoff of 0 or less is ignored; at the cap the result is MAX_TIMESTAMP itself, which is
    // then no later than a value already stored there.
    return Math.min(cutoff > 0 ? Math.max(since, cutoff + 1) : since, MAX_TIMESTAMP);
  }

  /**
   * A transient failure of an account deletion: retried after 30 s doubling per failed attempt (at
   * most an hour); after five failures it gives up (kind 5).
   */
  public static results.ActionResult toUiAction(AutolinkAttempt attempt, int failures) {
    // Failures 0 to 4 give delays of 30, 60, 120, 240 and 480 seconds; negative counts act as 0,
    // and the 3600 cap is not reached below five failures.
    if (failures >= 5) {
      return new results.ActionResult(5, attempt, 0);
    }
    return new results.ActionResult(4, attempt, Math.min(3600, 30 << Math.max(0, failures)));
  }
}
