package app.net;

import app.output.TextOutput;

/** Text output into memory: buffer.builder holds what was written and not yet taken. */
public class StringTextOutput implements TextOutput {
    public static final class Buffer {
        public final StringBuilder builder = new StringBuilder();
    }

    public final Buffer buffer = new Buffer();
}
