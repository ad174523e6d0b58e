package extractor;

/** Gives the stream parsers a media source tries on its data. */
public interface StreamParserFactory {
    StreamParser[] createExtractors();
}
