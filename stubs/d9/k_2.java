package d9;

/** Stand-in for the collections library's one-argument function. */
public interface k_2 {
    Object apply(Object input);
}
