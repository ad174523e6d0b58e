/*
 * Wraps a ValueSupplier in a caching supplier, picking the serializable or non-serializable
 * variant to match the wrapped supplier.
 */
package app.support;

import java.io.Serializable;

import supply.CachingSupplier;
import supply.NonSerializableCachingSupplier;
import supply.ValueSupplier;

public abstract class SerializableWrappers {
    public static ValueSupplier wrap(ValueSupplier supplier) {
        // Suppliers already of either caching type come back unchanged, so repeated wrapping never
        // nests.
        if(!(supplier instanceof NonSerializableCachingSupplier)) {
            if(supplier instanceof CachingSupplier) {
                return supplier;
            }

            return supplier instanceof Serializable ? new CachingSupplier(supplier) : new NonSerializableCachingSupplier(supplier);
        }

        return supplier;
    }
}
