/*
 * Stores a banner value for an emoji status in the BannerStore's map when run. With force the
 * value replaces any kept entry; otherwise an entry already kept for that status wins.
 */
package network;

import accounts.BannerStore;
import accounts.EmojiStatus;

/** Kind 1: keeps the banner found for an emoji status (force replaces one already kept). */
public class DeferredCall implements Runnable {
    public final BannerStore banners;
    public final EmojiStatus emoji;
    public final boolean force;
    public final String value;
    public final int kind;

    public DeferredCall(BannerStore banners, EmojiStatus emoji, boolean force, String value, int kind) {
        this.banners = banners;
        this.emoji = emoji;
        this.force = force;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (force) {
            banners.banners.put(emoji, value);
        } else {
            // putIfAbsent leaves the first value stored for emoji in place, so a later unforced
            // call changes nothing.
            banners.banners.putIfAbsent(emoji, value);
        }
    }
}
