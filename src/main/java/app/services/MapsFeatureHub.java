/*
 * Gathers many small services into one class that implements many callback and provider
 * interfaces, and picks behaviour in several of them from the `kind` field. For maps, it builds
 * camera updates by writing coordinates into a parcel and calling `SharedRequestHolder.request`,
 * creates marker, circle and bounds option objects with preset defaults, and loads map styles from
 * raw resources. For media, it opens, configures and starts decoders by codec name, chooses retry
 * delays and error policies for failed loads, and passes audio samples straight through. The
 * `track*` methods send task analytics events through `ConsentManager2` only when `kind` is 9.
 * `setChecked` and `get` share one global boolean setting.
 */
package app.services;

import mapcamera.SyncPolicy;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.Trace;
import android.util.Log;
import android.view.Surface;

import androidx.car.app.j_2;
import androidx.fragment.app.e0_2;
import androidx.lifecycle.p0_2;
import androidx.lifecycle.s0_2;

import actions.ActionHandler;

import app.animation.listeners.DraftStore;
import app.animation.listeners.Patterns;
import app.autolink.MultiAdapter;
import app.autolink.ProAccount;
import app.autolink.ResultCallback3;
import app.autolink.Options;
import app.consent.ApiCodes;
import app.consent.ConflictState;
import app.consent.ConsentManager2;
import app.consent.EventFactory;
import app.consent.EventStore;
import app.consent.EventParams;
import app.consent.NameSanitizer;
import app.consent.NoticeDeleter;
import app.delegate.Delegate;
import app.dispatch3.ValueUtils;
import app.settings2.CheckedSetting;
import app.tasks4.SyncCursor;
import app.tasks4.TextHolder;
import app.websocket.TimedGate;

import audio.SampleMixer;

import avatars.AvatarItem;

import cameradelegate.CameraFactoryDelegate;

import codec.BandwidthEstimator;
import codec.CodecDescriptor;
import codec.CodecListener;
import codec.RendererConfig;
import codec.StartedCodec;

import parsing.XmpParseException;

import com.google.android.gms.internal.cast.w5_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import datasource.BaseBlockView;
import datasource.ContextInfo;
import datasource.PremiumState;

import helpers.AccountHelper;

import injection.HubComponent;

import ioutil.StreamCloser;

import mapmodel.CircleSettings;
import mapmodel.CoordinateRange;
import mapmodel.IndexedKey;
import mapmodel.MarkerSettings;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ShortBuffer;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import listeners.Listener;

import loading.AppConfig;
import loading.AudioSinkHandle;
import loading.KeyedAvatarView;

import app.support.SharedRequestHolder;

import mapping.AccountStatusMapper;

import messaging.RpcClient;

import modules.ModuleDeps;
import modules.ModuleInstance;
import modules.ModuleOptions;

import monitoring.Monitor;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.GoogleCameraUpdate;
import org.telegram.messenger.GoogleLatLngBounds;
import org.telegram.messenger.GoogleMapStyleOptions;
import org.telegram.messenger.IMapsProvider;
import org.telegram.messenger.MapBoundsBuilder;
import org.telegram.messenger.MapCameraUpdate;
import org.telegram.messenger.MapCircleOptions;
import org.telegram.messenger.MapLatLng;
import org.telegram.messenger.MapLatLngBounds;
import org.telegram.messenger.MapMarkerOptions;
import org.telegram.messenger.MapStyleOptions;
import org.telegram.messenger.MapViewHandle;
import org.telegram.ui.Cells.ListCellContainer;

import parcelling.ParcelWriter;

import playback.ApiException;
import playback.DrawableRenderer;
import playback.MessageRecord;
import playback.ScrollableList;

import renderer.RendererInitializer;

import worker.ExecutorHolder;

import app.tasks3.TargetWrapper;

import wrapping.WrappedObject;
import wrapping.WrapperStub;

/**
 * A single instance serves every interface at once, so which branches run depends only on the
 * `kind` it was built with, not on the interface a caller uses.
 */
public class MapsFeatureHub implements ActionHandler, s0_2, SampleMixer, ResultCallback3, SuccessContinuation, TextHolder, AvatarItem, Listener, IMapsProvider, ListCellContainer, ApiException, BandwidthEstimator, Monitor, OnFailureListener, CheckedSetting {

    /**
     * Acts as a switch: `createComponent` checks for 24, and each `track*` method acts only for 9;
     * the constructors below set 10, 21 or the caller's value.
     */
    public final int kind;

    /**
     * Each `log*` method has an empty body and the same parameters as a matching `track*` method,
     * so calling it records nothing.
     */
    private final void logEvent(int i, String str, String str2) {
    }

    private final void logAlert(int i, String str) {
    }

    private final void logFlags(int i, boolean z, boolean z2) {
    }

    private final void logCreation(int i, boolean z, boolean z2, int i2, boolean z3) {
    }

    private final void logMigrationStats(int i, String str, Integer num, Integer num2, Integer num3, Long l, String str2) {
    }

    private final void logState(int i, String str) {
    }

    private final void logStatus(int i, int i2, boolean z) {
    }

    private final void logToggle(int i, boolean z) {
    }

    private final void logDeletion(int i, boolean z) {
    }

    /**
     * With `kind` set to 9, the `track*` methods emit events; most other values make them return
     * at once.
     */
    public MapsFeatureHub(int kind) {
        this.kind = kind;
    }

    /**
     * The component is not read; `kind` is fixed at 21, which matches neither 9 nor 24, so the
     * tracking methods do nothing and `createComponent` takes its default branch.
     */
    public MapsFeatureHub(HubComponent component) {
        this.kind = 21;
    }

    /**
     * Shared instance with `kind` 10, so like the injected constructor it never emits tracking
     * events.
     */
    public static final MapsFeatureHub DEFAULT = new MapsFeatureHub(10);

    /**
     * Returns a new `e0_2` built with `true` for every requested class; `cls` is not consulted.
     */
    @Override
    public p0_2 g(Class cls) {
        e0_2 builder = new e0_2(true);

        return builder;
    }

    /**
     * For `kind` 24 the container is asked for `ModuleOptions` and a new hub with `kind` 0 comes
     * back; for every other kind it reads `ModuleInstance.shared`, asks for `ModuleDeps` and
     * returns a fresh `ModuleInstance`.
     */
    @Override
    public Object createComponent(w5_2 container) {
        switch (kind) {
            case 24: {
                ModuleOptions options = (ModuleOptions) container.a(ModuleOptions.class);
                return new MapsFeatureHub(0);
            }
            default: {
                Object shared = ModuleInstance.shared;
                ModuleDeps deps = (ModuleDeps) container.a(ModuleDeps.class);
                return new ModuleInstance();
            }
        }
    }

    /**
     * Always reports priority 0.
     */
    @Override
    public int getPriority() {
        int codecLoader = 0;

        return codecLoader;
    }

    /**
     * `gate.error` must be an `IOException` or null, as the cast requires; a null error skips the
     * loop and goes straight to the backoff formula.
     */
    public static long getRetryDelayMs(TimedGate gate) {
        for (Throwable throwable = (IOException) gate.error; throwable != null; throwable = throwable.getCause()) {
            // The check is negated, so the empty branch continues the walk and the else branch
            // returns; a `PremiumState` counts only when its `errorCode` is 2008, and any other
            // code moves on to the next cause.
            if (!(throwable instanceof XmpParseException ||
                    (throwable instanceof FileNotFoundException ||
                            (throwable instanceof ContextInfo ||
                                    (throwable instanceof KeyedAvatarView ||
                                            (throwable instanceof PremiumState
                                                    && ((PremiumState) throwable).errorCode == 2008)))))) {
            } else {
                // A non-retryable error anywhere in the cause chain yields the unset value.
                long missingLoaderFactory = -9223372036854775807L;
                return missingLoaderFactory;
            }
        }
        // Linear backoff capped at five steps: attempt 1 gives 0, attempt 3 gives (3-1)*1000 =
        // 2000, and attempt 8 gives 7000, which the cap cuts to 5000.
        long codecLoader = Math.min((gate.attemptCount - 1) * 1000, 5000);
        return codecLoader;
    }

    /**
     * Only `BaseBlockView` errors with one of six response codes get a policy; a null error fails
     * the `instanceof` test and returns null like any other type.
     */
    public static SyncCursor getLoadErrorPolicy(AppConfig appConfig, TimedGate gate) {
        IOException error = (IOException) gate.error;
        if (!(error instanceof BaseBlockView)) {
            SyncCursor passThroughAudioResampler = null;
            return passThroughAudioResampler;
        }
        BaseBlockView httpDataSourceException = (BaseBlockView) error;
        int i = httpDataSourceException.responseCode;
        // Example: a 404 passes this check while a 401 returns null; the empty branch lets the
        // listed codes fall through to the config checks.
        if (i == 403 || i == 404 || i == 410 || i == 416 || i == 500 || i == 503) {
        } else {
            SyncCursor passThroughAudioResampler = null;
            return passThroughAudioResampler;
        }
        // Option 1 is checked first, so a config that supports both 1 and 2 always gets
        // `SyncCursor(1, 300000L)`; with neither, the result is null.
        if (appConfig.supports(1)) {
            SyncCursor httpDataSourceException2 = new SyncCursor(1, 300000L);
            return httpDataSourceException2;
        }
        if (appConfig.supports(2)) {
            SyncCursor httpDataSourceException3 = new SyncCursor(2, 60000L);
            return httpDataSourceException3;
        }
        SyncCursor passThroughAudioResampler = null;
        return passThroughAudioResampler;
    }

    @Override
    public String getMapsAppPackageName() {
        String exoMediaPlayerFactory = "com.google.android.apps.maps";
        return exoMediaPlayerFactory;
    }

    @Override
    public int getInstallMapsString() {
        // Returns a fixed resource id constant.
        return 2131749195;
    }

    @Override
    public int getDisplayFlags() {
        int statePresenter = 352321535;
        return statePresenter;
    }

    @Override
    public MapStyleOptions loadRawResourceStyle(Context context, int i) {
        InputStream resources = context.getResources().openRawResource(i);
        IndexedKey polylineWithDirection;
        try {
            ByteArrayOutputStream fileOutputStream = new ByteArrayOutputStream();
            byte[] bArr = new byte[1024];
            try {
                while (true) {
                    // Copies in 1024-byte chunks; only `read` bytes are written each pass, so a
                    // short last chunk adds no stale bytes, and -1 marks the end of the stream.
                    int read = resources.read(bArr, 0, 1024);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
            } finally {
                // The finally block closes both streams even when a read fails; closing a
                // `ByteArrayOutputStream` does not discard its buffer, so `toByteArray` still
                // works below.
                StreamCloser.closeQuietly(resources);
                StreamCloser.closeQuietly(fileOutputStream);
            }
            byte[] byteArray = fileOutputStream.toByteArray();
            String str = new String(byteArray, "UTF-8");
            polylineWithDirection = new IndexedKey(str);
        } catch (IOException e) {
            String str3 = "Failed to read resource " + i + ": " + e.toString();
            throw new Resources.NotFoundException(str3);
        }
        GoogleMapStyleOptions fileMgr = new GoogleMapStyleOptions();
        fileMgr.options = polylineWithDirection;
        return fileMgr;
    }

    @Override
    public int getCodeValue() {
        int statePresenter = 872415231;
        return statePresenter;
    }

    /**
     * Looks up the codec by the exact name in the task's `CodecDescriptor`; the trace section
     * marks how long creation takes.
     */
    public static MediaCodec openCodec(Options task) throws IOException {
        String codecName = ((CodecDescriptor) task.codecInfo).name;
        Trace.beginSection("createCodec:" + codecName);
        MediaCodec passThroughAudioResampler = MediaCodec.createByCodecName(codecName);
        Trace.endSection();
        return passThroughAudioResampler;
    }

    /**
     * Opens, configures and starts the codec in that order, wrapping the configure and start steps
     * in separate trace sections, then returns it with the task's callback in a `StartedCodec`.
     */
    @Override
    public RendererConfig createDecoder(Options task) throws IOException {
        MediaCodec passThroughAudioResampler = null;
        try {
            MediaCodec openCodec = openCodec(task);
            passThroughAudioResampler = openCodec;
            Trace.beginSection("configureCodec");
            Surface surface = (Surface) task.surface;
            // The configure flag is 0 unless there is no output surface, the descriptor supports a
            // detached surface and the device runs SDK 35 or later; only then is flag 8 passed.
            int i = 0;
            if (surface != null) {
                i = 0;
            } else if (((CodecDescriptor) task.codecInfo).detachedSurfaceSupported) {
                i = 0;
                if (Build.VERSION.SDK_INT >= 35) {
                    i = 8;
                }
            } else {
                i = 0;
            }
            openCodec.configure((MediaFormat) task.mediaFormat, surface, (MediaCrypto) task.crypto, i);
            Trace.endSection();
            Trace.beginSection("startCodec");
            passThroughAudioResampler.start();
            Trace.endSection();
            return new StartedCodec(passThroughAudioResampler, (CodecListener) task.callback);
        } catch (IOException e) {
            if (passThroughAudioResampler != null) {
                passThroughAudioResampler.release();
            }
            throw e;
        } catch (RuntimeException e2) {
            if (passThroughAudioResampler != null) {
                passThroughAudioResampler.release();
            }
            throw e2;
        }
    }

    @Override
    public int clampValue(int i, int i2, int i3) {
        int i4 = i;
        return i4;
    }

    /**
     * For `kind` 9, finds each `ConflictState` whose label equals `str` and schedules an async
     * `DraftStore` write when a client user id, namespace, store instance and tracking consent are
     * all present and the key is valid.
     */
    public void trackTaskAction(int i, String str) {
        int i2 = this.kind;
        switch (i2) {
            case 9:
                ConflictState[] values;
                values = ConflictState.values();
                int i4 = 0;
                // The loop does not stop at a match, so constants that share a label would each
                // schedule a write; a label with no match does nothing.
                for (int i3 = values.length; i4 < i3; i3 = i3) {
                    ConflictState state = values[i4];
                    String str2 = state.label;
                    if (str2.equals(str)) {
                        try {
                            long l = ConsentManager2.getClientUserId(i);
                            String str5 = ProAccount.getStorageNamespace();
                            EventStore payloadJson = EventStore.getInstance();
                            // Each condition is checked before any store work: a user id of 0 or
                            // less, a null namespace or store, or a declined consent skips the
                            // event silently.
                            if (l > 0 && str5 != null && payloadJson != null && ConsentManager2.isTrackingAllowed(l)) {
                                NoticeDeleter noticeDeleter = new NoticeDeleter(l, 6);
                                if (EventStore.isValidKey(l, str5)) {
                                    DraftStore task = new DraftStore(payloadJson, noticeDeleter, str5, l, state, 9);
                                    EventStore.runAsync(task);
                                }
                            }
                        } catch (RuntimeException e) {
                            // Tracking failures are ignored.
                        }
                    }
                    i4++;
                }
                break;
            default:
        }
    }

    @Override
    public Task then(Object obj) {
        Bundle bundle = (Bundle) obj;
        int state = RpcClient.state;
        Task leakyBucketCounter;
        Bundle bundle2 = bundle;
        if (!(bundle == null)) {
            if (bundle.containsKey("google.messenger")) {
                leakyBucketCounter = Tasks.forResult(null);
                return leakyBucketCounter;
            }
        }
        leakyBucketCounter = Tasks.forResult(bundle2);
        return leakyBucketCounter;
    }

    /**
     * For `kind` 9, finds the migration phase whose name equals `str` and logs a "tasks.migration"
     * event; a name with no match logs nothing.
     */
    public void trackMigration(int i, String str, Integer num, Integer num2, Integer num3, Long l, String str2) {
        int i2 = this.kind;
        switch (i2) {
            case 9:
                int[] phases;
                phases = AccountStatusMapper.ordinals(3);
                int[] states = phases;
                int i4 = 0;
                for (int length = phases.length; i4 < length; length = length) {
                    int stateName = states[i4];
                    String phase = ValueUtils.stateName(stateName);
                    if (phase.equals(str)) {
                        Pattern pattern = EventFactory.idPattern;
                        // `put` takes the value first and the field name second; each nullable
                        // argument adds its field only when present, so an event may carry just
                        // "phase".
                        EventParams fields = new EventParams();
                        fields.put(ValueUtils.stateName(stateName), "phase");
                        if (!(num == null)) {
                            // Counts go through `EventFactory.clamp` with bounds 0 and 100000, the
                            // duration with 0 and 86400, and the error code through
                            // `NameSanitizer.validOrUnknown`.
                            fields.put(EventFactory.clamp(0, 100000, num.intValue()), "lists");
                        }
                        if (!(num2 == null)) {
                            fields.put(EventFactory.clamp(0, 100000, num2.intValue()), "tasks");
                        }
                        if (!(num3 == null)) {
                            fields.put(EventFactory.clamp(0, 100000, num3.intValue()), "skipped");
                        }
                        if (!(l == null)) {
                            fields.put(EventFactory.clamp(0, 86400, l), "duration_s");
                        }
                        if (!(str2 == null)) {
                            fields.put(NameSanitizer.validOrUnknown(str2), "error_code");
                        }
                        ConsentManager2.logEvent(i, EventFactory.newPayload("tasks.migration", fields));
                    }
                    i4++;
                }
                break;
            default:
        }
    }

    /**
     * Reads `signatures` from the package info fetched with flag 64; an unknown package name
     * throws `NameNotFoundException` to the caller.
     */
    public Signature[] getPackageSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(str, 64).signatures;
    }

    /**
     * This callback and `onSuccess` below have empty bodies, so reports sent to this object have
     * no effect.
     */
    @Override
    public void onFailure2(int i, String str, String str2) {
    }

    @Override
    public void onSuccess(int i, String str, String str2) {
    }

    /**
     * For `kind` 9, logs "tasks.list_deleted": `z` true maps to scope code 1 and false to 2 before
     * `ApiCodes.locationName`, and the task count is passed through clamp with bounds 0 to 100000.
     */
    public void trackListDeleted(int i, int i2, boolean z) {
        int i3 = this.kind;
        switch (i3) {
            case 9:
                int scope = z ? 1 : 2;
                Pattern pattern = EventFactory.idPattern;
                EventParams listDeleted = new EventParams();
                listDeleted.put(ApiCodes.locationName(scope), "scope");
                listDeleted.put(EventFactory.clamp(0, 100000, i2), "tasks");
                ConsentManager2.logEvent(i, EventFactory.newPayload("tasks.list_deleted", listDeleted));
                break;
            default:
        }
    }

    /**
     * Empty event callback; `getText` always returns null and `setText` discards its argument.
     */
    @Override
    public void onEvent(int i, String str, String str2, String str3, String str4) {
    }

    @Override
    public String getText() {
        return null;
    }

    @Override
    public void setText(String str) {
    }

    /**
     * Writes the same "send_by_enter" key that `get` reads, so the two stay consistent.
     */
    @Override
    public void setChecked(boolean z) {
        AccountHub.getGlobalSettings().edit().putBoolean("send_by_enter", z).apply();
    }

    @Override
    public boolean get() {
        // Before any `setChecked` call, the default of false is returned.
        boolean preferenceKeyEvalHelper = AccountHub.getGlobalSettings().getBoolean("send_by_enter", false);
        return preferenceKeyEvalHelper;
    }

    /**
     * For `kind` 9, logs "tasks.list_created" with only the scope, coded 1 for `z` true and 2 for
     * false.
     */
    public void trackListCreated(int i, boolean z) {
        int i2 = this.kind;
        switch (i2) {
            case 9:
                int scope = z ? 1 : 2;
                Pattern pattern = EventFactory.idPattern;
                EventParams jsonBuilder = new EventParams();
                jsonBuilder.put(ApiCodes.locationName(scope), "scope");
                ConsentManager2.logEvent(i, EventFactory.newPayload("tasks.list_created", jsonBuilder));
                break;
            default:
        }
    }

    @Override
    public void initializeMaps(Context context) {
        synchronized (RendererInitializer.class) {
            RendererInitializer.preferredRenderer(context);
        }
    }

    /**
     * For `kind` 9, matches `str` against the category names from
     * `AccountStatusMapper.ordinals(13)` and passes the matching numeric ordinal, not the string,
     * to `recordFailure` along with `str2`.
     */
    public void trackDeviceTask(int i, String str, String str2) {
        int i2 = this.kind;
        switch (i2) {
            case 9:
                int[] ordinal;
                ordinal = AccountStatusMapper.ordinals(13);
                int[] values = ordinal;
                int i4 = 0;
                for (int length = ordinal.length; i4 < length; length = length) {
                    int categoryName = values[i4];
                    String category = ValueUtils.categoryName(categoryName);
                    if (category.equals(str)) {
                        ConsentManager2.recordFailure(i, categoryName, str2);
                    }
                    i4++;
                }
                break;
            default:
        }
    }

    /**
     * Tells the account's task screens that its tasks changed (TasksCloudAccount rebuilds its
     * snapshot on tasksChanged); local says the change was made on this device.
     */
    public void markChanged(int account, boolean local) {
        // Posting through `runOnUIThread` means listeners receive the notification on the main
        // thread even when the caller runs on a worker thread; the `account` argument picks which
        // `NotificationCenter` instance posts it.
        org.telegram.messenger.AndroidUtilities.runOnUIThread(() -> org.telegram.messenger.NotificationCenter.getInstance(account)
                .postNotificationName(org.telegram.messenger.NotificationCenter.tasksChanged, local));
    }

    /**
     * For `kind` 9, logs "tasks.task_deleted" with the scope code, 1 for `z` true and 2 for false.
     */
    public void trackTaskDeleted(int i, boolean z) {
        int i2 = this.kind;
        switch (i2) {
            case 9:
                int scope = z ? 1 : 2;
                Pattern pattern = EventFactory.idPattern;
                EventParams jsonBuilder = new EventParams();
                jsonBuilder.put(ApiCodes.locationName(scope), "scope");
                ConsentManager2.logEvent(i, EventFactory.newPayload("tasks.task_deleted", jsonBuilder));
                break;
            default:
        }
    }

    /**
     * Only code 7 maps to 6; every other input, such as 0 or 8, maps to 3.
     */
    public int mapCodeCategory(int code) {
        if (code == 7) {
            return 6;
        }
        return 3;
    }

    @Override
    public MapCameraUpdate newCameraUpdateLatLngZoom(MapLatLng point, float f) {
        LatLng latLng2 = new LatLng(point.latitude, point.longitude);
        try {
            CameraFactoryDelegate delegate = SharedRequestHolder.request;
            // `SharedRequestHolder.request` has to be set before any camera update is built; this
            // call checks it against null with the given message.
            AccountHelper.requireNonNull(delegate, "CameraUpdateFactory is not initialized");
            Parcel parcel = delegate.obtainRequest();
            ParcelWriter.writeParcelable(parcel, latLng2);
            parcel.writeFloat(f);
            Parcel reply = delegate.transact(parcel, 9);
            // The returned binder is wrapped before `reply.recycle()`, because the parcel cannot
            // be read once it is recycled.
            WrappedObject wrapped = WrapperStub.asInterface(reply.readStrongBinder());
            reply.recycle();
            SyncPolicy policy = new SyncPolicy(wrapped);
            return new GoogleCameraUpdate(policy);
        } catch (RemoteException e) {
            throw new j_2(e);
        }
    }

    @Override
    public MapCameraUpdate newCameraUpdateLatLng(MapLatLng point) {
        LatLng latLng = new LatLng(point.latitude, point.longitude);
        try {
            CameraFactoryDelegate delegate = SharedRequestHolder.request;
            AccountHelper.requireNonNull(delegate, "CameraUpdateFactory is not initialized");
            Parcel parcel = delegate.obtainRequest();
            ParcelWriter.writeParcelable(parcel, latLng);
            Parcel reply = delegate.transact(parcel, 8);
            WrappedObject wrapped = WrapperStub.asInterface(reply.readStrongBinder());
            reply.recycle();
            SyncPolicy policy = new SyncPolicy(wrapped);
            return new GoogleCameraUpdate(policy);
        } catch (RemoteException e) {
            throw new j_2(e);
        }
    }

    @Override
    public MapCameraUpdate newCameraUpdateLatLngBounds(MapLatLngBounds bounds, int width) {
        GoogleLatLngBounds latLngBoundsInterface = (GoogleLatLngBounds) bounds;
        LatLngBounds latLngBounds = latLngBoundsInterface.bounds;
        try {
            CameraFactoryDelegate delegate = SharedRequestHolder.request;
            AccountHelper.requireNonNull(delegate, "CameraUpdateFactory is not initialized");
            Parcel parcel = delegate.obtainRequest();
            ParcelWriter.writeParcelable(parcel, latLngBounds);
            parcel.writeInt(width);
            Parcel reply = delegate.transact(parcel, 10);
            WrappedObject wrapped = WrapperStub.asInterface(reply.readStrongBinder());
            reply.recycle();
            SyncPolicy policy = new SyncPolicy(wrapped);
            return new GoogleCameraUpdate(policy);
        } catch (RemoteException e) {
            throw new j_2(e);
        }
    }

    /**
     * For `kind` 9, finds the invite state whose name equals `str` among
     * `AccountStatusMapper.ordinals(6)` and logs "tasks.shared" with that name as "action".
     */
    public void trackShared(int i, String str) {
        int i2 = this.kind;
        switch (i2) {
            case 9:
                int[] actionTypes;
                actionTypes = AccountStatusMapper.ordinals(6);
                int[] valuesOfActionType = actionTypes;
                int i4 = 0;
                for (int length = actionTypes.length; i4 < length; length = length) {
                    int collaboratorRole = valuesOfActionType[i4];
                    String inviteState = ApiCodes.inviteStateName(collaboratorRole);
                    if (inviteState.equals(str)) {
                        Pattern pattern = EventFactory.idPattern;
                        EventParams action = new EventParams();
                        action.put(ApiCodes.inviteStateName(collaboratorRole), "action");
                        ConsentManager2.logEvent(i, EventFactory.newPayload("tasks.shared", action));
                    }
                    i4++;
                }
                break;
            default:
        }
    }

    @Override
    public int getVersionCode() {
        // Returns a fixed version constant.
        int apiManager = 1711276032;
        return apiManager;
    }

    @Override
    public MapViewHandle onCreateMapView(Context context) {
        w5_2 obj = new w5_2();
        Patterns actionResolver = new Patterns(obj, context);
        obj.a = actionResolver;
        return obj;
    }

    @Override
    public Object provide() {
        ExecutorHolder executorHolder = new ExecutorHolder(Executors.newSingleThreadExecutor());
        return executorHolder;
    }

    @Override
    public MapMarkerOptions onCreateMarkerOptions() {
        Delegate actionHandlerFactory = new Delegate(25);
        MarkerSettings markerV2 = new MarkerSettings();
        markerV2.anchorU = 0.5f;
        markerV2.anchorV = 1.0f;
        markerV2.visible = true;
        markerV2.flat = false;
        markerV2.rotation = 0.0f;
        markerV2.infoWindowAnchorU = 0.5f;
        markerV2.infoWindowAnchorV = 0.0f;
        markerV2.alpha = 1.0f;
        actionHandlerFactory.value = markerV2;
        return actionHandlerFactory;
    }

    @Override
    public MapCircleOptions onCreateCircleOptions() {
        MultiAdapter actionService = new MultiAdapter(29);
        CircleSettings circleV2 = new CircleSettings();
        circleV2.center = null;
        circleV2.radius = 0.0d;
        circleV2.strokeWidth = 10.0f;
        circleV2.strokeColor = -16777216;
        circleV2.fillColor = 0;
        circleV2.zIndex = 0.0f;
        circleV2.visible = true;
        circleV2.clickable = false;
        circleV2.strokePattern = null;
        actionService.value = circleV2;
        return actionService;
    }

    @Override
    public MapBoundsBuilder onCreateLatLngBoundsBuilder() {
        TargetWrapper dataAdaptor = new TargetWrapper(29);
        CoordinateRange range = new CoordinateRange(0);
        range.southLatitude = Double.POSITIVE_INFINITY;
        range.northLatitude = Double.NEGATIVE_INFINITY;
        range.westLongitude = Double.NaN;
        range.eastLongitude = Double.NaN;
        dataAdaptor.target = range;
        return dataAdaptor;
    }

    @Override
    public void onFailure(Exception exc) {
        Log.e("OptionalModuleUtils", "Failed to check feature availability", exc);
    }

    @Override
    public void onTaskUpdated(int i, String str, String str2, boolean z) {
    }

    @Override
    public AudioSinkHandle createAudioSink() {
        DrawableRenderer sonicAudioBufferRenderer = new DrawableRenderer(MessageRecord.DEFAULT, null);
        return sonicAudioBufferRenderer;
    }

    @Override
    public AudioSinkHandle createAudioSinkWith(MessageRecord messageRecord, ScrollableList list) {
        DrawableRenderer sonicAudioBufferRenderer = new DrawableRenderer(messageRecord, list);
        return sonicAudioBufferRenderer;
    }

    @Override
    public void resample(ShortBuffer shortBuffer, int i, ShortBuffer shortBuffer2, int i2, int i3) {
        if (!(i == i2)) {
            throw new IllegalArgumentException("Illegal use of PassThroughAudioResampler");
        }
        // Copies every remaining input sample and advances both buffer positions;
        // `ShortBuffer.put` throws `BufferOverflowException` if the output has too little room.
        shortBuffer2.put(shortBuffer);
    }

    @Override
    public void forwardAudioBuffer(ShortBuffer shortBuffer, int i, ShortBuffer shortBuffer2, int i2) {
        // Copies without comparing `i` and `i2`, unlike `resample`.
        shortBuffer2.put(shortBuffer);
    }

    /**
     * For `kind` 9, logs "tasks.task_created" with the scope code, the due-date and in-list flags,
     * and the priority passed through clamp with bounds 0 to 4.
     */
    public void trackTaskCreated(int i, boolean z, boolean z2, int priorityInt, boolean z3) {
        int i2 = this.kind;
        switch (i2) {
            case 9:
                int scope = z ? 1 : 2;
                Pattern pattern = EventFactory.idPattern;
                EventParams screen2 = new EventParams();
                screen2.put(ApiCodes.locationName(scope), "scope");
                screen2.put(z2, "has_due");
                screen2.put(EventFactory.clamp(0, 4, priorityInt), "priority");
                screen2.put(z3, "in_list");
                ConsentManager2.logEvent(i, EventFactory.newPayload("tasks.task_created", screen2));
                break;
            default:
        }
    }

    /**
     * For `kind` 9, logs "tasks.task_completed" with the scope code and whether the task was
     * reopened.
     */
    public void trackTaskCompleted(int i, boolean z, boolean z2) {
        int i2 = this.kind;
        switch (i2) {
            case 9:
                int scope = z ? 1 : 2;
                Pattern pattern = EventFactory.idPattern;
                EventParams completed = new EventParams();
                completed.put(ApiCodes.locationName(scope), "scope");
                completed.put(z2, "reopened");
                ConsentManager2.logEvent(i, EventFactory.newPayload("tasks.task_completed", completed));
                break;
            default:
        }
    }
}
