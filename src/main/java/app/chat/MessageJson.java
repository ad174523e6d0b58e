package app.chat;

import androidx.car.app.j_2;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

import org.telegram.tgnet.TLObject;
import org.telegram.ui.xa_2;

import pa.i_2;
import pa.l_2;
import pa.m_2;
import pa.n_2;
import pa.o_2;
import pa.p_2;
import pa.q_2;
import pa.r_2;

import ra.g0_2;
import ra.o0_2;

import sa.f_2;

public abstract class MessageJson {
	
	/**
	 * These field names are skipped on every TLObject type. The set is shared and mutable.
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
	 * budget is one counter shared across the whole walk, and each non-null value costs one. Once
	 * it is spent, or depth passes 24, the subtree becomes a single "…" string. Nulls cost
	 * nothing.
	 */
	public static o_2 toJsonNode(Object value, int depth, int[] budget) {
		if (value == null) {
			return p_2.a;
		}
		if (--budget[0] < 0 || depth > 24) return new r_2("\u2026");
		
		if (value instanceof String) {
			return new r_2((String) value);
		} else if (value instanceof Boolean) {
			return new r_2((Boolean) value);
		} else if (value instanceof Number) {
			return new r_2((Number) value);
		} else if (value instanceof Character) {
			return new r_2((Character) value);
		} else if (value instanceof byte[]) {
			byte[] bytes = (byte[]) value;
			final char[] hex = "0123456789abcdef".toCharArray();
			// Hex output is capped at 4096 bytes, with "…" added when cut. Masking handles
			// negative bytes: -96 >> 4 is -6, and & 0xf gives 10, which is 'a'.
			int hexLen = Math.min(bytes.length, 4096);
			StringBuilder sb = new StringBuilder(2 + hexLen * 2 + 1);
			sb.append("0x");
			for (int i = 0; i < hexLen; i++) {
				sb.append(hex[(bytes[i] >> 4) & 0xf]);
				sb.append(hex[bytes[i] & 0xf]);
			}
			if (hexLen < bytes.length) sb.append('\u2026');
			return new r_2(sb.toString());
		} else if (value instanceof int[]) {
			// Elements of int and long arrays do not consume budget.
			final n_2 array = new n_2();
			for (int element : (int[]) value) {
				array.a.add(new r_2(element));
			}
			return array;
		} else if (value instanceof long[]) {
			final n_2 array = new n_2();
			for (long element : (long[]) value) {
				array.a.add(new r_2(element));
			}
			return array;
		} else if (value instanceof Collection<?>) {
			final n_2 array = new n_2();
			for (Object element : (Collection<?>) value) {
				array.a.add(toJsonNode(element, depth + 1, budget));
			}
			return array;
		} else if (value instanceof Map) {
			final q_2 object = new q_2();
			for (final Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				object.f(String.valueOf(entry.getKey()), toJsonNode(entry.getValue(), depth + 1, budget));
			}
			return object;
		} else if (value instanceof TLObject) {
			final q_2 object = new q_2();
			
			final String typeName = value.getClass().getName();
			// Strips the 19-character "org.telegram.tgnet." prefix, so
			// "org.telegram.tgnet.TLRPC$TL_message" becomes "TLRPC$TL_message".
			object.f("_", new r_2(typeName.startsWith("org.telegram.tgnet.") ? typeName.substring(19) : typeName));
			
			// Only public fields are read, including inherited ones.
			for (Field field : value.getClass().getFields()) {
				final int mods = field.getModifiers();
				if (Modifier.isStatic(mods) || Modifier.isTransient(mods) || ignoredFields.contains(field.getName())) {
					continue;
				}
				
				Object fieldValue;
				try {
					fieldValue = field.get(value);
				} catch (Throwable error) {
					continue;
				}
				
				// Fields of any other type are dropped entirely. The class-name fallback below
				// applies only to top-level values and to elements of collections and maps.
				if (fieldValue != null && !(fieldValue instanceof String) && !(fieldValue instanceof Number) && !(fieldValue instanceof Boolean) && !(fieldValue instanceof Character) && !(fieldValue instanceof byte[]) && !(fieldValue instanceof int[]) && !(fieldValue instanceof long[]) && !(fieldValue instanceof Collection<?>) && !(fieldValue instanceof Map) && !(fieldValue instanceof TLObject)) {
					continue;
				}
				
				object.f(field.getName(), toJsonNode(fieldValue, depth + 1, budget));
			}
			
			return object;
		}
		
		final String className = value.getClass().getSimpleName();
		return new r_2(className);
	}
	
	public static String toJsonString(TLObject message) {
		// About 50,000 non-null values are serialized at most.
		final o_2 node = toJsonNode(message, 0, new int[]{50_000});
		
		final m_2 configBuilder = new m_2();
		final i_2 printStyle = i_2.e;
		Objects.requireNonNull(printStyle);
		configBuilder.k = printStyle;
		configBuilder.j = false;
		configBuilder.g = true;
		
		final ArrayList customBinders = new ArrayList<>(xa_2.g(configBuilder.e.size(), 3, configBuilder.f));
		customBinders.addAll(configBuilder.e);
		Collections.reverse(customBinders);
		{
			final ArrayList<Object> originals = new ArrayList<>(configBuilder.f);
			Collections.reverse(originals);
			customBinders.addAll(originals);
		}
		
		final boolean fuchsia = f_2.a;
		final int dateYear = configBuilder.h_2, dateMonth = configBuilder.i;
		
		if (dateYear != 2 || dateMonth != 2) {
			ra.d dateKey = ra.e_2.b;
			ra.f_2 dateAdapter = new ra.f_2(dateKey, dateYear, dateMonth);
			final g0_2 defaultFactory = o0_2.a;
			g0_2 dateBinder = new g0_2(0, Date.class, dateAdapter);
			
			g0_2 calBinder = null;
			g0_2 timestampBinder = null;
			
			if (fuchsia) {
				ra.e_2 sqlTsKey = f_2.c;
				ra.f_2 sqlTsAdapter = new ra.f_2(sqlTsKey, dateYear, dateMonth);
				calBinder = new g0_2(0, sqlTsKey.a, sqlTsAdapter);
				
				ra.e_2 tsKey = f_2.b;
				ra.f_2 tsAdapter = new ra.f_2(tsKey, dateYear, dateMonth);
				timestampBinder = new g0_2(0, tsKey.a, tsAdapter);
			}
			
			customBinders.add(dateBinder);
			if (fuchsia) {
				customBinders.add(calBinder);
				customBinders.add(timestampBinder);
			}
		}
		
		final Object pendingBindings = l_2.f;
		
		final l_2 serializer = new l_2(
				configBuilder.a,
				configBuilder.c,
				new HashMap<>(configBuilder.d),
				configBuilder.g,
				configBuilder.j,
				configBuilder.k,
				configBuilder.l,
				configBuilder.b,
				new ArrayList<>(configBuilder.e),
				new ArrayList<>(configBuilder.f),
				customBinders,
				configBuilder.m,
				configBuilder.n,
				new ArrayList<>(configBuilder.o)
		);
		final StringWriter sw = new StringWriter();
		try {
			final ta.b_2 writer = new ta.b_2(sw);
			writer.f(serializer.e);
			writer.r = serializer.d;
			writer.g(2);
			writer.w = serializer.c;
			serializer.a(node, writer);
		} catch (IOException e) {
			// The IOException is rethrown wrapped in j_2, so callers see no checked exception.
			throw new j_2(e);
		}
		final String result = sw.toString();
		
		// cap the output length
		if (result.length() > 262_144) return result.substring(0, 262_144) + "\n\u2026";
		
		return result;
	}
	
}
