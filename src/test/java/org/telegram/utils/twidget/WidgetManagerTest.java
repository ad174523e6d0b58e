/*
 * Tests WidgetManager's static helpers for bot widgets in messages. decompress accepts gzip or
 * zlib data and returns null for anything else. A widget's frame size is read from its size cache,
 * which a TaskRunnable of kind 27 clears for one account. A MessageUpdateEvent ends a view's start
 * only when its session id matches.
 */
package org.telegram.utils.twidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.actions.TaskRunnable;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.MessageUpdateEvent;

/** Bot widgets in messages: their payload, their cached frame sizes, and the end of a view's start. */
@RunWith(RobolectricTestRunner.class)
public class WidgetManagerTest {
    /**
     * The key's three numbers match the ScrollableList arguments 0, 5 and 7 used below, and
     * account 0 is the one whose cleanup later drops the sizes.
     */
    private static final String KEY = "tg-widget:0/5/7";

    /**
     * widgets and frameSizeCaches are static, so without this cleanup entries put by one test
     * would still be there in the next.
     */
    @After
    public void clear() {
        WidgetManager.widgets.clear();
        WidgetManager.frameSizeCaches.clear();
    }

    @Test
    public void payloadIsInflatedFromGzipOrZlib() throws Exception {
        String source = "<div id=\"w\">widget</div>";
        ByteArrayOutputStream gzip = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
            out.write(source.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream zlib = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(zlib)) {
            out.write(source.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(source, WidgetManager.decompress(gzip.toByteArray()));
        assertEquals(source, WidgetManager.decompress(zlib.toByteArray()));
        // Three bytes that are neither gzip nor zlib give null, and so does null input, rather
        // than an exception.
        assertNull(WidgetManager.decompress(new byte[]{1, 2, 3}));
        assertNull(WidgetManager.decompress(null));
    }

    @Test
    public void frameSizeComesFromTheClosestWidthUntilTheAccountIsCleared() {
        ScrollableList widget = new ScrollableList(0, 5L, 7, KEY);
        WidgetManager.widgets.put(KEY, widget);
        int width = AndroidUtilities.dp(300);
        // With no samples in the size cache the state is a placeholder, and computeWidth gives
        // dp(160) whatever width is asked for.
        assertEquals("placeholder", WidgetManager.describeState(KEY, null, width));
        assertEquals(AndroidUtilities.dp(160), WidgetManager.computeWidth(KEY, null, width));

        WidgetManager.getSizeCache(widget.cacheKey()).samples.add(new int[]{280, 120});
        // The only sample is for width 280, so the state names that width because it does not
        // exactly match the 300 asked for.
        assertEquals("cache of width 280", WidgetManager.describeState(KEY, null, width));
        WidgetManager.getSizeCache(widget.cacheKey()).samples.add(new int[]{300, 90});
        // An exact 300 sample now wins, and its second value, 90, becomes the returned size
        // dp(90).
        assertEquals("cache", WidgetManager.describeState(KEY, null, width));
        assertEquals(AndroidUtilities.dp(90), WidgetManager.computeWidth(KEY, null, width));

        // Account 1's cleanup leaves account 0 alone; account 0's drops its sizes.
        new TaskRunnable(1, 27).run();
        assertEquals("cache", WidgetManager.describeState(KEY, null, width));
        new TaskRunnable(0, 27).run();
        assertEquals("placeholder", WidgetManager.describeState(KEY, null, width));
    }

    @Test
    public void startEndsOnTheMainThreadOnlyForTheCurrentView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextInfo info = new ContextInfo(activity, KEY, "<b>w</b>");
        ErrorMessages view = new ErrorMessages(activity, info.path, "{}", 100, "en", null);
        view.contextInfo = info;
        info.view = view;
        info.starting = true;
        view.pendingUpdate = true;

        // A session id one past the info's current id marks the event as stale, so after the
        // looper runs starting is still true.
        new MessageUpdateEvent(view, info.sessionId + 1, 9).run();
        ShadowLooper.idleMainLooper();
        assertTrue(info.starting);

        // With the matching id, the work posted to the main thread clears both starting and the
        // view's pendingUpdate.
        new MessageUpdateEvent(view, info.sessionId, 9).run();
        ShadowLooper.idleMainLooper();
        assertFalse(info.starting);
        assertFalse(view.pendingUpdate);
    }
}
