/*
 * Holds localized strings in a SparseArray keyed by the hashCode of their names. For lookups by
 * resource id, a lazily loaded asset table maps those ids to the same keys.
 */
package locale;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.telegram.messenger.ConfigData;
import org.telegram.tgnet.SerializedData;

/* Localized strings looked up by name hash or by resource id. */
public final class StringResources {

	public static final StringResources INSTANCE = new StringResources();

	public static SparseIntArray resourceIds;
	public final SparseArray strings;

	public StringResources() {
		this.strings = new SparseArray<String>();
	}
	
	/**
	 * Reads a count followed by int key and string pairs. A new array is filled with append, while
	 * an existing one gets put so loaded entries replace its keys.
	 */
	public static SparseArray load(Context context, String name, SparseArray old) throws IOException {
		try (InputStream is = new BufferedInputStream(context.getAssets().open(name))) {
			var d = new SerializedData(is);
			var size = d.readInt32(true);
			if (old == null) {
				old = new SparseArray<String>(size);
				for (var i = 0; i < size; ++i) {
					final int key = d.readInt32(true);
					old.append(key, d.readString(true));
				}
			} else {
				for (var i = 0; i < size; ++i) {
					final int key = d.readInt32(true);
					old.put(key, d.readString(true));
				}
			}
		}
		
		return old;
	}
	
	public final String lookup(final String key) {
		// Matching is by hashCode alone, so names with equal hashes share an entry.
		return key != null ? (String) strings.get(key.hashCode()) : null;
	}

	public final String getString(int id, Context context, String name) {
		String string = name != null ? lookup(name) : null;
		// Falls back to the resource id when the name is null or not found; a zero from
		// resourceIds means no mapping.
		if (string == null && id != 0) {
			if (context != null && id != 0) {
				if (resourceIds == null) {
					SparseIntArray ids;
					// Read once into the static field; an IOException becomes a RuntimeException.
					try (InputStream is = new BufferedInputStream(context.getResources().getAssets().open("string_resource_ids.bin"))) {
						final var d = new SerializedData(is);
						var size = d.readInt32(true);
						ids = new SparseIntArray(size);
						for (var i = 0; i < size; ++i) {
							final int key = d.readInt32(true);
							ids.append(key, d.readInt32(true));
						}
					} catch (IOException e) {
						throw new RuntimeException(e);
					}
					resourceIds = ids;
				}
				
				int i = resourceIds.get(id);
				if (i != 0) {
					string = (String)strings.get(i);
				}
			}
		}

		return string;
	}

	public StringResources(ConfigData main) {
		SparseArray values = (SparseArray) main.values;
		// Uses the config's array itself, or an empty one when null.
		strings = values == null ? new SparseArray<String>() : values;
	}

}
