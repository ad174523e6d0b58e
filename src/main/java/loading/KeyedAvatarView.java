package loading;

import java.io.IOException;

/** A load that failed in a way another try would not mend. */
public class KeyedAvatarView extends IOException {
    public KeyedAvatarView(Throwable cause) {
        super(cause);
    }
}
