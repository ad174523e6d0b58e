package app.holder;

import extractor.StreamParser;

/** The parser of raw audio frame streams (one frame header after another). */
public final class FrameExtractor implements StreamParser {
}
