package callbacks;

import java.security.SecureRandom;

/** A source of random values of a given size in bytes. */
public final class RandomSupplier {
    public final SecureRandom random;
    public final int size;

    public RandomSupplier(SecureRandom random, int size) {
        this.random = random;
        this.size = size;
    }
}
