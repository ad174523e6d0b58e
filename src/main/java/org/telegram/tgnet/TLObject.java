/*
 * Gives every TL class serialization by reflection: serializeToStream writes a constructor number
 * and then each serializable public field as a one-byte kind tag plus its value, and readParams
 * reads the values back in the same field order. Constructor numbers are string hashes of a
 * class's nested name, kept in a registry. When a number read from a stream is not yet known, the
 * holder classes are scanned once for nested TLObject types. The registry and the field lists are
 * static caches shared by all instances, guarded by locks on their maps.
 */
package org.telegram.tgnet;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The base of every TL type. Unless a class writes its own readParams/serializeToStream, its public
 * fields (the superclass's first, then its own, in declaration order) go to the stream tagged by
 * kind, so that what is serialized deserializes the same. A class is known on the wire by its
 * constructor number, the hash of its nested name (e.g. "TLRPC$TL_message").
 */
public class TLObject {
    public boolean disableFree = false;
    public int networkType;

    /** Holders of nested TL classes, scanned to resolve constructor numbers read from a stream. */
    private static final String[] HOLDERS = {
            "org.telegram.tgnet.TLRPC", "org.telegram.tgnet.tl.TL_iv", "org.telegram.tgnet.tl.TL_wallet",
            "org.telegram.tgnet.tl.TL_stars", "org.telegram.tgnet.tl.TL_account", "org.telegram.tgnet.tl.TL_stories",
            "org.telegram.tgnet.tl.TL_keyboard", "org.telegram.tgnet.tl.TL_phone", "org.telegram.tgnet.tl.TL_payments",
            "org.telegram.tgnet.tl.TL_bots", "org.telegram.tgnet.tl.TL_communities", "org.telegram.tgnet.tl.TL_stats",
            "org.telegram.tgnet.tl.TL_update", "org.telegram.tgnet.tl.TL_aicompose", "org.telegram.tgnet.tl.TL_toncenter"};
    /**
     * Maps constructor number to class; filled by constructorOf on each getConstructor call and by
     * the one-time scan.
     */
    private static final HashMap<Integer, Class<?>> registry = new HashMap<>();
    /**
     * Per-class field lists, built once; their order is the wire order, so writer and reader must
     * use the same list.
     */
    private static final HashMap<Class<?>, List<Field>> fieldCache = new HashMap<>();
    /**
     * Set before the scan starts, so the holders are scanned at most once, even when a number is
     * still unknown afterwards.
     */
    private static boolean scanned;

    /**
     * Tags written before each field value; readValue switches on them, so both sides must use the
     * same numbers.
     */
    private static final int T_NULL = 0, T_INT = 1, T_LONG = 2, T_BOOL = 3, T_DOUBLE = 4, T_FLOAT = 5,
            T_STRING = 6, T_BYTES = 7, T_OBJECT = 8, T_LIST = 9, T_INTS = 10, T_LONGS = 11;

    public TLObject() {
    }

    public static int constructorOf(Class<?> cls) {
        String name = cls.getName();
        // Only the part after the last dot counts, so org.telegram.tgnet.TLRPC$TL_message hashes
        // "TLRPC$TL_message"; moving the holder to another package keeps the number, but renaming
        // the class changes it.
        int constructor = name.substring(name.lastIndexOf('.') + 1).hashCode();
        synchronized (registry) {
            registry.put(constructor, cls);
        }
        return constructor;
    }

    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) != 0;
    }

    public int getConstructor() {
        return constructorOf(getClass());
    }

    private static void register(Class<?> cls) {
        // Recurses into every nested class, TLObject or not, so TL types nested more than one
        // level deep are registered too.
        for (Class<?> inner : cls.getDeclaredClasses()) {
            if (TLObject.class.isAssignableFrom(inner)) {
                constructorOf(inner);
            }
            register(inner);
        }
    }

    private static Class<?> classFor(int constructor) {
        synchronized (registry) {
            Class<?> cls = registry.get(constructor);
            // A miss before the scan triggers it; after the scan an unknown number returns null at
            // once.
            if (cls == null && !scanned) {
                scanned = true;
                for (String holder : HOLDERS) {
                    try {
                        // A holder that cannot be loaded is skipped, and the others are still
                        // scanned.
                        register(Class.forName(holder));
                    } catch (Throwable ignore) {
                    }
                }
                cls = registry.get(constructor);
            }
            return cls;
        }
    }

    /** Reads the object whose constructor number was just read; null (or an exception) when unknown. */
    @SuppressWarnings("unchecked")
    public static <T extends TLObject> T TLdeserialize(InputSerializedData stream, int constructor, boolean exception) {
        Class<?> cls = classFor(constructor);
        if (cls == null) {
            if (exception) {
                throw new RuntimeException(String.format("can't parse magic %x", constructor));
            }
            return null;
        }
        try {
            // Needs a no-argument constructor; a class without one fails here as a reflective
            // error.
            TLObject object = (TLObject) cls.getDeclaredConstructor().newInstance();
            object.readParams(stream, exception);
            return (T) object;
        } catch (ReflectiveOperationException e) {
            if (exception) {
                throw new RuntimeException(e);
            }
            return null;
        }
    }

    private static List<Field> fieldsOf(Class<?> cls) {
        synchronized (fieldCache) {
            List<Field> fields = fieldCache.get(cls);
            if (fields == null) {
                fields = new ArrayList<>();
                // Superclass fields come first; the walk stops at TLObject, so its own fields
                // disableFree and networkType are never included.
                if (cls.getSuperclass() != null && cls.getSuperclass() != TLObject.class && cls.getSuperclass() != Object.class) {
                    fields.addAll(fieldsOf(cls.getSuperclass()));
                }
                for (Field f : cls.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // Only public fields that are not static, transient or final travel, in the
                    // order getDeclaredFields returns; caching that list keeps writes and reads in
                    // one process in the same order.
                    if (Modifier.isPublic(m) && !Modifier.isStatic(m) && !Modifier.isTransient(m) && !Modifier.isFinal(m)) {
                        fields.add(f);
                    }
                }
                fieldCache.put(cls, fields);
            }
            return fields;
        }
    }

    public void readParams(InputSerializedData stream, boolean exception) {
        for (Field f : fieldsOf(getClass())) {
            Object value = readValue(stream, exception);
            // A null value (null tag or unknown tag) leaves a primitive field at its default
            // instead of failing on set.
            if (value == null && f.getType().isPrimitive()) {
                continue;
            }
            try {
                // A list goes only into a field whose type accepts an ArrayList; otherwise the
                // field keeps its current value.
                if (value instanceof List && !f.getType().isAssignableFrom(value.getClass())) {
                    continue;
                }
                // The value has already been taken from the stream even when it cannot be stored,
                // so the later fields stay aligned.
                f.set(this, value);
            } catch (IllegalArgumentException | IllegalAccessException ignore) {
                // a value of another kind than the field holds now: left at its default
            }
        }
    }

    /** Writes the constructor number, then the fields. */
    public void serializeToStream(OutputSerializedData stream) {
        // The number is computed from the class each time, which also registers the class for
        // reading.
        stream.writeInt32(getConstructor());
        for (Field f : fieldsOf(getClass())) {
            try {
                writeValue(stream, f.get(this));
            } catch (IllegalAccessException e) {
                // A field that cannot be read is written with the null tag, so the reader still
                // sees one value per field.
                writeValue(stream, null);
            }
        }
    }

    /** Writes the object (constructor number first), or the null marker 0. */
    public static void writeObject(OutputSerializedData stream, TLObject object) {
        if (object == null) {
            // 0 marks null; readObject returns null for it without looking up a class.
            stream.writeInt32(0);
            return;
        }
        object.serializeToStream(stream);
    }

    public static TLObject readObject(InputSerializedData stream, boolean exception) {
        int constructor = stream.readInt32(exception);
        return constructor == 0 ? null : TLdeserialize(stream, constructor, exception);
    }

    private static void writeValue(OutputSerializedData s, Object v) {
        // The runtime type of the value picks the tag; null or a type not listed here is written
        // as T_NULL and reads back as null.
        if (v instanceof Integer) {
            s.writeByte(T_INT);
            s.writeInt32((Integer) v);
        } else if (v instanceof Long) {
            s.writeByte(T_LONG);
            s.writeInt64((Long) v);
        } else if (v instanceof Boolean) {
            s.writeByte(T_BOOL);
            s.writeBool((Boolean) v);
        } else if (v instanceof Double) {
            s.writeByte(T_DOUBLE);
            s.writeDouble((Double) v);
        } else if (v instanceof Float) {
            s.writeByte(T_FLOAT);
            s.writeFloat((Float) v);
        } else if (v instanceof String) {
            s.writeByte(T_STRING);
            s.writeString((String) v);
        } else if (v instanceof byte[]) {
            s.writeByte(T_BYTES);
            s.writeByteArray((byte[]) v);
        } else if (v instanceof TLObject) {
            s.writeByte(T_OBJECT);
            writeObject(s, (TLObject) v);
        } else if (v instanceof List) {
            // Lists are written item by item, each with its own tag, so mixed and nested lists
            // survive; they read back as ArrayList.
            List<?> list = (List<?>) v;
            s.writeByte(T_LIST);
            s.writeInt32(list.size());
            for (Object item : list) {
                writeValue(s, item);
            }
        } else if (v instanceof int[]) {
            int[] a = (int[]) v;
            s.writeByte(T_INTS);
            s.writeInt32(a.length);
            for (int x : a) {
                s.writeInt32(x);
            }
        } else if (v instanceof long[]) {
            long[] a = (long[]) v;
            s.writeByte(T_LONGS);
            s.writeInt32(a.length);
            for (long x : a) {
                s.writeInt64(x);
            }
        } else {
            s.writeByte(T_NULL);
        }
    }

    private static Object readValue(InputSerializedData s, boolean exception) {
        // The tag byte is read through readData; at the end of data with exception false it reads
        // as 0, the null tag.
        int tag = s.readData(1, exception)[0];
        switch (tag) {
            case T_INT:
                return s.readInt32(exception);
            case T_LONG:
                return s.readInt64(exception);
            case T_BOOL:
                return s.readBool(exception);
            case T_DOUBLE:
                return s.readDouble(exception);
            case T_FLOAT:
                return s.readFloat(exception);
            case T_STRING:
                return s.readString(exception);
            case T_BYTES:
                return s.readByteArray(exception);
            case T_OBJECT:
                return readObject(s, exception);
            case T_LIST: {
                int n = s.readInt32(exception);
                // The capacity is clamped at zero, so a negative count yields an empty list
                // instead of an exception.
                ArrayList<Object> list = new ArrayList<>(Math.max(0, n));
                for (int i = 0; i < n; i++) {
                    list.add(readValue(s, exception));
                }
                return list;
            }
            case T_INTS: {
                int[] a = new int[s.readInt32(exception)];
                for (int i = 0; i < a.length; i++) {
                    a[i] = s.readInt32(exception);
                }
                return a;
            }
            case T_LONGS: {
                long[] a = new long[s.readInt32(exception)];
                for (int i = 0; i < a.length; i++) {
                    a[i] = s.readInt64(exception);
                }
                return a;
            }
            default:
                return null;
        }
    }

    /** The size in bytes that serializeToStream writes. */
    public int getObjectSize() {
        // Counting mode stores nothing and only counts bytes, so the size comes from a dry run of
        // the real serializer.
        SerializedData counter = new SerializedData(true);
        serializeToStream(counter);
        return counter.length();
    }

    /** For a request: reads the server's answer to it. */
    public TLObject deserializeResponse(InputSerializedData stream, int constructor, boolean exception) {
        // The answer is read like any other object, from its constructor number.
        return TLdeserialize(stream, constructor, exception);
    }

    public void freeResources() {
    }
}
