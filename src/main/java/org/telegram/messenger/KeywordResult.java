package org.telegram.messenger;

/** An emoji found for a search keyword. */
public class KeywordResult {
    public String emoji;
    public String keyword;
}
