/*
 * Turns TL objects into pretty-printed JSON by reflection, for display. toJsonString starts
 * toJsonNode at depth 0 with a shared budget of 50,000 nodes. toJsonNode then recurses through
 * collections, maps and the readable public fields of TLObjects, writing each object's class name
 * under "_". Fields named in ignoredFields are skipped. The final text is cut at 262,144
 * characters.
 */
package app.chat;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

import org.telegram.tgnet.TLObject;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public abstract class MessageJson {
	
	/**
	 * Matched by field name alone on every TLObject class; the set is static and mutable, so any
	 * change affects all later conversions.
	 */
	public static final HashSet<String>
		ignoredFields = new HashSet<>();
	
	static {
		ignoredFields.add("replyMessage");
		ignoredFields.add("networkType");
		ignoredFields.add("disableFree");
		ignoredFields.add("strippedBitmap");
		ignoredFields.add("mContext");
		ignoredFields.add("parentRichText");
		ignoredFields.add("parentBlock");
		ignoredFields.add("constructorName");
	}
	
	/**
	 * budget is a one-element array shared by the whole recursion, so each non-null node draws
	 * from one pool. Once the pool runs out or the depth passes 24, an ellipsis string is returned
	 * instead, which keeps very large or cyclic object graphs finite. Values of unsupported types
	 * become their simple class name.
	 */
	public static JsonElement toJsonNode(Object value, int depth, int[] budget) {
		if (value == null) {
			return JsonNull.INSTANCE;
		}
		if (--budget[0] < 0 || depth > 24) return new JsonPrimitive("\u2026");
		
		if (value instanceof String) {
			return new JsonPrimitive((String) value);
		} else if (value instanceof Boolean) {
			return new JsonPrimitive((Boolean) value);
		} else if (value instanceof Number) {
			return new JsonPrimitive((Number) value);
		} else if (value instanceof Character) {
			return new JsonPrimitive((Character) value);
		} else if (value instanceof byte[]) {
			// Writes up to 4096 bytes as lowercase hex after "0x" and adds an ellipsis if the
			// array was longer; {0x0A, (byte) 0xFF} gives "0x0aff". The & 0xf masks keep negative
			// bytes in range.
			byte[] bytes = (byte[]) value;
			final char[] hex = "0123456789abcdef".toCharArray();
			int hexLen = Math.min(bytes.length, 4096);
			StringBuilder sb = new StringBuilder(2 + hexLen * 2 + 1);
			sb.append("0x");
			for (int i = 0; i < hexLen; i++) {
				sb.append(hex[(bytes[i] >> 4) & 0xf]);
				sb.append(hex[bytes[i] & 0xf]);
			}
			if (hexLen < bytes.length) sb.append('\u2026');
			return new JsonPrimitive(sb.toString());
		} else if (value instanceof int[]) {
			final JsonArray array = new JsonArray();
			for (int element : (int[]) value) {
				array.add(new JsonPrimitive(element));
			}
			return array;
		} else if (value instanceof long[]) {
			final JsonArray array = new JsonArray();
			for (long element : (long[]) value) {
				array.add(new JsonPrimitive(element));
			}
			return array;
		} else if (value instanceof Collection<?>) {
			final JsonArray array = new JsonArray();
			for (Object element : (Collection<?>) value) {
				array.add(toJsonNode(element, depth + 1, budget));
			}
			return array;
		} else if (value instanceof Map) {
			// Keys become strings with String.valueOf; if two keys give the same string, the later
			// entry replaces the earlier one in the JsonObject.
			final JsonObject object = new JsonObject();
			for (final Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				object.add(String.valueOf(entry.getKey()), toJsonNode(entry.getValue(), depth + 1, budget));
			}
			return object;
		} else if (value instanceof TLObject) {
			final JsonObject object = new JsonObject();
			
			final String typeName = value.getClass().getName();
			// Strips the 19-character package prefix, so org.telegram.tgnet.TLRPC$TL_message is
			// written as "TLRPC$TL_message".
			object.add("_", new JsonPrimitive(typeName.startsWith("org.telegram.tgnet.") ? typeName.substring(19) : typeName));
			
			// getFields returns only public fields, inherited ones included.
			for (Field field : value.getClass().getFields()) {
				final int mods = field.getModifiers();
				if (Modifier.isStatic(mods) || Modifier.isTransient(mods) || ignoredFields.contains(field.getName())) {
					continue;
				}
				
				Object fieldValue;
				// A field that throws when read is left out instead of ending the whole
				// conversion.
				try {
					fieldValue = field.get(value);
				} catch (Throwable error) {
					continue;
				}
				
				// Non-null values of any type not handled above are dropped from the object
				// entirely, not written as a class name. Null values still go through and are
				// written as JSON null.
				if (fieldValue != null && !(fieldValue instanceof String) && !(fieldValue instanceof Number) && !(fieldValue instanceof Boolean) && !(fieldValue instanceof Character) && !(fieldValue instanceof byte[]) && !(fieldValue instanceof int[]) && !(fieldValue instanceof long[]) && !(fieldValue instanceof Collection<?>) && !(fieldValue instanceof Map) && !(fieldValue instanceof TLObject)) {
					continue;
				}
				
				object.add(field.getName(), toJsonNode(fieldValue, depth + 1, budget));
			}
			
			return object;
		}
		
		final String className = value.getClass().getSimpleName();
		return new JsonPrimitive(className);
	}
	
	public static String toJsonString(TLObject message) {
		// 50,000 is the node budget shared by the whole tree.
		final JsonElement node = toJsonNode(message, 0, new int[]{50_000});
		// Indented, with nulls kept and no HTML escaping.
		final String result = new GsonBuilder().setPrettyPrinting().serializeNulls().disableHtmlEscaping().create().toJson(node);
		
		// cap the output length
		if (result.length() > 262_144) return result.substring(0, 262_144) + "\n\u2026";
		
		return result;
	}
	
}
