package org.telegram.ui.Wallet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The wallet's secret words (its recovery phrase), kept as char arrays so that they can be wiped
 * once no holder needs them: retain adds a holder, close lets one go and the last one wipes the
 * words; copy makes a separate phrase with its own holders.
 */
public final class ErrorMessages implements AutoCloseable {
    private final char[][] words;
    private int holders = 1;

    public ErrorMessages(List<String> words) {
        this.words = new char[words.size()][];
        for (int i = 0; i < this.words.length; i++) {
            this.words[i] = words.get(i).toCharArray();
        }
    }

    private ErrorMessages(char[][] words) {
        this.words = words;
    }

    public synchronized ErrorMessages retain() {
        if (holders <= 0) {
            throw new IllegalStateException("closed");
        }
        holders++;
        return this;
    }

    public synchronized ErrorMessages copy() {
        char[][] copy = new char[words.length][];
        for (int i = 0; i < words.length; i++) {
            copy[i] = words[i].clone();
        }
        return new ErrorMessages(copy);
    }

    /** Lets go of one hold; the last one wipes the words. */
    @Override
    public synchronized void close() {
        if (holders > 0 && --holders == 0) {
            for (char[] word : words) {
                Arrays.fill(word, '\0');
            }
        }
    }

    public synchronized boolean isEmpty() {
        return words.length == 0;
    }

    public synchronized int size() {
        return words.length;
    }

    /** The words as text, in order (for showing them to their owner). */
    public synchronized ArrayList<String> toList() {
        ArrayList<String> list = new ArrayList<>(words.length);
        for (char[] word : words) {
            list.add(new String(word));
        }
        return list;
    }
}
