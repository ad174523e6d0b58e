package app.holder;

import collect.XmpArray;

/** Makes the section readers of a transport stream; flags tune them, formats are the closed-caption formats to expose. */
public final class ReaderFactory {
    public final int flags;
    public final XmpArray closedCaptionFormats;

    public ReaderFactory(int flags, XmpArray closedCaptionFormats) {
        this.flags = flags;
        this.closedCaptionFormats = closedCaptionFormats;
    }
}
