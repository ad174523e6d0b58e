package app.support;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The Markdown link scanner: destinations, labels and titles end where the rules say. */
public class LinkScannerTest {

    @Test
    public void destinationsHonourBracketsEscapesAndNesting() {
        // <...> form: ends after '>', an escaped '>' does not end it, a newline breaks it
        assertEquals(8, LinkScanner.scanLinkDestination(0, "<a\\>b c> x"));
        assertEquals(-1, LinkScanner.scanLinkDestination(0, "<a\nb>"));
        // bare form: ends at a space or at the ')' that closes the link, nested parens balance
        assertEquals(5, LinkScanner.scanLinkDestination(0, "a(b)c) rest"));
        assertEquals(3, LinkScanner.scanLinkDestination(0, "url title"));
        assertEquals(-1, LinkScanner.scanLinkDestination(0, " url"));
    }

    @Test
    public void labelsAndTitlesStopAtTheirDelimiters() {
        assertEquals(5, LinkScanner.scanLinkLabel(0, "ab\\]c]"));
        assertEquals(-1, LinkScanner.scanLinkLabel(0, "a[b]"));
        assertEquals(8, LinkScanner.scanLinkTitle(0, "\"a\\\"b c\" x"));
        assertEquals(-1, LinkScanner.scanLinkTitle(0, "(a(b)"));
        assertEquals(-1, LinkScanner.scanLinkTitle(0, "x"));
    }
}
