package org.telegram.tgnet;

/** A stream that TL objects are written to. */
public interface OutputSerializedData {
    void writeInt32(int x);

    void writeInt64(long x);

    void writeBool(boolean value);

    void writeDouble(double d);

    void writeFloat(float f);

    void writeString(String s);

    void writeByteArray(byte[] b);

    void writeBytes(byte[] b);

    void writeByte(int b);
}
