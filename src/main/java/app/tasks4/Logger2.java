/*
 * Wraps android.util.Log for one tag. The constructor builds an optional bracketed prefix from the
 * keys, rejects tags over 23 characters, and probes Log.isLoggable from VERBOSE (2) upward to
 * store the lowest enabled level. debug logs only when that level is DEBUG (3) or lower, and sends
 * the text through formatMessage.
 */
package app.tasks4;

import android.util.Log;

import java.util.Locale;

public final class Logger2 {
    public final String tag;
    public final int level;
    public final String prefix;

    public Logger2(String tag, String... keys) {
        int length = keys.length;
        String prefix;
        if (length == 0) {
            prefix = "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append('[');
            for (int i = 0; i < length; i++) {
                String key = keys[i];
                // A length above 1 means something already follows '[', so keys a and b give
                // "[a,b] ", and an empty first key adds no comma before the next key.
                if (sb.length() > 1) {
                    sb.append(",");
                }
                sb.append(key);
            }
            prefix = sb.append("] ").toString();
        }
        this.prefix = prefix;
        this.tag = tag;
        int strLen = tag.length();
        if (strLen <= 23) {
        } else {
            throw new IllegalArgumentException(String.format("tag \"%s\" is longer than the %d character maximum", tag, 23));
        }
        // If no level up to ASSERT (7) is loggable, the loop stops at 8 and debug never logs.
        int logLevel = 2;
        while (true) {
            if (logLevel > 7) {
                break;
            } else if (Log.isLoggable(this.tag, logLevel)) {
                break;
            } else {
                logLevel++;
            }
        }
        this.level = logLevel;
    }

    public void debug(String template, Object... args) {
        if (this.level <= 3) {
            Log.d(this.tag, formatMessage(template, args));
        }
    }

    public String formatMessage(String template, Object... args) {
        // Without arguments the template is not formatted, so a literal % in it is kept.
        if (args.length > 0) {
            template = String.format(Locale.US, template, args);
        }
        return this.prefix.concat(template);
    }

    public Logger2(String tag, int level, String prefix) {
        this.tag = tag;
        this.level = level;
        this.prefix = prefix;
    }
}
