/*
 * Supplies values on demand, with kind choosing the value. Kind 0 builds a HeartbeatStorage from a
 * context and app id. Kind 1 works out whether data collection is on by default, reading
 * device-protected preferences and then manifest meta-data. Any other kind sorts a component's
 * declared dependencies into the sets of a fresh lookup object. It points that object at the host
 * and asks the component's factory to build the component.
 */
package app.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import com.google.android.gms.internal.cast.w5_2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.components.Call;
import app.components.ComponentHost;
import app.components.ComponentInfo;
import app.components.MessageRecord;
import app.components.Monitor;
import app.core.AppConfig;
import app.events.DataCollectionProvider;
import app.inject.ValueProvider;
import app.settings.DataCollectionFlag;

public final class MultiProvider implements ValueProvider {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiProvider(int type, Object p1, Object p2) {
        this.kind = type;
        this.first = p1;
        this.second = p2;
    }

    /**
     * This constructor stores the AppConfig as second and the Context as first, the opposite of
     * the argument order.
     */
    public MultiProvider(AppConfig appConfig, Context context) {
        this.kind = 1;
        this.second = appConfig;
        this.first = context;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new HeartbeatStorage((Context) this.first, (String) this.second);
            case 1:
                AppConfig appConfig = (AppConfig) this.second;
                Context context = (Context) this.first;
                String appKey = appConfig.getKey();
                DataCollectionProvider dataCollectionProvider = (DataCollectionProvider) appConfig.components.get(DataCollectionProvider.class);
                DataCollectionFlag dataCollectionFlag = new DataCollectionFlag();
                // Device-protected storage can be read before the user unlocks the device, so the
                // flag is available early.
                Context contextCreateDeviceProtectedStorageContext = context.createDeviceProtectedStorageContext();
                // Each app key gets its own preferences file, so apps with different keys keep
                // separate flags.
                SharedPreferences sharedPreferences = contextCreateDeviceProtectedStorageContext.getSharedPreferences("com.google.firebase.common.prefs:" + appKey, 0);
                // The default is true. It stays true when neither the preference nor the meta-data
                // key is present, and when the package lookup fails.
                boolean z = true;
                // A stored preference wins over the manifest meta-data default.
                if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
                    z = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
                } else {
                    try {
                        PackageManager packageManager = contextCreateDeviceProtectedStorageContext.getPackageManager();
                        if (packageManager != null) {
                            // Flag 128 is PackageManager.GET_META_DATA; without it
                            // applicationInfo.metaData would not be filled in.
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(contextCreateDeviceProtectedStorageContext.getPackageName(), 128);
                            BaseBundle bundle;
                            if (applicationInfo != null && (bundle = applicationInfo.metaData) != null && bundle.containsKey("firebase_data_collection_default_enabled")) {
                                z = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                            }
                        }
                    } catch (PackageManager.NameNotFoundException unused) {
                    }
                }
                dataCollectionFlag.enabled = z;
                return dataCollectionFlag;
            default:
                ComponentHost componentHost = (ComponentHost) this.first;
                ComponentInfo componentInfo2 = (ComponentInfo) this.second;
                Monitor monitor = componentInfo2.factory;
                w5_2 w5_2Var = new w5_2();
                HashSet hashSet = new HashSet();
                HashSet hashSet2 = new HashSet();
                HashSet hashSet3 = new HashSet();
                HashSet hashSet4 = new HashSet();
                HashSet hashSet5 = new HashSet();
                // Mode 0 dependencies go to set a, or to set c when type is 2. Mode 2 dependencies
                // are gathered but never stored in the lookup object. All other modes go to set b,
                // or to set d_2 when type is 2.
                for (Call call : (Set<Call>) componentInfo2.dependencies) {
                    boolean z10 = call.mode == 0;
                    MessageRecord messageRecord = call.key;
                    if (z10) {
                        if (call.type == 2) {
                            hashSet4.add(messageRecord);
                        } else {
                            hashSet.add(messageRecord);
                        }
                    } else if (call.mode == 2) {
                        hashSet3.add(messageRecord);
                    } else if (call.type == 2) {
                        hashSet5.add(messageRecord);
                    } else {
                        hashSet2.add(messageRecord);
                    }
                }
                // A component that declares events also gets DataCollectionProvider added as a
                // mode-0 dependency.
                if (!componentInfo2.events.isEmpty()) {
                    hashSet.add(MessageRecord.of(DataCollectionProvider.class));
                }
                w5_2Var.a = Collections.unmodifiableSet(hashSet);
                w5_2Var.b = Collections.unmodifiableSet(hashSet2);
                // The mode-2 set is wrapped but the result is dropped, so it stays out of the
                // lookup object.
                Collections.unmodifiableSet(hashSet3);
                w5_2Var.c = Collections.unmodifiableSet(hashSet4);
                w5_2Var.d_2 = Collections.unmodifiableSet(hashSet5);
                // Lookups made through this object are sent to the host, and the component's own
                // factory then builds the instance.
                w5_2Var.e = componentHost;
                return monitor.createComponent(w5_2Var);
        }
    }
}
