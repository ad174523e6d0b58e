/*
 * Highlights code off the UI thread: check queues tokenize on one daemon thread and hands its list
 * to the callback on that thread. tokenize scans left to right once, picks a token kind from the
 * current character and jumps past it. Keywords come from SpellChecker.keywords, so language must
 * be an id from SpellChecker.resolveLanguage.
 */
package ph;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.telegram.messenger.Utilities;

/**
 * Runs the code highlighter off the UI thread: it splits a text into tokens (comments, strings,
 * numbers and the grammar's keywords) and hands each as {start, end, kind} to the callback, on
 * the highlighter's thread.
 */
public final class SpellCheckerHolder {
    public static final int KEYWORD = 0;
    public static final int STRING = 1;
    public static final int COMMENT = 2;
    public static final int NUMBER = 3;

    public static final SpellCheckerHolder instance = new SpellCheckerHolder();

    /**
     * One thread runs jobs one at a time in submission order; being a daemon, it doesn't keep the
     * process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "CodeHighlighter");
        thread.setDaemon(true);
        return thread;
    });

    private SpellCheckerHolder() {
    }

    public void check(String text, String language, Utilities.Callback<ArrayList<int[]>> callback) {
        executor.execute(() -> callback.run(tokenize(text, language)));
    }

    /** The tokens of the text in the grammar, in order. */
    public static ArrayList<int[]> tokenize(String text, String language) {
        // Each entry is {start, end, kind}, with end exclusive; tokens never overlap, and the gaps
        // between them are plain text.
        ArrayList<int[]> tokens = new ArrayList<>();
        HashSet<String> words = new HashSet<>();
        for (String word : SpellChecker.keywords(language)) {
            words.add(language.equals("sql") ? word.toLowerCase() : word);
        }
        boolean hashComments = language.equals("python") || language.equals("bash") || language.equals("ruby");
        boolean dashComments = language.equals("sql");
        int length = text.length();
        int i = 0;
        // Every branch advances i by at least one, so the loop ends.
        while (i < length) {
            char c = text.charAt(i);
            int start = i;
            if (c == '/' && i + 1 < length && text.charAt(i + 1) == '/' || hashComments && c == '#'
                    || dashComments && c == '-' && i + 1 < length && text.charAt(i + 1) == '-') {
                while (i < length && text.charAt(i) != '\n') {
                    i++;
                }
                tokens.add(new int[]{start, i, COMMENT});
            } else if (c == '/' && i + 1 < length && text.charAt(i + 1) == '*') {
                int end = text.indexOf("*/", i + 2);
                i = end < 0 ? length : end + 2;
                tokens.add(new int[]{start, i, COMMENT});
            } else if (c == '"' || c == '\'' || c == '`') {
                i++;
                // A backslash skips the next character, and a newline ends an unclosed string.
                while (i < length && text.charAt(i) != c && text.charAt(i) != '\n') {
                    i += text.charAt(i) == '\\' ? 2 : 1;
                }
                // Steps past the closing quote; min clamps i when a trailing backslash jumped
                // beyond length.
                i = Math.min(length, i + 1);
                tokens.add(new int[]{start, i, STRING});
            } else if (Character.isDigit(c)) {
                // '0x1F', '3.14' and '1_000' each form one token.
                while (i < length && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '.' || text.charAt(i) == '_')) {
                    i++;
                }
                tokens.add(new int[]{start, i, NUMBER});
            } else if (Character.isLetter(c) || c == '_') {
                while (i < length && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_')) {
                    i++;
                }
                String word = text.substring(start, i);
                // Non-keyword words produce no token.
                if (words.contains(language.equals("sql") ? word.toLowerCase() : word)) {
                    tokens.add(new int[]{start, i, KEYWORD});
                }
            } else {
                i++;
            }
        }
        return tokens;
    }
}
