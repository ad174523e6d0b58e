package taskdata;

/** The Tasks folder cache's state listener, under the name the Tasks screen uses. */
public interface FolderStateObserver extends app.actions2.StateListener {
}
