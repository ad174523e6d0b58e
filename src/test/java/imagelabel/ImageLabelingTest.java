package imagelabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import core.ContextProvider;
import core.TaskExecutor;
import input.BlockState;
import options.LabelerOptions;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLabelingTest {

    private static void drainLogging() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        TaskExecutor.INSTANCE.execute(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void labellerLoadsLabelsAnImageAndLogsIt() throws Exception {
        LabelerFactory factory = new LabelerFactory(new ContextProvider(RuntimeEnvironment.getApplication()));
        ImageLabelerImpl labeler = (ImageLabelerImpl) factory.create(new LabelerOptions(0.5f));
        labeler.load();
        assertTrue(labeler.closed);

        Object labels = labeler.process(new BlockState(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // The model cannot be had here, so nothing is recognised; the labeller is warm afterwards.
        assertTrue(((List) labels).isEmpty());
        assertFalse(labeler.closed);
        drainLogging();
        // The load event, the detailed detection event and the detection summary.
        assertEquals(3, labeler.metricLogger.logged.size());

        // Within the rate limit only the summary of a second detection is logged.
        labeler.process(new BlockState(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        drainLogging();
        assertEquals(4, labeler.metricLogger.logged.size());

        // The usage log cannot be sent without Play services; the failure is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(-1L, labeler.throttler.lastFailure.get());

        labeler.close();
        assertTrue(labeler.closed);
    }
}
