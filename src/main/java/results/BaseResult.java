package results;

/** What a result callback is handed: a success payload or a failure. */
public class BaseResult {
}
