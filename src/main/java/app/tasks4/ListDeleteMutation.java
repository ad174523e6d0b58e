/*
 * Describes an outbox operation that deletes a list. It checks the list id and base revision when
 * built. The members revision is optional: when it is present, the operation counts as a patch and
 * its value is added as a third wire field.
 */
package app.tasks4;

import java.util.Arrays;
import java.util.List;

public final class ListDeleteMutation extends Operation {
  public final String listId;
  public final String baseRevision;
  public final String baseMembersRevision;

  public ListDeleteMutation(String listId, String baseRevision, String baseMembersRevision) {
    super(OperationKind.LIST_DELETE);
    Checks.requireId(listId, "list_id");
    this.listId = listId;
    Checks.requireRevision(baseRevision, "base_revision");
    this.baseRevision = baseRevision;
    if (baseMembersRevision != null) {
      Checks.requireRevision(baseMembersRevision, "base_members_revision");
    }
    this.baseMembersRevision = baseMembersRevision;
  }

  @Override public final boolean isPatch() {
    return baseMembersRevision != null;
  }

  @Override public final String getTaskId() {
    return listId;
  }

  @Override public final List toFields() {
    String baseRevision = this.baseRevision;
    String listId = this.listId;
    String baseMembersRevision = this.baseMembersRevision;
    // With no members revision the fields are [listId, baseRevision]; with one they are [listId,
    // baseRevision, baseMembersRevision].
    if (baseMembersRevision == null) {
      return Arrays.asList(new Object[]{listId, baseRevision});
    }
    return Arrays.asList(new Object[]{listId, baseRevision, baseMembersRevision});
  }
}
