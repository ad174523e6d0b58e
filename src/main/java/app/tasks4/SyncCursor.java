/*
 * Pairs an integer kind with a revision and passes both to TaskStore.runTasksSync to decide
 * whether a list may be inserted or written. A cursor can be read from the first 8 bytes of a
 * ByteSource as an int kind followed by an unsigned int revision.
 */
package app.tasks4;

import java.util.List;

import app.buffer.ByteReader;
import app.extractor.ByteSource;
import app.migration.TaskStore;
import app.support.Checks;

public final class SyncCursor implements ListValidator {
  public final int kind;
  public final long revision;

  public SyncCursor(int kindValue, long revisionValue) {
    // The public two-argument constructor rejects negative revisions, while the three-argument one
    // used by read stores its values without checking.
    Checks.checkArgument(revisionValue >= 0L);
    kind = kindValue;
    revision = revisionValue;
  }

  public SyncCursor(int kind, long revision, boolean unused) {
    this.kind = kind;
    this.revision = revision;
  }

  public static SyncCursor read(ByteSource source, ByteReader reader) {
    // The 8 bytes are copied into the reader's buffer and the position reset to 0, so both values
    // are read from the start of those bytes.
    source.readFully(0, 8, reader.data);
    reader.setPosition(0);
    int kind = reader.readInt();
    long revisionValue = reader.readUnsignedInt();
    return new SyncCursor(kind, revisionValue, false);
  }

  public boolean isOneShot() {
    int kind = this.kind;
    // Kinds 0 and 1 count as one-shot; every other value, negatives included, does not.
    return kind == 0 || kind == 1;
  }

  @Override public boolean acceptsInsert(List list) {
    long revision = this.revision;
    // Insert and write checks differ only in the last flag given to runTasksSync: true here, false
    // for writes.
    return TaskStore.runTasksSync(kind, revision, list, true);
  }

  @Override public boolean acceptsWrite(List list) {
    long revision = this.revision;
    return TaskStore.runTasksSync(kind, revision, list, false);
  }
}
