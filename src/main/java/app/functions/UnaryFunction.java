package app.functions;

/** A one-argument function. */
public interface UnaryFunction {
    Object invoke(Object value);
}
