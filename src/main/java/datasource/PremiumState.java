package datasource;

import java.io.IOException;

/** A failed read of media data with its error code (2008: the file was not found). */
public class PremiumState extends IOException {
    public final int errorCode;

    public PremiumState(int errorCode) {
        super("error " + errorCode);
        this.errorCode = errorCode;
    }
}
