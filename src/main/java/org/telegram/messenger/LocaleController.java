/*
 * Resolves the app's strings in a fixed order: the loaded language pack first, then a resource by
 * number, then one found by name, and last the key itself. formatString and the plural methods
 * build on getString and fill in arguments with String.format under currentLocale. Plural forms
 * are chosen through the inner PluralRules from the platform's ICU rules. The one instance that
 * getInstance makes sets the static RTL and 24-hour flags from the device locale and loads the
 * matching pack from assets.
 */
package org.telegram.messenger;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import locale.StringResources;

/**
 * The app's strings: a loaded language pack (locale.StringResources) first, then res/ by number or
 * by name; formats them, plurals included (name_zero/_one/_two/_few/_many/_other).
 * Short names (N0, a0, G, F0, ...) are the ones part of the code calls.
 */
public class LocaleController {
    /**
     * isRTL, isRtl and a0_3 always hold the same value, which the constructor sets together from
     * the default locale's layout direction.
     */
    public static boolean isRTL = false;
    public static boolean isRtl = false;
    public static boolean a0_3 = false;
    /**
     * is24HourFormat and c0 are set together, and c0 is the one the date and time patterns read.
     * Both stay true when no application context exists.
     */
    public static boolean is24HourFormat = true;
    public static boolean c0 = true;

    private static volatile LocaleController instance;

    /**
     * All three start as the device default; the formatting, plural and transliteration code in
     * this class reads currentLocale.
     */
    public Locale currentLocale;
    public Locale locale;
    public Locale y;
    /** The current language (short name of LocaleInfo). */
    public oc_2 B;
    public final PluralRules pluralRules = new PluralRules();

    /**
     * The quantities are distinct bit values with OTHER as zero; stringForQuantity turns each into
     * the suffix of a plural string name.
     */
    public static final int QUANTITY_OTHER = 0x0000;
    public static final int QUANTITY_ZERO = 0x0001;
    public static final int QUANTITY_ONE = 0x0002;
    public static final int QUANTITY_TWO = 0x0004;
    public static final int QUANTITY_FEW = 0x0008;
    public static final int QUANTITY_MANY = 0x0010;

    public LocaleController() {
        currentLocale = locale = y = Locale.getDefault();
        B = new oc_2(currentLocale);
        isRTL = isRtl = a0_3 = TextUtils.getLayoutDirectionFromLocale(currentLocale) == android.view.View.LAYOUT_DIRECTION_RTL;
        Context context = ApplicationLoader.applicationContext;
        is24HourFormat = c0 = context == null || DateFormat.is24HourFormat(context);
        if (context != null) {
            // The pack's name comes from the language code, so a German locale loads
            // strings/de.bin. If that pack is missing, res/ strings are the only source.
            applyLanguagePack(context, "strings/" + currentLocale.getLanguage() + ".bin");
        }
    }

    /** Loads a language pack from the app's assets over the strings loaded so far; false if it is missing. */
    public boolean applyLanguagePack(Context context, String assetName) {
        try {
            // Any I/O or runtime failure is swallowed and reported as false, so a missing asset
            // does not stop construction.
            StringResources.load(context, assetName, StringResources.INSTANCE.strings);
            return true;
        } catch (java.io.IOException | RuntimeException e) {
            return false;
        }
    }

    public static LocaleController getInstance() {
        // Double-checked locking: the volatile field is read once into local, then read again
        // under the lock, so two threads never both construct.
        LocaleController local = instance;
        if (local == null) {
            synchronized (LocaleController.class) {
                local = instance;
                if (local == null) {
                    instance = local = new LocaleController();
                }
            }
        }
        return local;
    }

    public static LocaleController F0() {
        return getInstance();
    }

    /** The string with this resource number, else the one named key; the key itself when neither exists. */
    public static String getString(int res, String key) {
        Context context = ApplicationLoader.applicationContext;
        String value = null;
        // The pack is consulted only once something has been loaded into it; an empty table goes
        // straight to resources.
        if (StringResources.INSTANCE.strings.size() > 0) {
            try {
                value = StringResources.INSTANCE.getString(res, context, key);
            } catch (RuntimeException e) {
                // no id table in the assets: only names resolve from the pack
                value = StringResources.INSTANCE.lookup(key);
            }
        }
        // Resources are tried only when the pack gave nothing. Without a number, the key is turned
        // into one by name, and 0 from getIdentifier means no such resource.
        if (value == null && context != null) {
            if (res == 0 && key != null) {
                res = context.getResources().getIdentifier(key, "string", context.getPackageName());
            }
            if (res != 0) {
                try {
                    value = context.getString(res);
                } catch (Exception e) {
                    value = null;
                }
            }
        }
        if (value == null) {
            // The last resort is the key itself, or the LOC_ERR marker with the number when there
            // is no key: getString(5) with nothing found gives "LOC_ERR: 5".
            value = key != null ? key : "LOC_ERR: " + res;
        }
        return value;
    }

    public static String getString(int res) {
        return getString(res, null);
    }

    public static String getString(String key) {
        return getString(0, key);
    }

    public static String getString(String key, int res) {
        return getString(res, key);
    }

    public static String N0(int res, String key) {
        return getString(res, key);
    }

    public static String O0(String key) {
        return getString(0, key);
    }

    public static String formatString(String key, String fallback, int res, Object... args) {
        String value = getString(res, key);
        // The fallback replaces any sign of a missed lookup: null, the LOC_ERR marker, or the key
        // handed back unchanged by getString.
        if (fallback != null && (value == null || value.startsWith("LOC_ERR") || value.equals(key))) {
            value = fallback;
        }
        try {
            // If the placeholders do not match args, String.format throws; the error is logged and
            // the unformatted text is returned.
            return String.format(getInstance().currentLocale, value, args);
        } catch (Exception e) {
            FileLog.e(e);
            return value;
        }
    }

    public static String a0(String key, String fallback, int res, Object... args) {
        return formatString(key, fallback, res, args);
    }

    public static String V(String key, String fallback, int res, Object... args) {
        return formatString(key, fallback, res, args);
    }

    public static String formatText(String key, String fallback, int res, Object... args) {
        return formatString(key, fallback, res, args);
    }

    public static String getStringWithCount(String key, String fallback, int res, Object... args) {
        return formatString(key, fallback, res, args);
    }

    public static String stringForQuantity(int quantity) {
        switch (quantity) {
            case QUANTITY_ZERO:
                return "zero";
            case QUANTITY_ONE:
                return "one";
            case QUANTITY_TWO:
                return "two";
            case QUANTITY_FEW:
                return "few";
            case QUANTITY_MANY:
                return "many";
            default:
                return "other";
        }
    }

    /** The plural form of key for count (key_one, key_other, ...), unformatted. */
    public static String getPluralString(int count, String key) {
        // Under English rules, count 1 selects "one" and gives key_one, while count 5 selects
        // "other" and gives key_other.
        String form = key + "_" + stringForQuantity(getInstance().pluralRules.quantityForNumber(count));
        Context context = ApplicationLoader.applicationContext;
        // When neither res/ nor the pack holds that form, key_other is used, so rules that produce
        // a form the strings lack still find text. The check is skipped when there is no context.
        if (context != null
                && context.getResources().getIdentifier(form, "string", context.getPackageName()) == 0
                && StringResources.INSTANCE.lookup(form) == null) {
            form = key + "_other";
        }
        return getString(0, form);
    }

    public static String getPluralString(String key, int count) {
        return getPluralString(count, key);
    }

    /** The plural form of key for count, with the count put in. */
    public static String formatPluralString(String key, int count, Object... args) {
        return formatPluralStringWithSeparator(key, count, null, args);
    }

    private static String formatPluralStringWithSeparator(String key, int count, Character separator, Object... args) {
        String value = getPluralString(count, key);
        Object[] all = new Object[args.length + 1];
        // The count always fills the first argument, ahead of args. With a separator it goes in as
        // the grouped string, so 1234 with ',' becomes "1,234".
        all[0] = separator == null ? count : formatNumber(count, separator);
        System.arraycopy(args, 0, all, 1, args.length);
        try {
            return String.format(getInstance().currentLocale, value, all);
        } catch (Exception e) {
            FileLog.e(e);
            return value;
        }
    }

    public static String G(int count, String key) {
        return formatPluralString(key, count);
    }

    public static String getPlural(int count, String key) {
        return formatPluralString(key, count);
    }

    public static String formatUnit(int count, String key) {
        return formatPluralString(key, count);
    }

    public static String formatPluralWithSeparator(char separator, String key, int count) {
        return formatPluralStringWithSeparator(key, count, separator);
    }

    public static String formatPluralComma(char separator, String key, int count) {
        return formatPluralStringWithSeparator(key, count, separator);
    }

    public static String K(String key, int count, char separator, Object... args) {
        return formatPluralStringWithSeparator(key, count, separator, args);
    }

    /** 1234567 with ',' as "1,234,567". */
    public static String formatNumber(long number, char separator) {
        // Grouping works on the digits of the absolute value and puts the sign back at the end, so
        // -1234 with ',' becomes "-1,234".
        String digits = Long.toString(Math.abs(number));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A separator goes before each digit that has a multiple of three digits after it. For
            // 1234567 (7 digits) that is before index 1 and before index 4.
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                sb.append(separator);
            }
            sb.append(digits.charAt(i));
        }
        return number < 0 ? "-" + sb : sb.toString();
    }

    public static String E(long number, char separator) {
        return formatNumber(number, separator);
    }

    /** A date (seconds) as a day and time; with full, the year is always shown. */
    public static String x(long date, boolean full) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        // date is in seconds. The year is dropped only for a date in the current year when full is
        // false, giving e.g. "5 Mar, 14:30" with 24-hour time.
        then.setTimeInMillis(date * 1000);
        String pattern = !full && now.get(Calendar.YEAR) == then.get(Calendar.YEAR) ? "d MMM" : "d MMM yyyy";
        pattern += c0 ? ", HH:mm" : ", h:mm a";
        return new SimpleDateFormat(pattern, getInstance().currentLocale).format(then.getTime());
    }

    /** The time of day with seconds (s0). */
    public org.telegram.messenger.time.FastDateFormat s0() {
        return new org.telegram.messenger.time.FastDateFormat(c0 ? "HH:mm:ss" : "h:mm:ss a", currentLocale);
    }

    /** The time of day (q0). */
    public org.telegram.messenger.time.FastDateFormat q0() {
        return new org.telegram.messenger.time.FastDateFormat(c0 ? "HH:mm" : "h:mm a", currentLocale);
    }

    public SimpleDateFormat getFormatterDay() {
        return new SimpleDateFormat(c0 ? "HH:mm" : "h:mm a", currentLocale);
    }

    public SimpleDateFormat getFormatterYear() {
        return new SimpleDateFormat("dd.MM.yy", currentLocale);
    }

    public SimpleDateFormat getDateFormatter() {
        return new SimpleDateFormat("d MMM yyyy", currentLocale);
    }

    /**
     * Each Cyrillic letter pairs by position with the entry at the same index of LATIN. Both hold
     * 37 entries, and an empty entry drops the letter.
     */
    private static final String CYRILLIC = "абвгдеёжзийклмнопрстуфхцчшщъыьэюяўқғҳ";
    private static final String[] LATIN = {"a", "b", "v", "g", "d", "e", "yo", "zh", "z", "i", "y", "k", "l", "m", "n", "o",
            "p", "r", "s", "t", "u", "f", "h", "ts", "ch", "sh", "sch", "", "i", "", "e", "yu", "ya", "o'", "q", "g'", "h"};

    /** The text in Latin letters (Cyrillic transliterated); with toLower, lower-cased first. */
    public String getTranslitString(String src, boolean onlyEnglish, boolean toLower) {
        if (src == null) {
            return null;
        }
        // onlyEnglish only affects case here: it lower-cases the text just as toLower does.
        String text = toLower || onlyEnglish ? src.toLowerCase(currentLocale) : src;
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Letters are matched in lower case. Characters not in the table, such as Latin
            // letters and digits, are copied unchanged.
            int index = CYRILLIC.indexOf(Character.toLowerCase(c));
            if (index < 0) {
                sb.append(c);
            } else {
                String latin = LATIN[index];
                // An upper-case letter raises only the first Latin letter of its match. Without
                // lower-casing, "Жук" becomes "Zhuk"; with toLower it becomes "zhuk".
                sb.append(Character.isUpperCase(c) && !latin.isEmpty()
                        ? Character.toUpperCase(latin.charAt(0)) + latin.substring(1) : latin);
            }
        }
        return sb.toString();
    }

    public String U0(String src, boolean onlyEnglish, boolean toLower) {
        return getTranslitString(src, onlyEnglish, toLower);
    }

    /** The language's plural categories, from the platform's plural rules. */
    public class PluralRules {
        public int quantityForNumber(int count) {
            // The rules are fetched for the current locale on each call, so a changed
            // currentLocale applies at once. Categories other than the five named ones fall to
            // OTHER.
            String category = android.icu.text.PluralRules.forLocale(currentLocale).select(count);
            switch (category) {
                case "zero":
                    return QUANTITY_ZERO;
                case "one":
                    return QUANTITY_ONE;
                case "two":
                    return QUANTITY_TWO;
                case "few":
                    return QUANTITY_FEW;
                case "many":
                    return QUANTITY_MANY;
                default:
                    return QUANTITY_OTHER;
            }
        }
    }
}
