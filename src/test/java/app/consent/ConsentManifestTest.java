/*
 * Checks the consent manifest against the consent texts packed in the app's assets. Assets are
 * read as UTF-8, and their JSON is turned into plain maps and lists before ConsentManifest.parse
 * sees it. One test renders each locale's template and compares its SHA-256 hash with the
 * manifest. The other breaks the manifest JSON step by step and expects parse to return null, and
 * expects a text that breaks ConsentText's rules to throw.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.ApplicationLoader;

@RunWith(RobolectricTestRunner.class)
public class ConsentManifestTest {
    /**
     * Reads a whole file under the consent asset folder into memory and decodes it as UTF-8;
     * try-with-resources closes the stream even when reading fails.
     */
    private static String asset(String path) throws Exception {
        try (InputStream in = ApplicationLoader.applicationContext.getAssets().open("zenlygram/consent/" + path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return TextUtils2.decodeUtf8(out.toByteArray());
        }
    }

    /**
     * Converts org.json values recursively into a LinkedHashMap and an ArrayList, keeping key
     * order, and returns any other value unchanged, because parse takes plain Java collections.
     */
    private static Object plain(Object v) {
        if (v instanceof JSONObject) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Iterator<String> k = ((JSONObject) v).keys(); k.hasNext(); ) {
                String key = k.next();
                m.put(key, plain(((JSONObject) v).opt(key)));
            }
            return m;
        }
        if (v instanceof JSONArray) {
            ArrayList<Object> l = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) v).length(); i++) l.add(plain(((JSONArray) v).opt(i)));
            return l;
        }
        return v;
    }

    @Test
    public void shippedConsentTextsMatchTheirManifest() throws Exception {
        ConsentManifest manifest = ConsentManifest.parse(plain(new JSONObject(asset("manifest.json"))));
        assertNotNull(manifest);
        ResultBundle current = manifest.versions.get(manifest.version);
        for (String locale : ConsentManifest.LOCALES) {
            LocaleFile file = (LocaleFile) current.headers.get(locale);
            String template = asset(file.path);
            // The hash is taken over the template rendered with an empty value map and the
            // manifest's placeholders, and it must equal the sha256 listed for that locale.
            assertEquals(file.sha256, TextUtils2.sha256Hex(
                    TextUtils2.renderTemplate(template, Collections.EMPTY_MAP, manifest.placeholders)));
            String rendered = TextUtils2.renderTemplate(template, Collections.singletonMap("OPERATOR_NAME", "Op"), manifest.placeholders);
            // With an operator name filled in, the text built from the current version must report
            // the manifest's version.
            ConsentText text = new ConsentText(current.status, current.entries, locale, rendered, TextUtils2.sha256Hex(rendered));
            assertEquals(manifest.version, text.version);
        }
    }

    @Test
    public void manifestRulesRejectBrokenInput() throws Exception {
        JSONObject json = new JSONObject(asset("manifest.json"));
        JSONObject locales = json.getJSONObject("versions").getJSONObject("1").getJSONObject("locales");
        // A file path that climbs out of the folder with ".." makes the whole manifest invalid.
        locales.getJSONObject("en").put("file", "../en.md");
        assertNull(ConsentManifest.parse(plain(json)));
        // The edits build on each other: once "en" is removed, a missing locale alone also makes
        // parse return null.
        locales.remove("en");
        assertNull(ConsentManifest.parse(plain(json)));
        try {
            // The constructor refuses a consent text whose list holds only "ads" and throws
            // IllegalArgumentException.
            new ConsentText(1, Collections.singletonList("ads"), "en", "text", TextUtils2.sha256Hex("text"));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
