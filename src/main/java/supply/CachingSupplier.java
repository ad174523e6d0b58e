package supply;

import java.io.Serializable;

import com.google.common.base.Suppliers;

/** Asks its delegate once, on the first get, and returns that value from then on (Guava's memoizing supplier). */
public class CachingSupplier<T> implements ValueSupplier<T>, Serializable {
    private static final long serialVersionUID = 0;

    private final com.google.common.base.Supplier<T> memo;

    public CachingSupplier(ValueSupplier<T> delegate) {
        this.memo = Suppliers.memoize(delegate);
    }

    @Override
    public T get() {
        return memo.get();
    }
}
