package app.holder;

import extractor.StreamParser;

/** The parser of packet-based program streams. */
public final class PacketExtractor implements StreamParser {
}
