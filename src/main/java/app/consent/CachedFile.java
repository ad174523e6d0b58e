/*
 * Immutable record of a named file with its size, raw bytes, flags and a table of long offsets.
 */
package app.consent;

public final class CachedFile {
  public final String name;
  public final long size;
  public final byte[] data;
  public final int flags;

  // count always equals offsets.length.
  public final long[] offsets;
  public final int count;

  public CachedFile(String name, long size, byte[] data, long[] offsets, int flags) {
    this.name = name;
    this.size = size;
    this.data = data;
    this.offsets = offsets;
    // A null offsets array makes the constructor throw NullPointerException.
    this.count = offsets.length;
    this.flags = flags;
  }
}
