package compat;

/** Reads the program map table that one program's packet id carries, for the stream extractor it belongs to. */
public class PlanPurchaseCallback {
    public final Object extractor;
    public final int pid;

    public PlanPurchaseCallback(Object extractor, int pid) {
        this.extractor = extractor;
        this.pid = pid;
    }
}
