package app.functions;

/** A two-argument action. */
public interface ActionFunction {
    void apply(Object value, Object target);
}
