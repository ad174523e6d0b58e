package app.extractors;

import app.extractor.KeptDeletedEvent;

/** An interceptor that lets each request through unchanged. */
public final class FileExtractor implements KeptDeletedEvent {
    @Override
    public Object intercept(Object request) {
        return request;
    }
}
