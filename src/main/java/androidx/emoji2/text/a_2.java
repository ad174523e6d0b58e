package androidx.emoji2.text;

import java.util.concurrent.ThreadFactory;

/** Makes the threads of a single-thread executor, named after their work. */
public final class a_2 implements ThreadFactory {
    public final String name;
    public final int kind;

    public a_2(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name);
    }
}
