package values;

/** A whole number that an animation moves and its listeners read. */
public class IntValueHolder {
    public int value;
}
