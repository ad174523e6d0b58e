/*
 * Builds queued task operations in two roles chosen by mode. As a TaskFactory it wraps its key and
 * content into a validated TaskUpdate. As a sync step, mode 2 edits an existing enabled task and
 * queues the change, while every other mode creates an invite from the content and key.
 */
package app.tasks4;


import java.util.LinkedHashMap;

public final class SyncTask implements TaskFactory, SyncStep2 {
    public final int mode;
    public final String key;
    public final TaskContent source;

    /**
     * Mode 0 instances are what buildResult hands to enqueue as the factory when the wire setting
     * is not "4".
     */
    public SyncTask(String str, TaskContent taskContent, int i) {
        this.mode = i;
        this.key = str;
        this.source = taskContent;
    }

    public  SyncTask( TaskContent taskContent, String str) {
        this.mode = 3;
        this.source = taskContent;
        this.key = str;
    }


    @Override
    public Operation createOperation( String str) {
        // Both branches validate the content and return the same update, so mode does not change
        // the result here.
        TaskUpdate update  = new TaskUpdate(this.key, str, this.source);
        int i = this.mode;
        TaskUpdate taskUpdate = update;
        switch (i) {
            case 0:

                taskUpdate.content.validate();
                return update;

            default:
                taskUpdate.content.validate();
                return update;
        }
    }

    @Override
    public Object buildResult( OutboxSync outboxSync) {
        switch (this.mode) {
            case 2:
                String principal = outboxSync.requirePrincipal();
                TaskSnapshot buildState = outboxSync.buildState();
                String str = this.key;
                // The task must exist and be enabled; its current content supplies the old list id
                // and the annotation carried into the new content.
                TaskContent sourceTask = OutboxSync.requireEnabled(buildState, str).content;
                UserAnnotation userAnnotation = sourceTask.annotation;
                String str2 = sourceTask.listId;
                TaskContent target = OutboxSync.withTarget(this.source, userAnnotation);
                String str3 = target.listId;
                // A new list id that the snapshot cannot resolve is rejected with code 3 before
                // anything is queued.
                if (str3 != null && buildState.findLabel(str3) == null) {
                    throw new ProtocolException(3, null);
                }
                String random = ItemCodec.randomId();
                if ("4".equals(outboxSync.store.getMetaTransactional("server_wire"))) {
                    LinkedHashMap map = new LinkedHashMap();
                    LinkedHashMap map2 = new LinkedHashMap();
                    for (TaskField taskField : TaskField.values()) {
                        Object fieldy = taskField.select(target);
                        Object orig = taskField.select(sourceTask);
                        // Null-safe comparison: a field counts as changed when exactly one side is
                        // null or the values differ; map gets the new value and map2 the old one,
                        // both in TaskField order.
                        if (fieldy == null ? orig != null : !fieldy.equals(orig)) {
                            map.put(taskField, fieldy);
                            map2.put(taskField, orig);
                        }
                    }
                    // When no field differs, nothing is queued and the caller gets null instead of
                    // an id.
                    if (map.isEmpty()) {
                        return null;
                    }
                    TaskPatch taskPatch = Operation.newPatchOperation(str, map, map2);
                    String text = OutboxStore.taskChain(str);
                    // The lambda ignores its argument and always yields the precomputed patch.
                    outboxSync.store.enqueue(principal, random, text, OutboxSync.normalizeKey(str3), OutboxSync.normalizeKey(str2), false, null, base -> taskPatch, false, null);
                } else {
                    String text = OutboxStore.taskChain(str);
                    // Otherwise the whole new content is queued through a mode 0 SyncTask, whose
                    // createOperation builds the TaskUpdate.
                    outboxSync.store.enqueue(principal, random, text, OutboxSync.normalizeKey(str3), OutboxSync.normalizeKey(str2), true, null, new SyncTask(str, target, 0), false, null);
                }
                outboxSync.refresh();
                return random;
            default:
                return outboxSync.createInvite(this.source, this.key);
        }
    }
}
