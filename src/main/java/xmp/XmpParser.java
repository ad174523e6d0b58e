/*
 * Parses an XMP string with a namespace-aware pull parser and gathers numeric attributes from
 * every Description element, whatever its namespace. Names are matched case-insensitively. The
 * timestamp attribute sets the timestamp, and the last one seen wins. Other attributes with the
 * prefix become XmpProperty entries in document order. The result wraps them in an XmpArray beside
 * the timestamp, which stays -1 when absent.
 */
package xmp;

import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import collect.XmpArray;
import metadata.XmpMetadata;
import parser.XmpParseException;

/**
 * Reads the rdf:Description elements of an XMP packet. Attributes whose local name starts with
 * "BrataVio" are numeric: "BrataVioPresentationTimestampUs" gives the timestamp, the others become
 * properties, in document order.
 */
public final class XmpParser {
    public static final String TIMESTAMP = "BrataVioPresentationTimestampUs";

    private XmpParser() {
    }

    public static XmpMetadata parse(String xmp) throws XmlPullParserException, XmpParseException {
        XmlPullParser parser = Xml.newPullParser();
        // With namespaces processed, getName and getAttributeName give local names, so
        // rdf:Description matches "Description".
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(xmp));
        ArrayList<Object> properties = new ArrayList<>();
        long timestamp = -1;
        boolean described = false;
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"Description".equals(parser.getName())) {
                    continue;
                }
                described = true;
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String name = parser.getAttributeName(i);
                    if (TIMESTAMP.equalsIgnoreCase(name)) {
                        // trim allows surrounding spaces; a value that is not a whole number makes
                        // Long.parseLong throw NumberFormatException, which this method does not
                        // catch.
                        timestamp = Long.parseLong(parser.getAttributeValue(i).trim());
                    } else if (name.regionMatches(true, 0, "BrataVio", 0, 8)) {
                        properties.add(new XmpProperty(name, Long.parseLong(parser.getAttributeValue(i).trim())));
                    }
                }
            }
        } catch (java.io.IOException e) {
            // Reader failures surface as XmlPullParserException, keeping only the message.
            throw new XmlPullParserException(e.getMessage());
        }
        if (!described) {
            // A packet with no Description element is rejected even when it is well-formed.
            throw new XmpParseException("no rdf:Description");
        }
        return new XmpMetadata(new XmpArray(properties.toArray()), timestamp);
    }
}
