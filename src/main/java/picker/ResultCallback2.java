package picker;

/** The assignee picker's callback under the name the cloud task editor imports. */
public interface ResultCallback2 extends app.tasks2.ResultCallback2 {
}
