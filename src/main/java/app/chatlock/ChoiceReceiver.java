package app.chatlock;

/** Hears a yes/no answer from a dialog's buttons. */
public interface ChoiceReceiver {
	void fire(boolean choice);
}
