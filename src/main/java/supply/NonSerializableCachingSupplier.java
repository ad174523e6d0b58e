package supply;

import com.google.common.base.Suppliers;

/** Asks its delegate once, on the first get, and returns that value from then on (Guava's memoizing supplier). */
public class NonSerializableCachingSupplier<T> implements ValueSupplier<T> {
    private final com.google.common.base.Supplier<T> memo;

    public NonSerializableCachingSupplier(ValueSupplier<T> delegate) {
        this.memo = Suppliers.memoize(delegate);
    }

    @Override
    public T get() {
        return memo.get();
    }
}
