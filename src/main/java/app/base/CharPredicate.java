package app.base;

/** A test of one character. */
public interface CharPredicate {
    boolean matches(char c);
}
