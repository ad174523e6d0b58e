/*
 * Wraps an Android Cursor as the messenger's row reader. next steps through the rows, the typed
 * getters read columns of the current row, and dispose closes the underlying cursor, after which
 * it must not be read.
 */
package org.telegram.SQLite;

import android.database.Cursor;

import org.telegram.tgnet.NativeByteBuffer;

/** The rows of a query, read column by column (0-based). */
public class SQLiteCursor {
    private final Cursor cursor;

    SQLiteCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public boolean next() throws SQLiteException {
        // A new cursor sits before its first row, so next must be called before any read; it
        // returns false once the rows run out.
        return cursor.moveToNext();
    }

    public boolean isNull(int column) throws SQLiteException {
        return cursor.isNull(column);
    }

    public int intValue(int column) throws SQLiteException {
        return cursor.getInt(column);
    }

    public long longValue(int column) throws SQLiteException {
        return cursor.getLong(column);
    }

    public double doubleValue(int column) throws SQLiteException {
        return cursor.getDouble(column);
    }

    public String stringValue(int column) throws SQLiteException {
        return cursor.getString(column);
    }

    public byte[] byteArrayValue(int column) throws SQLiteException {
        return cursor.getBlob(column);
    }

    /** A blob column as a buffer to read TL data from; null for a null column. */
    public NativeByteBuffer byteBufferValue(int column) throws SQLiteException {
        // isNull is checked first so that a NULL column yields null rather than a buffer.
        byte[] blob = cursor.isNull(column) ? null : cursor.getBlob(column);
        return blob == null ? null : new NativeByteBuffer(blob);
    }

    public int getColumnCount() {
        return cursor.getColumnCount();
    }

    public void dispose() {
        cursor.close();
    }
}
