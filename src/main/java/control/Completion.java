package control;

import accounts.EmojiStatus;

import org.telegram.messenger.zc_2;

/** Kind 0: the banner of an emoji status is in, so a still-current change is done (state 4). */
public class Completion implements Runnable {
    public final zc_2 host;
    public final int generation;
    public final EmojiStatus emoji;
    public final int kind;

    public Completion(zc_2 host, int generation, EmojiStatus emoji, int kind) {
        this.host = host;
        this.generation = generation;
        this.emoji = emoji;
        this.kind = kind;
    }

    @Override
    public void run() {
        Controller controller = ((ControlPanel) host.b).controller;
        if (controller.isCurrent(generation) && controller.emoji == emoji) {
            controller.state = 4;
        }
    }
}
