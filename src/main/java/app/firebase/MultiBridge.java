/*
 * Gathers many unrelated callbacks into one class. The kind field chooses the branch inside a few
 * methods; most methods ignore it. It turns purchase and restore results into analytics events
 * logged through ConsentManager2. It down-mixes and upsamples 16-bit audio buffers, builds
 * components for the container by kind, and unwraps RPC task results into a Bundle. Several
 * interface methods are empty or return constants.
 */
package app.firebase;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.session.SessionContext;

import app.media.DurationJsonString;
import app.media.JsonString;
import app.media.MediaInput;

import com.google.android.gms.internal.cast.w5_2;
import com.google.android.gms.internal.play_billing.y3;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import app.consent.NameSanitizer;
import app.consent.ApiCodes;
import app.consent.ConsentManager2;
import app.consent.EventParams;
import app.consent.EventFactory;

import app.autolink.ActionHandler;
import app.autolink.ResultCallback3;

import app.futures.KeptDeletedEvent;
import app.futures.DrawUtils;
import app.futures.Patterns;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ShortBuffer;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Pattern;

import app.tasks4.ListValidator;

import app.analytics.AnalyticsEvent;

import org.telegram.ui.ActionBar.SessionHolder;
import org.telegram.ui.Cells.CellStateProvider;
import org.telegram.ui.Components.FloatSettingsListener;
import org.telegram.ui.Components.PlaybackListener;
import org.telegram.ui.SessionStateSource;

import app.shared.DrawableRenderer;
import app.shared.FirelogClient;
import app.shared.FirelogClientFactory;
import app.shared.FirelogOptions;

import app.util.PageRowState;

import audio.SampleMixer;
import app.components.Monitor;
import app.defaults.DefaultComponent;
import app.handlers.Handler2;
import app.index.IndexedKey;
import app.lists.ScrollableList;
import app.logging.DependencyKey;
import app.mapping.ValueMapper;
import app.modules.ModuleLoader;
import app.modules.ModuleVersions;
import app.options.BridgeOptions;
import app.platform.ContextComponent;
import app.platform.PlatformComponent;
import app.platform.PlatformConfig;
import app.platform.StatsReporter;

public final class MultiBridge implements ActionHandler, Monitor, SampleMixer, IndexedKey, SessionStateSource, ResultCallback3, FloatSettingsListener, Continuation, ListValidator, ScrollableList, PlaybackListener, CellStateProvider, Handler2, ValueMapper, ModuleLoader {
    public final int kind;

    /**
     * A static, mutable slot; nothing in the code shown reads or writes it.
     */
    public static MultiBridge sharedInstance;

    /**
     * Kind 11 gets no special handling in any switch here, so it falls through to each default
     * branch.
     */
    public static final MultiBridge DEFAULT_INSTANCE = new MultiBridge(11);

    public MultiBridge(int kind) {
        this.kind = kind;
    }

    public MultiBridge() {
        this.kind = 1;
        // The map is built and cleared without being kept, so this constructor only sets kind 1.
        new TreeMap<>(String.CASE_INSENSITIVE_ORDER).clear();
    }

    public MultiBridge(BridgeOptions options) {
        this.kind = 22;
    }

    /**
     * Returns a future that fails with UnsupportedOperationException if any SessionContext in the
     * list has a null value. Otherwise PageRowState.combine combines them; an empty list also goes
     * to combine.
     */
    public static Patterns combineTasks(List list) {
        boolean z;
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                z = false;
                break;
            }
            if (((SessionContext) it.next()).value == null) {
                z = true;
                break;
            }
        }
        if (!z) {
            return PageRowState.combine(list);
        }
        UnsupportedOperationException unsupportedOperationException = new UnsupportedOperationException();
        KeptDeletedEvent future = new DrawUtils();
        future.setFailure(unsupportedOperationException);
        return future;
    }

    @Override
    public void onFailure2(int n, String restore, String error) {
        int outcome = 3;
        // Any restore value other than "restored" or "nothing", including null, is counted as a
        // failure.
        if ("restored".equals(restore)) {
            outcome = 1;
        } else if ("nothing".equals(restore)) {
            outcome = 2;
        }
        // An error code is attached only when NameSanitizer accepts it; otherwise the event
        // carries no error code.
        String validOrNull = NameSanitizer.validOrNull(error);
        Pattern pattern = EventFactory.idPattern;
        final EventParams eventParams = new EventParams();
        eventParams.put("google", "rail");
        String str = "restored";
        // outcome is only ever 1, 2 or 3, so the throw branch is never reached.
        if (outcome != 1) {
            if (outcome == 2) {
                str = "nothing";
            } else if (outcome != 3) {
                throw null;
            } else {
                str = "failed";
            }
        }
        eventParams.put(str, "outcome");
        if (validOrNull != null) {
            eventParams.put(NameSanitizer.validOrUnknown(validOrNull), "error_code");
        }
        // The event goes out as "pro.restore" under the caller's id n.
        AnalyticsEvent genEvent = EventFactory.newPayload("pro.restore", eventParams);
        ConsentManager2.logEvent(n, genEvent);
    }

    @Override
    public void onEvent(int n, Object v) {
    }

    @Override
    public void onPlaybackPosition(long j) {
    }

    @Override
    public void onSuccess(int n, String str, String str2) {
        // If productParams gives null, null is passed on to logEvent as the event.
        final EventParams eventParams = EventFactory.productParams(str, str2);
        AnalyticsEvent event = null;
        if (eventParams != null) {
            event = EventFactory.newPayload("pro.purchase_start", eventParams);
        }
        ConsentManager2.logEvent(n, event);
    }

    @Override
    public Object createComponent(w5_2 component) {
        switch (this.kind) {
            case 4:
                return new DefaultComponent();
            case 25:
                return new PlatformComponent();
            // Kind 26 builds the shared Firelog client factory once, under the DrawableRenderer
            // class lock, and returns a fresh DependencyKey.
            case 26: {
                PlatformConfig platformConfig = (PlatformConfig) component.a(PlatformConfig.class);
                Class<DrawableRenderer> lockClass = DrawableRenderer.class;
                synchronized (lockClass) {
                    // Both required flags are always set, so this check never fails.
                    byte setFlags = (byte) ((byte) 1 | 2);
                    if (setFlags != 3) {
                        StringBuilder builder = new StringBuilder();
                        if ((setFlags & 1) == 0) {
                            builder.append(" enableFirelog");
                        }
                        if ((setFlags & 2) == 0) {
                            builder.append(" firelogEventType");
                        }
                        String message = "Missing required properties:".concat(builder.toString());
                        throw new IllegalStateException(message);
                    }
                    FirelogOptions options = new FirelogOptions();
                    // Locking the same class again inside the outer block is allowed because Java
                    // monitors are reentrant.
                    synchronized (lockClass) {
                        // The factory is created only on first use; later calls reuse the stored
                        // one.
                        if (DrawableRenderer.factory == null) {
                            DrawableRenderer.factory = new FirelogClientFactory(0);
                        }
                        // The client is created and then dropped, so this case only matters for
                        // the factory it sets up.
                        FirelogClient client = (FirelogClient) DrawableRenderer.factory.create(options);
                    }
                }
                return new DependencyKey();
            }
            default: {
                // Every kind other than 4, 25 and 26 builds a ContextComponent from the
                // container's Context.
                Object lock = ContextComponent.lock;
                Context context = (Context) component.a(Context.class);
                return new ContextComponent(context);
            }
        }
    }

    @Override
    public int getRemoteVersion(Context context, String s, boolean z) {
        // Both version lookups simply forward to ModuleVersions.
        return ModuleVersions.remoteVersion(context, s, z);
    }

    @Override
    public Object apply(Object object) {
        return ((y3) object).a();
    }

    @Override
    public boolean isSupported() {
        // Every kind returns false, case 18 included.
        switch (this.kind) {
            case 18:
                return false;
        }
        return false;
    }

    @Override
    public int getLocalVersion(Context context, String s) {
        return ModuleVersions.localVersion(context, s);
    }

    @Override
    public boolean acceptsInsert(List list) {
        return true;
    }

    @Override
    public Object extractResult(com.google.android.gms.common.api.Result result) {
        return null;
    }

    @Override
    public boolean hasActiveSession() {
        return SessionHolder.getInstance().activeSession != null;
    }

    @Override
    public void onEvent(int i, String str, String str2, String str3, String str4) {
        int i2;
        if (str3 != null) {
            // Store result codes map to buckets: 1 cancelled, 2 pending, 4 not allowed, 5
            // unavailable. Unknown codes and null map to 3, failed.
            switch (str3) {
                case "ACCOUNT_MISMATCH":
                case "MONETIZATION_DISABLED":
                case "PURCHASE_REJECTED":
                    i2 = 4;
                    break;
                case "NOT_CONFIGURED":
                case "UPDATE_REQUIRED":
                case "STORE_UNAVAILABLE":
                case "BILLING_UNSUPPORTED":
                case "NO_OFFERS":
                    i2 = 5;
                    break;
                case "PENDING":
                    i2 = 2;
                    break;
                case "USER_CANCELED":
                    i2 = 1;
                    break;
                default:
                    i2 = 3;
                    break;
            }
        } else {
            i2 = 3;
        }
        String validOrNull = NameSanitizer.validOrNull(str4);
        // When productParams returns null, no reason or error code is added and null is passed to
        // logEvent.
        EventParams eventParams = EventFactory.productParams(str, str2);
        AnalyticsEvent event = null;
        if (eventParams != null) {
            String reason;
            switch (i2) {
                case 1:
                    reason = "cancelled";
                    break;
                case 2:
                    reason = "pending";
                    break;
                case 3:
                    reason = "failed";
                    break;
                case 4:
                    reason = "not_allowed";
                    break;
                case 5:
                    reason = "unavailable";
                    break;
                default:
                    // i2 is always between 1 and 5, so this throw is never reached.
                    throw null;
            }
            eventParams.put(reason, "reason");
            if (validOrNull != null) {
                eventParams.put(NameSanitizer.validOrUnknown(validOrNull), "error_code");
            }
            event = EventFactory.newPayload("pro.purchase_fail", eventParams);
        }
        ConsentManager2.logEvent(i, event);
    }

    @Override
    public long getMaxAgeMillis(MediaInput mediaInput) {
        return -1L;
    }

    @Override
    public boolean acceptsWrite(List list) {
        return true;
    }

    @Override
    public void mixToChannels(ShortBuffer shortBuffer, int i, ShortBuffer shortBuffer2, int i2) {
        // Only mono or stereo output is accepted.
        if (i2 != 1 && i2 != 2) {
            throw new IllegalArgumentException("Output must be 2 or 1 channels");
        }
        // Frames copied = the smaller of the input frames and the output frames. Example: i=6 with
        // 12 shorts left and stereo output with 10 free gives min(2, 5) = 2.
        int iRemaining = Math.min(shortBuffer.remaining() / i, shortBuffer2.remaining() / i2);
        for (int i3 = 0; i3 < iRemaining; i3++) {
            // Only the first two samples of each input frame are used, and the next four are
            // skipped.
            short s = shortBuffer.get();
            short s2 = shortBuffer.get();
            ((Buffer) shortBuffer).position(shortBuffer.position() + 4);
            if (i2 == 2) {
                shortBuffer2.put(s);
                shortBuffer2.put(s2);
            } else if (i2 == 1) {
                // For mono output, StatsReporter.mix combines the two samples into one.
                shortBuffer2.put(StatsReporter.mix(s, s2));
            }
        }
    }

    @Override
    public void resample(ShortBuffer input, int inputRate, ShortBuffer output, int outputRate, int channels) {
        // Only upsampling (inputRate <= outputRate) with 1 or 2 channels is accepted.
        if (inputRate > outputRate) {
            throw new IllegalArgumentException("Illegal use of UpsampleAudioResampler");
        }
        if (channels != 1 && channels != 2) {
            throw new IllegalArgumentException(ApiCodes.appendNumber(channels, "Illegal use of UpsampleAudioResampler. Channels:"));
        }
        // Frames count each channel's sample once, so a stereo buffer with 10 shorts left has 5
        // frames.
        int inputFrames = input.remaining() / channels;
        // Example: 5 input frames with inputRate=2 and outputRate=3 give ceil(1.5 * 5) = 8 output
        // frames, so 3 repeats.
        int extraFrames = (int) Math.ceil((double) outputRate / inputRate * inputFrames) - inputFrames;
        float totalInput = inputFrames;
        // Both ratios start at 1, so the first step copies an input frame because the comparison
        // uses >=.
        float inputRatio = totalInput / totalInput;
        float totalExtra = extraFrames;
        float extraRatio = totalExtra / totalExtra;
        // Interleaves copied input frames with repeats of the last written frame.
        while (inputFrames > 0 || extraFrames > 0) {
            // The side with more left goes next, which spreads the repeats evenly. Once no repeats
            // are left, the remaining input frames are copied straight through.
            if (extraFrames == 0 || inputRatio >= extraRatio) {
                // Example with 5 input and 3 extra frames: the order is input, repeat, input,
                // repeat, input, input, repeat, input, for 8 frames.
                output.put(input.get());
                if (channels == 2) {
                    output.put(input.get());
                }
                inputFrames--;
                inputRatio = inputFrames / totalInput;
                continue;
            }
            // Repeats the frame just written by reading it back one frame behind the output
            // position.
            output.put(output.get(output.position() - channels));
            if (channels == 2) {
                // After the first put the position has moved by one, so the same offset now reads
                // the second channel of the previous frame.
                output.put(output.get(output.position() - channels));
            }
            extraFrames--;
            extraRatio = extraFrames / totalExtra;
        }
    }

    @Override
    public void onAudioFormat(int i, boolean z, boolean z2, int i2, int i3, long j, boolean z3, boolean z4, long j2) {
    }

    @Override
    public void applyFloatSettings(boolean z, float[] fArr) {
        // Settings are forwarded to the shared SessionHolder instance.
        SessionHolder.getInstance().applySettings(z, fArr);
    }

    @Override
    public void onStatus(int i, String str, String str2, boolean z) {
        EventParams eventParams = EventFactory.productParams(str, str2);
        AnalyticsEvent event;
        if (eventParams == null) {
            event = null;
        } else {
            // The trial flag is added to the success event only when product params exist;
            // otherwise null is logged.
            eventParams.put(z, "trial");
            event = EventFactory.newPayload("pro.purchase_success", eventParams);
        }
        ConsentManager2.logEvent(i, event);
    }

    @Override
    public JsonString createClock() {
        return new DurationJsonString(-9223372036854775807L);
    }

    @Override
    public int scaleRatio(int i, int i2, int i3) {
        // The integer division happens before the multiply, so the remainder is lost:
        // scaleRatio(7, 2, 3) gives 3 * 3 = 9, not 10.
        return (i / i2) * i3;
    }

    @Override
    public void onReset() {
    }

    @Override
    public Object then(Task task) throws IOException {
        // A successful task's result is cast to Bundle and returned.
        if (task.isSuccessful()) {
            return (Bundle) task.getResult();
        }
        // Failures are logged only when DEBUG logging (level 3) is enabled for the "Rpc" tag. They
        // are always rethrown as IOException("SERVICE_NOT_AVAILABLE") with the task's exception as
        // the cause.
        if (Log.isLoggable("Rpc", 3)) {
            Log.d("Rpc", "Error making request: ".concat(String.valueOf(task.getException())));
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
    }

    @Override
    public String toString() {
        // Kind 13 reports the literal text "null"; every other kind uses the default Object text.
        switch (this.kind) {
            case 13:
                return "null";
            default:
                return super.toString();
        }
    }
}
