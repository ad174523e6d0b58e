/*
 * Deferred send step that, when run, checks consent on its OutboxStore, rejects the send if a
 * limit applies to its flags, chat and timestamp, and then enqueues an invite. The constructor
 * picks the mode. Mode 0 carries a TaskCreateOperation and first inserts a user mutation on that
 * task's chain. Mode 1 carries a string payload that is handed to the invite as its last argument.
 */
package app.tasks4;

import app.tasks3.TargetWrapper;

public final class MessageSendTask implements Computation {
    public final long timestamp;
    public final Object payload;
    public final int mode;
    public final String text;
    public final String nonce;
    public final String ref;
    public final String chatId;
    public final  OutboxStore client;
    public final int flags;
    public final String replyTo;
    public final String title;

    /**
     * Mode 0: payload holds the TaskCreateOperation whose taskId selects the chain and is passed
     * to the invite.
     */
    public  MessageSendTask(OutboxStore outboxStore, String str, long j, int i, String str2, String str3, TaskCreateOperation taskCreateOperation, String str4, String str5, String str6) {
        mode = 0;
        this.client = outboxStore;
        this.chatId =str;
        this.timestamp = j;
        this.flags = i;
        this.text = str2;
        this.title = str3;
        this.payload = taskCreateOperation;
        this.replyTo = str4;
        this.nonce = str5;
        this.ref = str6;
    }

    /**
     * Mode 1: the last argument becomes the String payload, and no mutation is inserted for this
     * mode.
     */
    public  MessageSendTask(OutboxStore outboxStore, String str, long j, int i, String str2, String str3, String str4, String str5, String str6,String str7) {
        this.mode = 1;
        this.client = outboxStore;
        this.chatId = str;
        this.timestamp = j;
        this.flags = i;
        this.text = str2;
        this.title = str3;
        this.replyTo = str4;
        this.nonce = str5;
        this.ref = str6;
        this.payload = str7;
    }

    @Override
    public Object run() {
        OutboxStore client;
        long timestamp = this.timestamp;
        LimitScope limitScope;
        switch (mode) {
            case 0:
                client = this.client;
                OutboxStore.checkConsent(client, null);
                timestamp = this.timestamp;

                int flags = this.flags;
        // A non-null scope means a limit applies; its name is reported with code 13, and nothing
        // is inserted or enqueued.
        limitScope = client.limitFor(flags,  chatId, timestamp);
                if (limitScope != null) {
                    throw new ProtocolException(13, limitScope.name());
                }

            TaskCreateOperation createOperation = (TaskCreateOperation) this.payload;
           // The mutation is inserted on the chain derived from the created task's id.
           String taskChain = OutboxStore.taskChain(createOperation.taskId);
            TargetWrapper targetWrapper  = new TargetWrapper(this, 8);
                // The mutation is inserted before the invite and is tagged with source "user"; the
                // TargetWrapper wraps this task with tag 8.
                this.client.insertMutation(this.text,this. title, taskChain, this.replyTo, null, false, null, targetWrapper, false, "user", null);
                OutboxStore taskStore = this.client;
                String str = this.text;
                String str2 = this.nonce;
                String str3 = createOperation.taskId;
                String str4 = this.replyTo;
                String str5 = this.ref;
                String str6 = this.chatId;
                long j = this.timestamp;
               // On this path the task id takes the third position and the invite payload is null.
               OutboxStore.enqueueInvite(taskStore, str, str2, str3, str4, str5, str6, false, j, null);
                return null;

            default:
             client = this.client;
                OutboxStore.checkConsent(client, null);
                 limitScope = this.client.limitFor(this.flags, this.chatId, timestamp);
                if(limitScope != null){
                    throw new ProtocolException(13, limitScope.name());

                }
                // Only mode 1 reaches this branch, and its constructor stored a String, so the
                // cast holds.
                String payload = (String) this.payload;
                taskStore = this.client;
                str = this.text;
                str2 = this.title;
                str3 = this.replyTo;
                str4 = this.nonce;
                 str5 = this.ref;
                str6 = this.chatId;
                OutboxStore.enqueueInvite(taskStore, str, str2, str3, str4, str5, str6, false, this.timestamp, payload);
                return null;
        }

    }
}
