/*
 * Abstract operations with no implementation here: three boolean compare-and-set style methods,
 * two factories that build a waiter or a node, and two setters for a node's thread and next link,
 * all left to subclasses.
 */
package app.support;

public abstract class AbstractWaiterQueue {

    public abstract com.google.android.gms.internal.play_billing.f0_2 newWaiter(com.google.android.gms.internal.play_billing.w0_2 owner);

    /**
     * Each cas method takes the object whose field changes, then the expected value, then the
     * update.
     */
    public abstract boolean casWaiters(com.google.android.gms.internal.play_billing.w0_2 owner, com.google.android.gms.internal.play_billing.f0_2 expected, com.google.android.gms.internal.play_billing.f0_2 update);

    public abstract boolean casNext(com.google.android.gms.internal.play_billing.l0_2 node, com.google.android.gms.internal.play_billing.k0 expected, com.google.android.gms.internal.play_billing.k0 update);

    public abstract com.google.android.gms.internal.play_billing.k0 newNode(com.google.android.gms.internal.play_billing.w0_2 waiter);

    public abstract boolean casValue(com.google.android.gms.internal.play_billing.l0_2 valueHolder, Object expected, Object update);

    public abstract void setNodeThread(com.google.android.gms.internal.play_billing.k0 node, Thread thread);

    public abstract void setNodeNext(com.google.android.gms.internal.play_billing.k0 node, com.google.android.gms.internal.play_billing.k0 next);
}
