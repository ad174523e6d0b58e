package app.tasks4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The JSON of the Tasks wire: exact numbers, null kept apart from absent, bounded input. */
public class JsonParserTest {

    private static void assertRejected(int max, String json) {
        try {
            JsonParser.parseBounded(max, json);
            fail(json);
        } catch (InvalidWireValueException e) {
            assertEquals("json", e.wireValue);
        }
    }

    @Test
    public void parsesWireValuesAndWritesThemBack() {
        String json = "{\"schema_version\":1,\"cursor\":null,\"items\":[{\"id\":\"t-1\",\"due_at\":9007199254740993,\"ok\":true}],\"title\":\"Caf\\u00e9 \\\"x\\\"\\n\"}";
        Map<?, ?> map = (Map<?, ?>) JsonParser.parseBounded(16384, json);
        assertEquals(new WireKey("1"), map.get("schema_version"));
        assertSame(JsonParser.NULL_SENTINEL, map.get("cursor"));
        Map<?, ?> item = (Map<?, ?>) ((List<?>) map.get("items")).get(0);
        // beyond double precision, kept exactly
        assertEquals("9007199254740993", ((WireKey) item.get("due_at")).value);
        assertEquals(Boolean.TRUE, item.get("ok"));
        assertEquals("Caf\u00e9 \"x\"\n", map.get("title"));
        assertEquals(json.replace("\\u00e9", "\u00e9"), JsonParser.toJson(map));

        OrderedRegistry registry = new OrderedRegistry();
        registry.entries.put("b", Arrays.asList(1, 2L, null));
        registry.entries.put("a", "\u0001");
        assertEquals("{\"b\":[1,2,null],\"a\":\"\\u0001\"}", JsonParser.toJson(registry));

        assertRejected(10, "{\"a\":\"12345\"}");
        assertRejected(100, "{\"a\":1,\"a\":2}");
        assertRejected(100, "[1,]");
        assertRejected(100, "{\"a\":01}");
        assertRejected(100, "{} x");
    }
}
