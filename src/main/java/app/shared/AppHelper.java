/*
 * Gathers unrelated static helpers and one implementation of many callback interfaces, most of
 * whose methods do nothing or return a fixed value. The static helpers cover emoji-aware deletion
 * around a collapsed cursor, formatting a seconds timestamp for the current locale, checking a
 * payment key's prefix and turning any object into a CharSequence. The instance methods with real
 * work send a binder request to the SMS retriever service, read and write the blockForeignUsers
 * setting, duplicate audio samples, and build or wrap Firebase components. The variant field,
 * fixed at construction, is read only by createComponent to pick what it builds.
 */
package app.shared;

import android.content.Context;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.View;

import androidx.emoji2.text.EmojiSpan;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.cast.w5_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.components.ComponentRegistrar;

import app.account.ConsentFormatter;
import actions.ActionHandler;
import app.api.ApiCall;
import app.apiclient.ApiBinder;
import app.apiclient.ApiRequest;
import app.binders.SmsCallback;
import app.callbacks.Callback;
import app.components.ComponentInfo;
import app.components.ComponentKey;
import app.components.Monitor;
import app.components.ServiceMarker;
import app.handlers.Handler2;
import app.maps.MapsInitializer;
import app.menu.MenuEntry;
import app.menu.Observer;
import app.modules.ModuleLoader;
import app.modules.Registrar;
import app.bratavio.ConsentState;
import app.payments.StripeException;
import app.preferences.SwitchState;
import app.providers.SetProvider;
import app.providers.SingleProvider;
import app.settings.Settings2;
import app.tasks3.BackgroundTask;
import app.tasks4.Readiness;
import app.text.BatchEditor;
import app.values.ValueProvider;
import app.wrappers.ComponentFactory;

import java.nio.ShortBuffer;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.Cells.CellDelegate;
import org.telegram.ui.Components.TextInputListener;

public final class AppHelper implements ActionHandler, ValueProvider, RemoteCall, Readiness, Observer, ServiceMarker, TextInputListener, CellDelegate, Handler2, Callback, Monitor, Registrar, SwitchState {

    /**
     * Chosen once at construction and read only by createComponent, where 25 selects a set
     * provider and any other value a single provider.
     */
    public final int variant;

    /**
     * Filled lazily by getCalendar with a variant-7 instance and then kept for later calls.
     */
    public static AppHelper calendar;

    public static AppHelper instance;

    public AppHelper(int variant) {
        this.variant = variant;
    }

    /**
     * The owner argument is not stored; only the variant is kept.
     */
    public AppHelper(Object owner, int variant) {
        this.variant = variant;
    }

    /**
     * Creates the shared calendar helper on the first call only, but the value returned is a new
     * Calendar from Calendar.getInstance() on each call, for the default time zone and locale.
     */
    public static Calendar getCalendar() {
        if (calendar == null) {
            calendar = new AppHelper(7);
        }
        calendar.getClass();
        return Calendar.getInstance();
    }

    /**
     * Widens the range around a collapsed cursor by the given deltas; if any EmojiSpan overlaps
     * it, deletes the union of the range and those spans inside one batch edit and returns true.
     * It returns false, deleting nothing, for a null editable, a negative delta, no cursor or a
     * real selection, an unpaired surrogate in backspace mode, or a range without emoji spans.
     */
    public static boolean deleteEmojiSpans(
            BatchEditor batchEditor,
            Editable editable,
            int selectionStartDelta,
            int selectionEndDelta,
            boolean isBackspace) {
        if (editable != null && selectionStartDelta >= 0 && selectionEndDelta >= 0) {
            int deleteStart = Selection.getSelectionStart(editable);
            int deleteEnd = Selection.getSelectionEnd(editable);
            // Selection offsets are -1 when the text has no cursor, and unequal offsets mean a
            // selection range, which this method leaves alone.
            if (deleteStart != -1 && deleteEnd != -1 && deleteStart == deleteEnd) {
                if (isBackspace) {
                    // Step back over the requested number of code points, keeping surrogate pairs whole
                    int codePoints = Math.max(selectionStartDelta, 0);
                    int length = editable.length();
                    findStart: {
                        // Backward walk example: text "a" then one emoji as a surrogate pair at 1
                        // and 2, cursor 3, delta 1: index 2 is a low surrogate, so the high one is
                        // required; index 1 is high, the count drops to 0 and deleteStart is 1.
                        if (deleteStart >= 0 && length >= deleteStart && codePoints >= 0) {
                            invalidStart: while (true) {
                                boolean needsHighSurrogate = false;
                                while (true) {
                                    if (codePoints == 0) {
                                        break findStart;
                                    }
                                    // Running past the start with code points still to count
                                    // clamps to 0, unless half of a pair has been read.
                                    if (--deleteStart < 0) {
                                        if (needsHighSurrogate) {
                                            break invalidStart;
                                        }
                                        deleteStart = 0;
                                        break findStart;
                                    }
                                    char c = editable.charAt(deleteStart);
                                    if (needsHighSurrogate) {
                                        // A low surrogate not preceded by a high one is malformed
                                        // text, so the whole operation is abandoned.
                                        if (!Character.isHighSurrogate(c)) {
                                            break invalidStart;
                                        }
                                        codePoints--;
                                        break;
                                    }
                                    if (!Character.isSurrogate(c)) {
                                        codePoints--;
                                        continue;
                                    }
                                    // Walking backward, a high surrogate must come after its low
                                    // partner, so meeting one first means it is unpaired.
                                    if (Character.isHighSurrogate(c)) {
                                        break invalidStart;
                                    }
                                    needsHighSurrogate = true;
                                }
                            }
                        }
                        // Reached only through the invalidStart break or a failed range check; -1
                        // marks the failure tested below.
                        deleteStart = -1;
                    }
                    // Step forward over the requested number of code points in the same way
                    int endCodePoints = Math.max(selectionEndDelta, 0);
                    length = editable.length();
                    int index = deleteEnd;
                    findEnd: {
                        // Forward walk example: an emoji pair at 0 and 1 followed by "b", cursor
                        // 0, delta 1: index 0 is high, index moves to 1, the low surrogate there
                        // completes it, and deleteEnd becomes 2.
                        if (index >= 0 && length >= index && endCodePoints >= 0) {
                            invalidEnd: while (true) {
                                boolean needsLowSurrogate = false;
                                while (true) {
                                    if (endCodePoints == 0) {
                                        deleteEnd = index;
                                        break findEnd;
                                    }
                                    // Reaching the end with code points left clamps to the length,
                                    // unless a high surrogate still waits for its partner.
                                    if (index >= length) {
                                        if (needsLowSurrogate) {
                                            break invalidEnd;
                                        }
                                        deleteEnd = length;
                                        break findEnd;
                                    }
                                    char charAt = editable.charAt(index);
                                    if (needsLowSurrogate) {
                                        if (!Character.isLowSurrogate(charAt)) {
                                            break invalidEnd;
                                        }
                                        endCodePoints--;
                                        index++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        endCodePoints--;
                                        index++;
                                        continue;
                                    }
                                    // Walking forward, a low surrogate first means it has no high
                                    // partner before it.
                                    if (Character.isLowSurrogate(charAt)) {
                                        break invalidEnd;
                                    }
                                    index++;
                                    needsLowSurrogate = true;
                                }
                            }
                        }
                        deleteEnd = -1;
                    }
                    // A -1 from either walk stops the method before any span lookup or deletion.
                    if (deleteStart == -1 || deleteEnd == -1) {
                        return false;
                    }
                } else {
                    // Outside backspace mode the deltas count chars, not code points, clamped to
                    // the text. Example: cursor 5, deltas 2 and 3, length 6 gives 3 to 6.
                    deleteStart = Math.max(deleteStart - selectionStartDelta, 0);
                    deleteEnd = Math.min(deleteEnd + selectionEndDelta, editable.length());
                }
                // Spans that overlap the range at all are returned, not only those fully inside
                // it.
                EmojiSpan[] emojiSpanArr = editable.getSpans(deleteStart, deleteEnd, EmojiSpan.class);
                if (emojiSpanArr != null && emojiSpanArr.length > 0) {
                    for (EmojiSpan emojiSpan : emojiSpanArr) {
                        int start2 = editable.getSpanStart(emojiSpan);
                        int end = editable.getSpanEnd(emojiSpan);
                        // Growing the range to cover each span deletes a partly covered emoji
                        // whole. Example: range 3 to 4 with a span 2 to 6 becomes 2 to 6.
                        deleteStart = Math.min(start2, deleteStart);
                        deleteEnd = Math.max(end, deleteEnd);
                    }
                    // Clamped again because span bounds are not checked against the text here.
                    int max = Math.max(deleteStart, 0);
                    int min = Math.min(deleteEnd, editable.length());
                    // The delete sits between the batch editor's begin and end calls, so it is
                    // reported as a single edit.
                    batchEditor.beginBatchEdit();
                    editable.delete(max, min);
                    batchEditor.endBatchEdit();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null for null input and the input unchanged when parseTimestamp gives a negative
     * value; otherwise the value is read as seconds since the epoch.
     */
    public static String formatTimestamp(String rawDate) {
        if (rawDate == null) {
            return null;
        }
        long timestamp = ConsentFormatter.parseTimestamp(rawDate);
        if (timestamp < 0) {
            return rawDate;
        }
        Locale locale = LocaleController.getInstance().currentLocale;
        if (locale == null) {
            locale = Locale.getDefault();
        }
        // Styles 2 and 3 are DateFormat.MEDIUM for the date and SHORT for the time; multiplying by
        // 1000 turns seconds into the milliseconds Date expects, so 86400 becomes one day after
        // the epoch.
        return DateFormat.getDateTimeInstance(2, 3, locale).format(new Date(timestamp * 1000));
    }

    @Override
    public final long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Only two cases are rejected, null or empty keys and keys starting with the secret-key
     * prefix; any other string passes without further checks.
     */
    public static void checkPublishableKey(String str) throws StripeException {
        if (str == null || str.length() == 0) {
            throw new StripeException("Invalid Publishable Key: You must use a valid publishable key to create a token.  For more info, see https://stripe.com/docs/stripe.js.", null);
        } else if (str.startsWith("sk_")) {
            throw new StripeException("Invalid Publishable Key: You are using a secret key to create a token, instead of the publishable one. For more info, see https://stripe.com/docs/stripe.js", null);
        }
    }

    public static final CharSequence asCharSequence(Object obj) {
        // A null argument throws NullPointerException instead of turning into the text "null".
        Objects.requireNonNull(obj);
        return obj instanceof CharSequence ? (CharSequence) obj : obj.toString();
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final boolean canHandle(MenuEntry menuEntry) {
        return false;
    }

    @Override
    public void onDetach() {
    }

    @Override
    public final void onDismiss() {
    }

    /**
     * Reads the same setting that setChecked writes.
     */
    @Override
    public final boolean get() {
        return Settings2.blockForeignUsers.get();
    }

    @Override
    public final void onEnabledChanged(boolean z) {
    }

    /**
     * The two arguments must be an ApiRequest and a TaskCompletionSource, or the casts throw. The
     * request writes the service interface token and a callback binder built around the completion
     * source, then sends transaction code 1.
     */
    @Override
    public void accept(Object client, Object source) {
        try {
            ApiCall apiCall = (ApiRequest) client;
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) source;
            ApiBinder apiBinder = (ApiBinder) apiCall.getService();
            SmsCallback callback = new SmsCallback(1, taskCompletionSource);
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
            data.writeStrongBinder(callback);
            Parcel reply = Parcel.obtain();
            try {
                // Flags 0 means a blocking call that waits for the reply parcel.
                apiBinder.remote.transact(1, data, reply, 0);
                // Rethrows an exception the remote side wrote into the reply.
                reply.readException();
            } finally {
                // Recycling in finally returns both parcels to the pool even when the transaction
                // or readException throws.
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable e) {
            // Any throwable, checked ones included, leaves unwrapped; sneakyThrow itself never
            // returns, and the throw keyword only satisfies Java's flow rules.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final int scaleByTwo(int i, int i2, int i3) {
        return i * 2;
    }

    @Override
    public final void duplicateSamples(ShortBuffer shortBuffer, int i, ShortBuffer shortBuffer2, int i2) {
        int count = Math.min(shortBuffer.remaining(), shortBuffer2.remaining() / 2);
        for (int index = 0; index < count; index++) {
            short sample = shortBuffer.get();
            shortBuffer2.put(sample);
            shortBuffer2.put(sample);
        }
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void onLevelChanged(int i) {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onSearch(CharSequence charSequence) {
    }

    @Override
    public final void onResume() {
    }

    /**
     * A nonzero remote version wins: cause becomes 1 and the local version is never queried.
     * Otherwise the local version goes to status and cause becomes -1 when it is nonzero. Example:
     * remote 0 and local 3 give reason 0, status 3, cause -1; when both are 0 cause keeps its
     * default.
     */
    @Override
    public ConsentState select(Context context, String moduleId, ModuleLoader loader) {
        ConsentState state = new ConsentState();
        int remoteVersion = loader.getRemoteVersion(context, moduleId, true);
        state.reason = remoteVersion;
        if (remoteVersion != 0) {
            state.cause = 1;
            return state;
        }
        int localVersion = loader.getLocalVersion(context, moduleId);
        state.status = localVersion;
        if (localVersion != 0) {
            state.cause = -1;
        }
        return state;
    }

    @Override
    public final void onMenuVisibility(MenuEntry menuEntry, boolean z) {
    }

    @Override
    public final void onTextCommitted(CharSequence charSequence, boolean z, int i, int i2, long j) {
    }

    @Override
    public final boolean isReady2() {
        return false;
    }

    @Override
    public final void onToggle(boolean z) {
    }

    @Override
    public void onError(int i) {
    }

    @Override
    public final long adjustTime(long j) {
        return j;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, boolean z, boolean z2) {
    }

    @Override
    public final void onPositionUpdate(int i, boolean z, int i2, int i3, long j, long j2) {
    }

    @Override
    public final void onVolumeChanged(float f, int i) {
    }

    @Override
    public final void onViewMessage(View view, CharSequence charSequence, boolean z) {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onReset() {
    }

    /**
     * Saves the new value first, then posts a BackgroundTask with code 18 through
     * AndroidUtilities.post.
     */
    @Override
    public final void setChecked(boolean z) {
        Settings2.blockForeignUsers.set(z);
        AndroidUtilities.post(new BackgroundTask(18));
    }

    @Override
    public final void logInstallResult(int i, Object obj) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        // Codes 6 to 8 go to the error log with the throwable attached; every other code, success
        // or not, logs at debug level.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }
    }

    @Override
    public final void logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public final Object createComponent(w5_2 container) {
        switch (this.variant) {
            case 25:
                Set providers = container.i(ComponentKey.of(SingleProvider.class));
                return new SetProvider(providers);
            default:
                return new SingleProvider(container.c(MapsInitializer.class));
        }
    }

    @Override
    public final List wrapComponents(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        for (ComponentInfo info : (List<ComponentInfo>) componentRegistrar.getComponents()) {
            String name = info.name;
            if (name != null) {
                ComponentFactory componentFactory = new ComponentFactory(8, name, info);
                ComponentInfo wrapped = new ComponentInfo(name, info.providedInterfaces, info.dependencies, info.instantiation, info.type, componentFactory, info.publishedEvents);
                info = wrapped;
            }
            arrayList.add(info);
        }
        return arrayList;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and erases to Throwable here, so the
        // cast never fails and the original throwable leaves unchanged.
        throw (T) thrown;
    }
}
