package app.tasks3;

import org.telegram.messenger.ImageReceiver;
import org.telegram.ui.ActionBar.e2_2;

/**
 * An entry that leads to a profile: its label and name to show, its avatar, and how it opens.
 * resourcePath names where the entry was made (for its analytics path).
 */
public abstract class ProfileItem {
    public final String resourcePath;

    public ProfileItem(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public abstract String getLabel();

    public abstract String getName();

    public abstract void open(e2_2 fragment);

    public abstract void loadImage(ImageReceiver imageReceiver);
}
