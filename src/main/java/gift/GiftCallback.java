package gift;

import org.telegram.messenger.d10;

/** Told the end of a Premium gift purchase step (what it is given depends on the step). */
public interface GiftCallback extends d10 {
}
