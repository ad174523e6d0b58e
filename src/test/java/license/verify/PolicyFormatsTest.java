/*
 * Checks Base64Decoder's URL-safe and strict modes, Version parsing and part-by-part ordering, and
 * AppPolicy.sameKeySets.
 */
package license.verify;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class PolicyFormatsTest {

    @Test
    public void base64UrlTakesOnlyTheUrlAlphabetWithoutPadding() {
        assertArrayEquals("Ma".getBytes(StandardCharsets.US_ASCII), Base64Decoder.decodeUrl("TWE"));
        assertArrayEquals(new byte[]{(byte) 0xfb, (byte) 0xff}, Base64Decoder.decodeUrl("-_8"));
        // decodeUrl refuses '=' padding and the standard alphabet's '+' and '/'. A lone character,
        // which holds fewer than eight bits, also gives null.
        assertNull(Base64Decoder.decodeUrl("TWE="));
        assertNull(Base64Decoder.decodeUrl("+/8"));
        assertNull(Base64Decoder.decodeUrl("T"));
        // Strict mode strips padding only from whole quads.
        assertArrayEquals("Ma".getBytes(StandardCharsets.US_ASCII), Base64Decoder.decode("TWE=", true));
        assertNull(Base64Decoder.decode("TW=", true));
    }

    @Test
    public void versionsCompareByPartsAndPolicySetsAlsoByText() {
        assertNull(Version.parse("1"));
        assertNull(Version.parse("1.2.3.4.5"));
        // Parts compare as numbers, not text, so 10 beats 9 in the second part. A missing part
        // counts as 0, which makes 1.2 equal to 1.2.0.
        assertTrue(Version.parse("1.10").compareParts(Version.parse("1.9.9")) > 0);
        assertEquals(0, Version.parse("1.2").compareParts(Version.parse("1.2.0")));

        KeySet a = new KeySet(Version.parse("1.2"), Version.parse("2.0"));
        assertTrue(AppPolicy.sameKeySets(a, new KeySet(Version.parse("1.2"), Version.parse("2.0"))));
        // sameKeySets also compares the version text, so 1.2 and 1.2.0, though equal by parts,
        // make the sets differ. Two nulls count as the same, but one null does not.
        assertFalse(AppPolicy.sameKeySets(a, new KeySet(Version.parse("1.2.0"), Version.parse("2.0"))));
        assertFalse(AppPolicy.sameKeySets(a, null));
        assertTrue(AppPolicy.sameKeySets(null, null));
    }
}
