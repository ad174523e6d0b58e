package supply;

/** Supplies a value (Guava's Supplier under the name this code uses). */
public interface ValueSupplier<T> extends com.google.common.base.Supplier<T> {
}
