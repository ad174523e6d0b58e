package com.google.android.gms.internal.cast;

/**
 * STAND-IN for an outside class (a Play services internal, not served on Maven Central) that the
 * app's code uses in several roles under this one name. Only the members that compiled callers
 * use are here: the kind-tagged constructor that the call recorder uses for its audio lock, and
 * the plain holder fields that component and event builders fill. As a component's container, a
 * holds its required dependencies, b those it takes as providers, c those it takes as sets, and e
 * the host that resolves them; asking for an undeclared dependency fails.
 */
public class w5_2 implements org.telegram.messenger.MapViewHandle {
    public final int kind;
    public Object a;
    public Object b;
    public Object c;
    public Object d_2;
    public Object e;

    /** The exception of a failed task: its own, or one that tells it was cancelled. */
    public static Exception v(com.google.android.gms.tasks.Task task) {
        Exception exception = task.getException();
        if (exception != null) {
            return exception;
        }
        return new IllegalStateException(task.isCanceled() ? "Task was cancelled" : "Task failed without an exception");
    }

    public w5_2() {
        this(0);
    }

    public w5_2(int kind) {
        this.kind = kind;
    }

    /** The cloud import's confirm listener: e the session, a the activity, b the screen, c the account, d_2 the plan. */
    public w5_2(Object e, Object a, Object b, Object c, Object d_2) {
        this(0);
        this.e = e;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d_2 = d_2;
    }

    private app.components.ComponentHost host(Object declared, app.components.MessageRecord key) {
        if (!((java.util.Set) declared).contains(key)) {
            throw new IllegalArgumentException("Attempting to request an undeclared dependency " + key + ".");
        }
        return (app.components.ComponentHost) e;
    }

    /** The required dependency of the given type. */
    public Object a(Class<?> type) {
        return e(app.components.MessageRecord.of(type));
    }

    /** The required dependency under the given key. */
    public Object e(app.components.MessageRecord key) {
        return host(a, key).get(key);
    }

    /** A provider of the dependency of the given type. */
    public app.inject.ValueProvider c(Class<?> type) {
        app.components.MessageRecord key = app.components.MessageRecord.of(type);
        return host(b, key).getProvider(key);
    }

    /** Every component provided under the key. */
    public java.util.Set i(app.components.MessageRecord key) {
        return host(c, key).setOf(key);
    }
}
