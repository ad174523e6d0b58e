package extractor;

/** Reads one container format of media into samples; a factory gives the ones to try, in order. */
public interface StreamParser {
}
