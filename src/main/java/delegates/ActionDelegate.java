package delegates;

/** Told each new value of an animated whole number. */
public interface ActionDelegate {
    void update(int value);
}
