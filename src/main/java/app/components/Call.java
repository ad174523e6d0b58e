package app.components;

/**
 * One dependency of a component: the type it needs, the mode (0 required, 1 optional, 2 deferred)
 * and the kind (2: a set of all providers of the type).
 */
public final class Call {
    public final MessageRecord key;
    public final int mode;
    public final int type;

    public Call(MessageRecord key, int mode, int type) {
        this.key = key;
        this.mode = mode;
        this.type = type;
    }
}
