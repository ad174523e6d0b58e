package work;

/** Work that can be called off. */
public interface Cancellable {
    void cancel();
}
