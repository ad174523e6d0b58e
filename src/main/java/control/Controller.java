package control;

import accounts.EmojiStatus;

import org.telegram.messenger.zc_2;

/** Runs one emoji status change at a time: generation names the current one, state where it stands (0 idle). */
public class Controller {
    public final zc_2 owner;
    public int generation;
    public boolean active;
    public EmojiStatus emoji;
    public int state;

    public Controller(zc_2 owner) {
        this.owner = owner;
    }

    public boolean isCurrent(int generation) {
        return this.generation == generation;
    }

    public void reset() {
        state = 0;
        active = false;
        emoji = null;
    }
}
