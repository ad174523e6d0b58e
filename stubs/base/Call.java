/*
 * STAND-IN for the on-device ML library's lazily filled instance map (not served on Maven Central):
 * create makes the instance that belongs to a key (such as a detector's options).
 */
package base;

public abstract class Call {
    public final int initialCapacity;

    public Call(int initialCapacity) {
        this.initialCapacity = initialCapacity;
    }

    public abstract Object create(Object key);
}
