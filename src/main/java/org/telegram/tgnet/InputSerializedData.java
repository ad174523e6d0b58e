package org.telegram.tgnet;

/** A stream that TL objects are read from (little-endian, TL string and byte layout). */
public interface InputSerializedData {
    int readInt32(boolean exception);

    long readInt64(boolean exception);

    boolean readBool(boolean exception);

    double readDouble(boolean exception);

    float readFloat(boolean exception);

    String readString(boolean exception);

    byte[] readByteArray(boolean exception);

    void readBytes(byte[] b, boolean exception);

    byte[] readData(int count, boolean exception);

    int length();

    int remaining();

    int getPosition();

    void skip(int count);
}
