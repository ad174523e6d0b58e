package app.delegate;

import java.util.ArrayList;

/** The columns of a paged view; notifyChanged tells the listener they changed. */
public class ItemFactoryAlt {
    public final ArrayList items = new ArrayList();
    public Runnable listener;

    public void notifyChanged() {
        if (listener != null) {
            listener.run();
        }
    }
}
