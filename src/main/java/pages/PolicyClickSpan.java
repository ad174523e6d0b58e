package pages;

import app.dispatch3.MultiTypeAdapter;

/** A tap on a gift page's terms (index 0) or privacy policy (1) link: the page opens it. */
public class PolicyClickSpan implements Runnable {
    public final MultiTypeAdapter adapter;
    public final int index;

    public PolicyClickSpan(MultiTypeAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void run() {
        ((GiftPageHost) adapter.data).openPolicy(index);
    }
}
