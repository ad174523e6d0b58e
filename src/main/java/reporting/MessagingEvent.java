package reporting;

/** A report on one push message: which message, to which app instance, and what happened to it. */
public final class MessagingEvent {
    public final long projectNumber;
    public final String messageId;
    public final String instanceId;
    public final String packageName;
    /** What happened, such as "MESSAGE_DELIVERED". */
    public final String event;

    public MessagingEvent(long projectNumber, String messageId, String instanceId, String packageName, String event) {
        this.projectNumber = projectNumber;
        this.messageId = messageId;
        this.instanceId = instanceId;
        this.packageName = packageName;
        this.event = event;
    }
}
