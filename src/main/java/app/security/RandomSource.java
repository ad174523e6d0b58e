package app.security;

import java.security.SecureRandom;

/** The source of random bytes for keys and ids. */
public final class RandomSource {
    public final Object random;

    public RandomSource() {
        this.random = new SecureRandom();
    }
}
