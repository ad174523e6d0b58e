package listeners;

import java.util.ArrayList;

/** Tells its listeners that a transfer's answer came. */
public class TransferResponseCallback {
    public final ArrayList<Runnable> listeners = new ArrayList<>();

    public void notifyListeners() {
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }
}
