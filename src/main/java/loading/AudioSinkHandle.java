package loading;

/** Where decoded audio goes to be played. */
public interface AudioSinkHandle {
}
