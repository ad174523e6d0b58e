/*
 * Checks that a ParcelableBinder written to a Parcel and read back through CREATOR still delivers
 * results to the original object's onResult. Writing twice must reuse one binder stub. Calling
 * send on the copy's binder must bring the code and the Bundle back to the anonymous override.
 */
package ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelableBinderTest {
    @Test
    public void aResultSentThroughTheParcelledCopyReachesTheOriginal() throws Exception {
        int[] received = new int[1];
        Bundle[] data = new Bundle[1];
        ParcelableBinder original = new ParcelableBinder() {
            @Override
            public void onResult(int resultCode, Bundle resultData) {
                received[0] = resultCode;
                data[0] = resultData;
            }
        };
        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        ResultCallback first = original.binder;
        original.writeToParcel(parcel, 0);
        // every write carries the same stub
        assertSame(first, original.binder);
        // The parcel is rewound before reading, so the copy is built from the first of the two
        // writes.
        parcel.setDataPosition(0);
        ParcelableBinder copy = ParcelableBinder.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        Bundle extras = new Bundle();
        extras.putString("k", "v");
        copy.binder.send(7, extras);
        assertEquals(7, received[0]);
        assertEquals("v", data[0].getString("k"));
    }
}
