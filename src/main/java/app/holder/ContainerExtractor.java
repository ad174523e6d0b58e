package app.holder;

import extractor.StreamParser;

/** The parser of box-structured media containers; flags tune how it reads them. */
public final class ContainerExtractor implements StreamParser {
    public final int flags;

    public ContainerExtractor(int flags) {
        this.flags = flags;
    }
}
