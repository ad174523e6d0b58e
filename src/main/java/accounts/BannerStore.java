package accounts;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The banners loaded for emoji statuses; the work of loading them runs on executor. */
public class BannerStore {
    public static final Executor executor = Executors.newSingleThreadExecutor();

    public final ConcurrentHashMap<EmojiStatus, String> banners = new ConcurrentHashMap<>();
}
