package app.tasks4;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.telegram.ui.web.w1_2;

/** The browser's page cache: pages load lazily from disk, an opened page is stamped and saved a second later. */
@RunWith(RobolectricTestRunner.class)
public class WebPageCacheTest {

    @Test
    public void pagesLoadFromDiskAndAreSavedWhenOpened() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "web_pages.json");
        Files.write(file.toPath(), "[{\"url\":\"https://example.org/a\",\"t\":5}]".getBytes(StandardCharsets.UTF_8));

        WebPageCache cache = new WebPageCache();
        // the first look-up starts the load and finds nothing yet
        assertNull(cache.getPage("https://example.org/a"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cache.loaded);

        w1_2 page = cache.getPage("https://example.org/a");
        assertNotNull(page);
        assertTrue(page.a > 5);

        // the save runs a second after the page was opened
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        String saved = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(saved, saved.contains("\"t\":" + page.a));
    }
}
