package app.host;

/** The owner of a Dialog2 that it opens targets from. */
public class HostFragment {
    public Dialog2 dialog;
}
