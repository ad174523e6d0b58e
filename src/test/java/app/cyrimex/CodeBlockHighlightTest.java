/*
 * Plain unit test, with no Robolectric runner, for language name resolution and for the tokenizer
 * that splits code into {start, end, kind} triples used for highlighting.
 */
package app.cyrimex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import ph.SpellChecker;
import ph.SpellCheckerHolder;

public class CodeBlockHighlightTest {
    @Test
    public void aJavaLineSplitsIntoKeywordsStringsNumbersAndComments() {
        // resolveLanguage accepts "Java" in any case and the short name "py", and gives the empty
        // string for a name it does not know.
        String language = SpellChecker.resolveLanguage("Java");
        assertEquals("java", language);
        assertEquals("python", SpellChecker.resolveLanguage("py"));
        assertEquals("", SpellChecker.resolveLanguage("klingon"));

        // Worked offsets: "int" spans 0 to 3, "12" spans 8 to 10, and "// count" spans 12 to 20,
        // stopping before the newline; the string literal keeps its escaped quote inside one
        // token.
        String code = "int a = 12; // count\nString s = \"x\\\"y\";";
        ArrayList<int[]> tokens = SpellCheckerHolder.tokenize(code, language);
        assertArrayEquals(new int[]{0, 3, SpellCheckerHolder.KEYWORD}, tokens.get(0));
        assertArrayEquals(new int[]{8, 10, SpellCheckerHolder.NUMBER}, tokens.get(1));
        assertArrayEquals(new int[]{12, 20, SpellCheckerHolder.COMMENT}, tokens.get(2));
        int[] string = tokens.get(3);
        assertEquals(SpellCheckerHolder.STRING, string[2]);
        assertEquals("\"x\\\"y\"", code.substring(string[0], string[1]));
        // The identifiers a, String and s and the punctuation produce no token here, so there are
        // exactly four.
        assertTrue(tokens.size() == 4);
    }
}
