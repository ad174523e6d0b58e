package messaging;

/** Work whose result, or failure, completes a task (DispatchTask 5). */
public interface KeptDeletedEvent {
    Object compute() throws Exception;
}
