package app.holder;

import codecs.CodecDefaults;
import extractor.StreamParser;
import media.BatchBuilder;

/** The parser of MPEG transport streams: mode, flags, the codecs handed on, the timestamp mapping and the section reader factory. */
public final class TransportExtractor implements StreamParser {
    public final int mode;
    public final int flags;
    public final CodecDefaults codecs;
    public final BatchBuilder timestamps;
    public final ReaderFactory readerFactory;

    public TransportExtractor(int mode, int flags, CodecDefaults codecs, BatchBuilder timestamps, ReaderFactory readerFactory) {
        this.mode = mode;
        this.flags = flags;
        this.codecs = codecs;
        this.timestamps = timestamps;
        this.readerFactory = readerFactory;
    }
}
