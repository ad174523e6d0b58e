/*
 * Checks MultiProvider in two forms. Built from an AppConfig, it yields a DataCollectionFlag that
 * is on by default and off once false is stored in the device-protected preference file named
 * after the app key. Built from an int, a context and a uid, it yields a HeartbeatStorage.
 */
package app.firebase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppConfig;
import app.settings.DataCollectionFlag;

@RunWith(RobolectricTestRunner.class)
public class MultiProviderTest {
    @Test
    public void dataCollectionIsOnUnlessTheStoredPreferenceTurnsItOff() {
        Context context = RuntimeEnvironment.getApplication();
        AppConfig app = new AppConfig("[DEFAULT]", "1:1:android:1");
        assertTrue(((DataCollectionFlag) new MultiProvider(app, context).get()).enabled);

        // commit writes synchronously to device-protected storage, so the new provider built next
        // reads false.
        context.createDeviceProtectedStorageContext()
                .getSharedPreferences("com.google.firebase.common.prefs:" + app.getKey(), 0)
                .edit().putBoolean("firebase_data_collection_default_enabled", false).commit();
        assertFalse(((DataCollectionFlag) new MultiProvider(app, context).get()).enabled);
        assertTrue(new MultiProvider(0, context, "uid").get() instanceof HeartbeatStorage);
    }
}
