/*
 * Describes an outbox operation that updates a list's title and position, checking the id, the
 * base revision and a title length of 1 to 8192 before storing them; position is stored without
 * any check.
 */
package app.tasks4;

import java.util.Arrays;
import java.util.List;

public final class ListUpdateMutation extends Operation {
  public final String listId;
  public final String baseRevision;
  public final String title;
  public final int position;

  public ListUpdateMutation(String listId, int position, String baseRevision, String title) {
    super(OperationKind.LIST_UPDATE);
    Checks.requireId(listId, "list_id");
    this.listId = listId;
    Checks.requireRevision(baseRevision, "base_revision");
    this.baseRevision = baseRevision;
    Checks.requireLength(1, 8192, title, "title");
    this.title = title;
    this.position = position;
  }

  @Override public final String getTaskId() {
    return listId;
  }

  @Override public final List toFields() {
    // The position is boxed so it fits the Object array; the wire order is id, base revision,
    // title, position.
    Integer boxedPosition = position;
    return Arrays.asList(new Object[]{listId, baseRevision, title, boxedPosition});
  }
}
