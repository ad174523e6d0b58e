/*
 * Bundles unrelated behaviours behind one class, where the int kind fixed at construction and the
 * untyped target object decide which methods make sense, and each method casts target to the type
 * it expects. One group encodes protocol-buffer wire data (varint sizes, tags, UTF-8 lengths and
 * text, string and bytes fields) into a little-endian ByteBuffer held in target. A second group
 * builds, sends and accounts for HTTP requests to the Pro service, holding ProAccount.lock around
 * every read or write of shared account state. The remaining methods forward UI, WebView message,
 * fragment, billing and Play services callbacks to the target. A method called on an instance
 * whose target has another type fails with ClassCastException.
 */
package app.wire;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.support.v4.media.session.z_2;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.activity.d;
import androidx.biometric.h0_2;
import androidx.datastore.preferences.protobuf.l_2;
import androidx.fragment.app.b0_2;
import androidx.fragment.app.m_2;
import androidx.fragment.app.o_2;
import androidx.fragment.app.y_2;
import androidx.lifecycle.a0_2;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebMessagePortCompat;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;
import androidx.webkit.internal.JavaScriptReplyProxyImpl;
import androidx.webkit.internal.WebMessagePortImpl;

import c7.v_2;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.common.api.internal.d0_2;
import com.google.android.gms.common.api.internal.h1_2;
import com.google.android.gms.common.api.internal.p0_2;
import com.google.android.gms.common.api.internal.p_2;
import com.google.android.gms.common.api.internal.q0_2;
import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import e6.g_2;

import g.r_2;

import g6.i_2;
import g6.q_2;

import remote.e_2;
import remote.f_2;

import j.k_2;
import j.w_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ReadOnlyBufferException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import javax.net.ssl.HttpsURLConnection;

import n7.j_2;
import n7.l1_2;
import n7.m1_2;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import org.json.JSONObject;
import org.telegram.messenger.qc_2;
import org.telegram.messenger.ri;
import org.telegram.messenger.MessageObject;
import org.telegram.ui.Components.ls0;
import org.telegram.ui.fr0;
import org.telegram.ui.q11;

import app.support.c7_2;

import app.actions2.CacheApi;
import animation.TransitionAnimator;
import app.callback.AndroidUtils;
import config.ProConfig;
import app.dispatch3.ContextInfo;
import app.folders.DialogFolder;
import app.folders.StatusCode;
import app.folders.TaskTextUtils;
import app.legacyimport.Assignee;
import app.metrics.Metrics;
import app.net.HttpResult;
import app.net.StringTextOutput;
import app.output.TextOutput;
import app.premium.PolicyManager;
import app.premium.SecureAction;
import app.pro.AttemptStatus;
import app.pro.AuthException;
import app.pro.AutolinkAttempt;
import app.autolink.AutolinkManager;
import app.autolink.JwtVerifier;
import app.pro.NanoClock;
import app.autolink.NetworkClient;
import app.autolink.PremiumSubscription;
import app.autolink.ProAccount;
import app.autolink.ProApi;
import app.pro.ProRequest;
import app.autolink.ResultCallback4;
import app.autolink.ServiceException;
import app.pro.SessionRef;
import app.pro.TokenState;
import app.pro.TransportException;
import app.pro.UrlUtils;
import app.support.TaskDialogs;
import app.tasks2.DialogHelper;
import app.tasks2.Marker;
import app.tasks2.ScheduleCallbacks;
import app.tasks2.ScheduleState;
import app.tasks2.TaskEditFragment;
import app.tasks2.TasksFragment;
import app.ui.callbacks.DisconnectTask;
import app.ui.callbacks.PanelsExpandedManager;
import app.ui.callbacks.ProfileNavigator;

public final class WireWriter implements a0_2, androidx.activity.result.b_2, WebMessageListenerBoundaryInterface, p_2, p0_2, OnCompleteListener, ls0, q11, f6.a_2, fr0, ScheduleCallbacks, Marker, w_2, ResultCallback4 {
    public static volatile WireWriter sharedInstance;
    /**
     * Chooses the branch taken in accept and e; the byte-array constructor sets 14 and the
     * billing-source constructor sets 8, while the other constructors take it from the caller.
     */
    public final int kind;
    /**
     * Each method casts this to its own expected type; for the wire-writing methods it must be the
     * ByteBuffer created by the byte-array constructor.
     */
    public Object target;

    /**
     * ByteBuffer.wrap does not copy, so writes land directly in the caller's array, starting at
     * index 0 and bounded by length. Little-endian order affects only multi-byte puts; the varint
     * writers here put single bytes.
     */
    public WireWriter(int length, byte[] bytes) {
        this.kind = 14;
        ByteBuffer wrap = ByteBuffer.wrap(bytes, 0, length);
        this.target = wrap;
        wrap.order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Returns the number of bytes the text takes in UTF-8 by starting from the char count and
     * adding the extra bytes of non-ASCII chars. Example "aé€": total starts at 3, 'é' (233) adds
     * 1, and '€' (8364) adds 2, giving 6, which matches 1 + 2 + 3 bytes.
     */
    public static int utf8Length(CharSequence seq) {
        int length = seq.length();
        int slowCount = 0;
        int index = 0;
        // Leading ASCII chars already count one byte each in total, so they are skipped without
        // further work.
        while (index < length && seq.charAt(index) < 128) {
            index++;
        }
        int total = length;
        while (index < length) {
            char c = seq.charAt(index);
            if (c < 2048) {
                // (127 - c) >>> 31 is 1 when c is above 127 and 0 otherwise, adding the second
                // byte of a two-byte sequence without a branch.
                total += (127 - c) >>> 31;
                index++;
                continue;
            }
            // Once a char at or above 2048 appears, the rest of the text is handled here, where
            // surrogates are also checked, and the outer loop then ends.
            int length2 = seq.length();
            for (; index < length2; index++) {
                char c2 = seq.charAt(index);
                if (c2 < 2048) {
                    slowCount += (127 - c2) >>> 31;
                } else {
                    // A three-byte char adds 2 to its base byte. A surrogate pair also adds 2
                    // here, and its two chars already count 2 in length, so the pair totals the 4
                    // bytes UTF-8 needs.
                    slowCount += 2;
                    if ('\ud800' <= c2 && c2 <= '\udfff') {
                        // codePointAt returns a value of at least 65536 only for a valid high/low
                        // pair; a lone surrogate comes back as itself and is rejected.
                        if (Character.codePointAt(seq, index) < 65536) {
                            throw new IllegalArgumentException(new StringBuilder(39)
                                    .append("Unpaired surrogate at index ").append(index).toString());
                        }
                        // skip the low surrogate of the pair
                        index++;
                    }
                }
            }
            total += slowCount;
            break;
        }
        // Past Integer.MAX_VALUE the int sum wraps negative and drops below the char count. Adding
        // 2^32 to it in the message reports the unwrapped byte count.
        if (total < length) {
            throw new IllegalArgumentException(new StringBuilder(54).append("UTF-8 length does not fit in int: ")
                    .append(total + 4294967296L).toString());
        }
        return total;
    }

    /**
     * Size of a length-delimited field: tag, varint length prefix and UTF-8 bytes. Example field 1
     * with "abc": tagSize(1) is 1, the length 3 needs one varint byte, so the result is 5.
     */
    public static int stringFieldSize(int number, String value) {
        int tagBytes = tagSize(number);
        int length = utf8Length(value);
        return varint32Size(length) + length + tagBytes;
    }

    /**
     * Writes the text as UTF-8 starting at the buffer's position and advances the position past
     * the bytes written. Array-backed buffers are filled through the backing array with manual
     * bounds checks; other buffers go through put, which throws BufferOverflowException itself
     * when full. An unpaired surrogate throws IllegalArgumentException, and bytes written before
     * any failure stay in place.
     */
    public static void encodeUtf8Into(CharSequence seq, ByteBuffer buffer) {
        if (buffer.isReadOnly()) {
            throw new ReadOnlyBufferException();
        }
        int index = 0;
        // The fast path reaches the backing array directly, so offsets must include arrayOffset.
        if (buffer.hasArray()) {
            try {
                byte[] array = buffer.array();
                int start = buffer.arrayOffset() + buffer.position();
                int remaining = buffer.remaining();
                int length = seq.length();
                // limit is the absolute array index one past the last writable byte.
                int limit = remaining + start;
                // leading ASCII characters are copied directly
                for (; index < length; index++) {
                    int at = index + start;
                    if (at >= limit) {
                        break;
                    }
                    char c = seq.charAt(index);
                    if (c >= '\u0080') {
                        break;
                    }
                    array[at] = (byte) c;
                }
                int pos;
                // Every char was ASCII and fitted, so the end position follows straight from the
                // length.
                if (index == length) {
                    pos = start + length;
                } else {
                    pos = start + index;
                    for (; index < length; index++) {
                        char c = seq.charAt(index);
                        // Running out of room in any case falls through to the surrogate branch,
                        // where the four-byte room check throws ArrayIndexOutOfBoundsException.
                        // The catch below turns that into BufferOverflowException.
                        if (c < '\u0080' && pos < limit) {
                            array[pos] = (byte) c;
                            pos++;
                        } else if (c < '\u0800' && pos <= limit - 2) {
                            // The byte cast keeps the low eight bits, so 0x3c0 supplies the 110
                            // lead pattern. Example 'é' (0xE9): 0xE9 >>> 6 is 3, giving 0xC3, and
                            // 0xE9 & 0x3f | 0x80 gives 0xA9, which is C3 A9.
                            array[pos] = (byte) (c >>> 6 | 0x3c0);
                            array[pos + 1] = (byte) (c & 0x3f | 0x80);
                            pos += 2;
                        } else if (c >= '\ud800' && '\udfff' >= c || pos > limit - 3) {
                            // surrogate pair, or not enough room for a three-byte sequence
                            if (pos > limit - 4) {
                                throw new ArrayIndexOutOfBoundsException(new StringBuilder(37)
                                        .append("Failed writing ").append(c).append(" at index ")
                                        .append(pos).toString());
                            }
                            int next = index + 1;
                            if (next != seq.length()) {
                                char low = seq.charAt(next);
                                if (Character.isSurrogatePair(c, low)) {
                                    int codePoint = Character.toCodePoint(c, low);
                                    // Four-byte form for code points above 0xFFFF: the 0xf0 lead
                                    // holds the top three bits and each of the next three bytes
                                    // carries six bits with the 10 continuation prefix.
                                    array[pos] = (byte) (codePoint >>> 18 | 0xf0);
                                    array[pos + 1] = (byte) (codePoint >>> 12 & 0x3f | 0x80);
                                    array[pos + 2] = (byte) (codePoint >>> 6 & 0x3f | 0x80);
                                    array[pos + 3] = (byte) (codePoint & 0x3f | 0x80);
                                    pos += 4;
                                    index = next;
                                    continue;
                                }
                                index = next;
                            }
                            index--;
                            throw new IllegalArgumentException(new StringBuilder(39)
                                    .append("Unpaired surrogate at index ").append(index).toString());
                        } else {
                            // The low byte of 0x1e0 is the 1110 lead. Example '€' (0x20AC): bytes
                            // 0xE2, 0x82 and 0xAC.
                            array[pos] = (byte) (c >>> 12 | 0x1e0);
                            array[pos + 1] = (byte) (c >>> 6 & 0x3f | 0x80);
                            array[pos + 2] = (byte) (c & 0x3f | 0x80);
                            pos += 3;
                        }
                    }
                }
                ((Buffer) buffer).position(pos - buffer.arrayOffset());
                return;
            } catch (ArrayIndexOutOfBoundsException e) {
                BufferOverflowException overflow = new BufferOverflowException();
                overflow.initCause(e);
                throw overflow;
            }
        }
        // The slow path handles buffers without an accessible array, using the same byte layouts
        // as the fast path.
        int length = seq.length();
        for (; index < length; index++) {
            int c = seq.charAt(index);
            if (c >= 128) {
                if (c >= 2048) {
                    if (c >= 55296 && 57343 >= c) {
                        int next = index + 1;
                        if (next != seq.length()) {
                            char low = seq.charAt(next);
                            if (Character.isSurrogatePair((char) c, low)) {
                                int codePoint = Character.toCodePoint((char) c, low);
                                buffer.put((byte) (codePoint >>> 18 | 0xf0));
                                buffer.put((byte) (codePoint >>> 12 & 0x3f | 0x80));
                                buffer.put((byte) (codePoint >>> 6 & 0x3f | 0x80));
                                buffer.put((byte) (codePoint & 0x3f | 0x80));
                                index = next;
                                continue;
                            }
                            index = next;
                        }
                        index--;
                        throw new IllegalArgumentException(new StringBuilder(39)
                                .append("Unpaired surrogate at index ").append(index).toString());
                    }
                    buffer.put((byte) (c >>> 12 | 0x1e0));
                    buffer.put((byte) (c >>> 6 & 0x3f | 0x80));
                    buffer.put((byte) (c & 0x3f | 0x80));
                    continue;
                }
                // Writes the lead byte of a two-byte sequence, then reuses c as the continuation
                // byte that the shared put below writes.
                buffer.put((byte) (c >>> 6 | 0x3c0));
                c = c & 0x3f | 0x80;
            }
            buffer.put((byte) c);
        }
    }

    /**
     * Each mask tests whether any bit above the next 7-bit group is set, so the count is the
     * number of 7-bit groups needed. Example 300: bits above 7 are set but none above 14, so it
     * returns 2. Negative values take 10 bytes.
     */
    public static int varint64Size(long value) {
        if ((-128 & value) == 0) {
            return 1;
        }
        if ((-16384 & value) == 0) {
            return 2;
        }
        if ((-2097152 & value) == 0) {
            return 3;
        }
        if ((-268435456 & value) == 0) {
            return 4;
        }
        if ((-34359738368L & value) == 0) {
            return 5;
        }
        if ((-4398046511104L & value) == 0) {
            return 6;
        }
        if ((-562949953421312L & value) == 0) {
            return 7;
        }
        if ((-72057594037927936L & value) == 0) {
            return 8;
        }
        // Nine bytes cover 63 bits; only a value with the sign bit set needs the tenth.
        return (Long.MIN_VALUE & value) == 0 ? 9 : 10;
    }

    /**
     * Shifting by 3 leaves room for the wire type in the low bits. Field 15 gives 120 (1 byte),
     * while field 16 gives 128 (2 bytes).
     */
    public static int tagSize(int fieldNumber) {
        return varint32Size(fieldNumber << 3);
    }

    /**
     * A negative int has its top bits set and takes 5 bytes.
     */
    public static int varint32Size(int value) {
        if ((value & -128) == 0) {
            return 1;
        }
        if ((value & -16384) == 0) {
            return 2;
        }
        if ((-2097152 & value) == 0) {
            return 3;
        }
        return (value & -268435456) == 0 ? 4 : 5;
    }

    /**
     * Sends one HTTPS request and returns its status, Retry-After value, body text and replay
     * flag. Headers and a JSON body are set before connect, the body is streamed with a fixed
     * length, and the response is read from the error stream for codes of 400 and above. A
     * scheduled task disconnects the connection if it is still running after 30 s. Failures up to
     * connect are wrapped as TransportException with false, and later ones with true.
     */
    public static HttpResult sendRequest(ProRequest request) throws TransportException {
        String baseUrl = (String) ((ProConfig) request.config).baseUrl;
        String path = (String) request.path;
        String method = (String) request.method;
        byte[] body = (byte[]) request.body;
        HashMap headers = (HashMap) request.headers;
        long nanoTime = System.nanoTime();
        long timeoutMs = 30000;
        // The body read must finish by this absolute nanoTime: 30000 ms times 1,000,000 gives 3e10
        // ns after the start.
        long deadline = 1000000L * timeoutMs + nanoTime;
        HttpsURLConnection connection;
        try {
            connection = ProApi.openConnection2(baseUrl, 30000, path, 30000, method);
        } catch (Exception e) {
            throw new TransportException(e, false);
        }
        ScheduledExecutorService executor = ProApi.getExecutor();
        DisconnectTask timeoutTask = new DisconnectTask(connection, 25);
        // disconnects the connection once the timeout has passed
        Future<?> schedule = ((ScheduledThreadPoolExecutor) executor).schedule(timeoutTask, timeoutMs, TimeUnit.MILLISECONDS);
        try {
            try {
                for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                    connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                }
                // Fixed-length streaming declares the byte count up front, so the body is not
                // buffered in full by the connection.
                if (body != null) {
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setDoOutput(true);
                    connection.setFixedLengthStreamingMode(body.length);
                }
                connection.connect();
            } catch (Exception e) {
                throw new TransportException(e, false);
            }
            try {
                if (body != null) {
                    try (OutputStream outputStream = connection.getOutputStream()) {
                        outputStream.write(body);
                    }
                }
                int responseCode = connection.getResponseCode();
                int retryAfter = ProApi.getRetryAfter(connection);
                // A 429 returns before any body is read, and its replay flag is always false.
                if (responseCode == 429) {
                    return new HttpResult(responseCode, retryAfter, null, false);
                }
                // The replay flag is set only when the Idempotent-Replay header equals "true",
                // ignoring case.
                boolean replayed = "true".equalsIgnoreCase(connection.getHeaderField("Idempotent-Replay"));
                InputStream stream = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
                // The error stream can be null, for example when there is no error body. The
                // result then carries no text.
                if (stream == null) {
                    return new HttpResult(responseCode, retryAfter, null, replayed);
                }
                try (InputStream inputStream = stream) {
                    // Reading stops at 131072 bytes or at the deadline set above, timed by
                    // NanoClock.
                    return new HttpResult(responseCode, retryAfter, JwtVerifier.readUtf8Limited(inputStream, 131072, deadline, new NanoClock()), replayed);
                }
            } catch (Exception e) {
                throw new TransportException(e, true);
            }
        } finally {
            // Runs on every path. Cancelling without interrupting stops a timer that has not
            // fired, and disconnect releases the connection even after an early return.
            schedule.cancel(false);
            connection.disconnect();
        }
    }

    /**
     * Under the account lock, feeds the request start time to the account only when the request
     * used the current config. When retryAfterSeconds is zero or more, it records a cooldown keyed
     * by base URL plus path, measured from the current elapsedRealtime. Callers pass a negative
     * value to skip the cooldown.
     */
    public static void updateSessionState(ProRequest request, long startElapsed, int retryAfterSeconds) {
        String limitKey = UrlUtils.joinLines((String) ((ProConfig) request.config).baseUrl, (String) request.path);
        synchronized (ProAccount.lock) {
            if (ProAccount.sameConfig((ProConfig) request.config)) {
                ProAccount.applyServerTime(startElapsed);
            }
            if (retryAfterSeconds >= 0) {
                ProAccount.rateLimits = ProAccount.rateLimits.withCooldown(retryAfterSeconds, limitKey, SystemClock.elapsedRealtime());
            }
        }
    }

    /**
     * Builds a POST to profile/consents only while the session still matches the live account:
     * same config, a secure store present and an install state whose device_id equals the
     * session's. The rate limit for that URL is checked first. Any mismatch throws
     * session_changed, so a caller with an outdated session must start over.
     */
    public static ProRequest buildConsentRequest(z_2 session, byte[] jsonBody) throws ServiceException, IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, SignatureException, UnrecoverableKeyException, CertificateException {
        synchronized (ProAccount.lock) {
            if (ProAccount.sameConfig((ProConfig) session.b)) {
                // Calling getClass throws NullPointerException when appConfig is null, so a
                // missing config fails here rather than later.
                ProAccount.appConfig.getClass();
                if (ProAccount.secureStore != null) {
                    JSONObject installState = ProAccount.installState;
                    if (installState != null && ((String) session.c).equals(installState.optString("device_id"))) {
                        ProAccount.checkRateLimit(UrlUtils.joinLines((String) ((ProConfig) session.b).baseUrl, "profile/consents"));
                        return new ProRequest(null, (ProConfig) session.b, "profile/consents", "POST", jsonBody, ProAccount.buildDeviceAuthHeaders((String) session.c, (String) session.d));
                    }
                }
            }
            throw new ServiceException(0, 0, "session_changed", "The account session changed. Try again.");
        }
    }

    /**
     * Clearing dueDate before refreshSaveState lets the save state reflect that no date is set.
     */
    @Override
    public void onCancel() {
        TaskEditFragment fragment = (TaskEditFragment) this.target;
        fragment.dueDate = null;
        fragment.refreshSaveState();
    }

    /**
     * Listeners in i are called only when h is empty; any element in h makes this throw before any
     * listener runs.
     */
    public void notifyListeners() {
        e6.h owner = (e6.h) this.target;
        Iterator iterator = owner.h.iterator();
        if (iterator.hasNext()) {
            // this list never holds elements of a usable type
            iterator.next().getClass();
            throw new ClassCastException();
        }
        // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed while
        // a() runs do not affect this pass.
        for (g_2 listener : (CopyOnWriteArrayList<g_2>) owner.i) {
            listener.a();
        }
    }

    /**
     * Writes a length-delimited field (wire type 2). When the length prefix has the same size for
     * the char count and for three times it (the most UTF-8 bytes per char), the prefix size is
     * known before encoding. Room is reserved for it, the text is encoded, and the real length is
     * written back into the reserved space. Example "hi": 2 and 6 both need one varint byte. A
     * 50-char string gives 1 and 2 bytes, so it takes the slower path that measures utf8Length
     * first.
     */
    public void writeStringField(int fieldNumber, String value) {
        try {
            ByteBuffer byteBuffer = (ByteBuffer) this.target;
            writeTag(fieldNumber, 2);
            try {
                int size = varint32Size(value.length());
                if (size == varint32Size(value.length() * 3)) {
                    int position = byteBuffer.position();
                    // The error reports the position the prefix would have reached and the buffer
                    // limit.
                    if (byteBuffer.remaining() < size) {
                        throw new l_2(position + size, byteBuffer.limit());
                    }
                    // reserve room for the length prefix, encode, then go back and write the length
                    byteBuffer.position(position + size);
                    encodeUtf8Into(value, byteBuffer);
                    // Encoded byte count. It lies between the char count and three times it, so
                    // its varint has exactly size bytes and fills the reserved gap without
                    // overlap.
                    int position2 = byteBuffer.position() - (position + size);
                    byteBuffer.position(position);
                    writeUInt32NoTag(position2);
                    // Moves past the prefix and the text, since writing the prefix left the
                    // position just after it.
                    byteBuffer.position(position + size + position2);
                    return;
                }
                writeUInt32NoTag(utf8Length(value));
                encodeUtf8Into(value, byteBuffer);
            } catch (BufferOverflowException e) {
                l_2 overflow = new l_2(byteBuffer.position(), byteBuffer.limit());
                overflow.initCause(e);
                throw overflow;
            }
        } catch (Throwable thrown) {
            // Passes checked exceptions through this method without declaring them.
            throw rethrow$(thrown);
        }
    }

    /**
     * Shows the given text in E0 when that view exists. Any pending post of z0 is removed and z0
     * is posted again 2000 ms later, so repeated calls restart the delay rather than stacking
     * posts.
     */
    @Override
    public void E(Object obj) {
        CharSequence charSequence = (CharSequence) obj;
        h0_2 fragment = (h0_2) this.target;
        Handler handler = fragment.y0;
        d resetTask = fragment.z0;
        handler.removeCallbacks(resetTask);
        TextView textView = fragment.E0;
        if (textView != null) {
            textView.setText(charSequence);
        }
        handler.postDelayed(resetTask, 2000L);
    }

    /**
     * The tag and length prefix are written before the room check, so on failure they remain in
     * the buffer and the thrown l_2 reports the position after them.
     */
    public void writeBytesField(int fieldNumber, byte[] value) throws l_2 {
        writeTag(fieldNumber, 2);
        writeUInt32NoTag(value.length);
        int length = value.length;
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        if (byteBuffer.remaining() >= length) {
            byteBuffer.put(value, 0, length);
            return;
        }
        throw new l_2(byteBuffer.position(), byteBuffer.limit());
    }

    /**
     * Fails with l_2, which carries position and limit, instead of the buffer's own
     * BufferOverflowException.
     */
    public void writeRawByte(int value) throws l_2 {
        byte b = (byte) value;
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        if (!byteBuffer.hasRemaining()) {
            throw new l_2(byteBuffer.position(), byteBuffer.limit());
        }
        byteBuffer.put(b);
    }

    @Override
    public void H(boolean enabled) {
        // Does nothing when there is no animator; otherwise passes enabled on with true as the
        // second argument.
        TransitionAnimator transitionAnimator = ((ContextInfo) this.target).animator;
        if (transitionAnimator != null) {
            transitionAnimator.setValue(enabled, true);
        }
    }

    /**
     * Writes 7 bits per byte, lowest group first, with the high bit set on every byte but the
     * last. Example 300: writes 172 (44 with the continuation bit), then 2. The unsigned shift
     * ends a negative int after 5 bytes.
     */
    public void writeUInt32NoTag(int value) throws l_2 {
        while ((value & -128) != 0) {
            writeRawByte((value & 127) | 128);
            value >>>= 7;
        }
        writeRawByte(value);
    }

    /**
     * Example field 1 with wire type 2 writes the single byte 10.
     */
    public void writeTag(int fieldNumber, int wireType) throws l_2 {
        writeUInt32NoTag((fieldNumber << 3) | wireType);
    }

    /**
     * Same layout as the 32-bit form; a negative long takes 10 bytes.
     */
    public void writeUInt64NoTag(long value) throws l_2 {
        while ((-128 & value) != 0) {
            writeRawByte((((int) value) & 127) | 128);
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    @Override
    public void a(MessageObject item) {
        ((PanelsExpandedManager) ((ProfileNavigator) this.target).panel).setExpanded(false);
    }

    @Override
    public float a1() {
        return AndroidUtils.scaled(9.66F, Metrics.resolve(ContextInfo.styleOf((ContextInfo) this.target).size), 0);
    }

    /**
     * Sends a binder call on a Play services client, chosen by kind, with the TaskCompletionSource
     * wrapped in a callback binder that the service calls back. Kind 6 builds the parcel by hand
     * and transacts code 1. Kind 26 writes the callback and the name array before calling M0 with
     * 7. Any other kind sends the GetCredentialRequest held in target with call options through
     * H0. Checked exceptions, such as RemoteException, are rethrown unchecked.
     */
    @Override
    public void accept(Object client, Object result) {
        try {
            switch (this.kind) {
                case 6: {
                    n6.d gmsClient = (l1_2) client;
                    TaskCompletionSource source = (TaskCompletionSource) result;
                    b7.b_2 callback = new b7.b_2(0, source);
                    m1_2 service = (m1_2) gmsClient.n();
                    v_2 request = (v_2) this.target;
                    Parcel data = Parcel.obtain();
                    data.writeInterfaceToken(service.b);
                    int unusedFlag = j_2.a;
                    data.writeStrongBinder(callback);
                    // In the AIDL parcel layout, a 1 before a Parcelable marks it as present, and
                    // the reading side checks for it before reading the object.
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                    Parcel reply = Parcel.obtain();
                    try {
                        // reply.readException rethrows an exception the remote side wrote into the
                        // reply. The finally recycles both parcels whatever happens.
                        service.a.transact(1, data, reply, 0);
                        reply.readException();
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                    return;
                }
                case 26: {
                    n6.d gmsClient = (g6.s_2) client;
                    TaskCompletionSource source = (TaskCompletionSource) result;
                    q_2 callback = new q_2(2, source);
                    a9.a_2 service = (i_2) gmsClient.n();
                    String[] names = (String[]) this.target;
                    Parcel data = service.L0();
                    com.google.android.gms.internal.cast.v_2.d(data, callback);
                    data.writeStringArray(names);
                    service.M0(data, 7);
                    return;
                }
                default: {
                    TaskCompletionSource source = (TaskCompletionSource) result;
                    GetCredentialRequest request = (GetCredentialRequest) this.target;
                    n6.d gmsClient = (e_2) client;
                    f_2 callback = new f_2(1, source);
                    h7.d service = (h7.d) gmsClient.n();
                    com.google.android.gms.common.api.h options = new com.google.android.gms.common.api.h(-1, -1, 0, true);
                    com.google.android.gms.common.api.g_2 callOptions = new com.google.android.gms.common.api.g_2(options, false);
                    callOptions.c = false;
                    h7.b_2 proxy = (h7.b_2) service;
                    Parcel data = Parcel.obtain();
                    // The interface token must match the name the remote binder checks before it
                    // reads the rest of the parcel.
                    data.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
                    int unusedVersion = q7.a_2.a;
                    data.writeStrongBinder(callback);
                    q7.a_2.b(data, request);
                    q7.a_2.b(data, callOptions);
                    proxy.H0(data, 1);
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public void b(k6.a_2 connectionResult) {
        // Stores the result in l and calls j while holding lock o, so the update and the follow-up
        // cannot interleave with g or h.
        h1_2 client = (h1_2) this.target;
        client.o.lock();
        try {
            client.l = connectionResult;
            client.j();
        } finally {
            client.o.unlock();
        }
    }

    @Override
    public void c(k_2 menu, boolean allMenusAreClosing) {
        ((r_2) this.target).h(menu);
    }

    /**
     * Kind 4 routes an IntentSender result to the fragment that launched it; any other kind
     * finishes the billing proxy activity's external offer flow.
     */
    @Override
    public void e(Object obj) {
        switch (this.kind) {
            case 4: {
                androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
                b0_2 fragmentManager = (b0_2) this.target;
                // pollFirst takes the oldest pending launch from C, so results are matched to
                // launches in first-in, first-out order. An empty deque only logs a warning.
                y_2 launched = (y_2) fragmentManager.C.pollFirst();
                if (launched == null) {
                    Log.w("FragmentManager", "No IntentSenders were started for " + this);
                    return;
                }
                String who = launched.a;
                int requestCode = launched.b;
                // The fragment is looked up by its saved id, so a result can arrive after the
                // fragment was recreated. An unknown id is logged and the result dropped.
                m_2 fragment = fragmentManager.c.o(who);
                if (fragment == null) {
                    Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + who);
                    return;
                }
                fragment.x(requestCode, result.a, result.b);
                return;
            }
            default: {
                ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
                androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
                proxyBillingActivityV2.getClass();
                Intent intent = result.b;
                int resultCode = result.a;
                Bundle extras = intent == null ? null : intent.getExtras();
                // -1 is Activity.RESULT_OK. Any other code, such as 0 for a cancel, adds error
                // details to the extras, creating a Bundle when the intent had none.
                if (resultCode != -1) {
                    if (extras == null) {
                        extras = new Bundle();
                    }
                    com.google.android.gms.internal.play_billing.u_2.h("ProxyBillingActivityV2", "External offer flow finished with resultCode: " + resultCode);
                    extras.putInt("INTERNAL_LOG_ERROR_REASON", 134);
                    extras.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "External offer flow finished with error resultCode: " + resultCode);
                }
                // The response code sent to the receiver comes from the intent, not from
                // resultCode.
                int billingResponseCode = com.google.android.gms.internal.play_billing.u_2.e("ProxyBillingActivityV2", intent).a;
                ResultReceiver resultReceiver = proxyBillingActivityV2.M;
                if (resultReceiver != null) {
                    resultReceiver.send(billingResponseCode, extras);
                } else {
                    com.google.android.gms.internal.play_billing.u_2.h("ProxyBillingActivityV2", "External offer flow result receiver is null");
                }
                if (billingResponseCode != 0) {
                    com.google.android.gms.internal.play_billing.u_2.h("ProxyBillingActivityV2", "External offer flow finished with billing responseCode: " + billingResponseCode);
                }
                // The proxy activity finishes on every path, including when no receiver was set.
                proxyBillingActivityV2.finish();
                return;
            }
        }
    }

    @Override
    public void f(MessageObject item) {
        ((PanelsExpandedManager) ((ProfileNavigator) this.target).panel).setExpanded(true);
    }

    /**
     * Under lock o: while n is false and m is non-null with c() true, sets n, reports the cause to
     * e.onConnectionSuspended and keeps m and l. Every other call clears n, passes the cause to
     * b.g and drops m and l, so a second suspension takes this second path.
     */
    @Override
    public void g(int cause) {
        h1_2 client = (h1_2) this.target;
        Lock lock = client.o;
        lock.lock();
        try {
            if (!client.n) {
                k6.a_2 pending = client.m;
                if (pending != null && pending.c()) {
                    client.n = true;
                    client.e.onConnectionSuspended(cause);
                    return;
                }
            }
            client.n = false;
            client.b.g(cause);
            client.m = null;
            client.l = null;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int g1() {
        return ContextInfo.limitsOf((ContextInfo) this.target).maxCount;
    }

    /**
     * Advertising WEB_MESSAGE_ARRAY_BUFFER allows onPostMessage to receive binary payloads along
     * with strings.
     */
    @Override
    public String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    /**
     * The first bundle becomes k; later non-null bundles are merged into it with putAll, and a
     * null bundle leaves k as it is. l is then set to the k6.a_2.f constant and j runs, all under
     * lock o.
     */
    @Override
    public void h(Bundle result) {
        h1_2 client = (h1_2) this.target;
        client.o.lock();
        try {
            if (client.k == null) {
                client.k = result;
            } else if (result != null) {
                client.k.putAll(result);
            }
            client.l = k6.a_2.f;
            client.j();
        } finally {
            client.o.unlock();
        }
    }

    /**
     * Boxed so dueDate can also hold null, which onCancel uses for no date.
     */
    @Override
    public void onTimeSelected(long time) {
        TaskEditFragment fragment = (TaskEditFragment) this.target;
        fragment.dueDate = Long.valueOf(time);
        fragment.refreshSaveState();
    }

    /**
     * Returns true whether or not a window callback exists; only the notification is skipped when
     * it is missing.
     */
    @Override
    public boolean i1(k_2 menu) {
        Window.Callback callback = ((r_2) this.target).f_3.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menu);
        }
        return true;
    }

    /**
     * Keys each entry by the first element of e. Entries with an empty e are skipped, and for a
     * repeated key the first entry is kept, so flattenEntries sees one entry per key in insertion
     * order.
     */
    public void addEntry(c3.j_2 entry) {
        Map entries = (LinkedHashMap) this.target;
        long[] keys = entry.e;
        if (keys.length > 0 && !entries.containsKey(keys[0])) {
            entries.put(entry.e[0], entry);
        }
    }

    /**
     * Appends key=value pairs separated by joiner.b, with keys and values passed through d9.l_2.h.
     * Two entries give h(k1)=h(v1), separator, h(k2)=h(v2) with no trailing separator. An empty
     * iterator appends nothing.
     */
    public void appendEntries(StringBuilder builder, Iterator iterator) throws IOException {
        d9.l_2 joiner = (d9.l_2) this.target;
        if (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ((Appendable) builder).append(d9.l_2.h(entry.getKey()));
            ((Appendable) builder).append((CharSequence) "=");
            ((Appendable) builder).append(d9.l_2.h(entry.getValue()));
            while (iterator.hasNext()) {
                ((Appendable) builder).append((CharSequence) joiner.b);
                Map.Entry nextEntry = (Map.Entry) iterator.next();
                ((Appendable) builder).append(d9.l_2.h(nextEntry.getKey()));
                ((Appendable) builder).append((CharSequence) "=");
                ((Appendable) builder).append(d9.l_2.h(nextEntry.getValue()));
            }
        }
    }

    /**
     * Under the account lock, reloads the account and rejects a ref that is invalid or no longer
     * equal to the current binding with session_changed. It then copies issue time, refresh token
     * and expiry into a session with tag 17. optString returns an empty string when refresh_token
     * is missing.
     */
    public z_2 snapshotSession(SessionRef ref) throws AuthException {
        z_2 session;
        synchronized (ProAccount.lock) {
            ((ProAccount) this.target).reload();
            if (!ref.isValid() || !ref.equals(ProAccount.buildBindingRef((ProAccount) this.target))) {
                throw NetworkClient.error(0, "session_changed");
            }
            ProAccount account = (ProAccount) this.target;
            long issuedAt = account.issuedAt;
            long expiresAt = account.expiresAt;
            String refreshToken = account.accountJson.optString("refresh_token");
            TokenState tokens = new TokenState(issuedAt, refreshToken, expiresAt);
            String deviceId = ref.deviceId;
            String token = ref.token;
            session = new z_2(tokens, deviceId, token, 17);
        }
        return session;
    }

    @Override
    public void m(Bitmap bitmap) {
        ((f6.h) this.target).e(bitmap, 3);
    }

    /**
     * Checks the ref like snapshotSession, then requires a linked account and a non-empty refresh
     * token (link_required otherwise). It builds a session with tag 18 from the app config, the
     * stored device_id and that token. AuthException passes through unchanged, ServiceException
     * keeps its code and reason, and any other failure, including a missing device_id from
     * getString, becomes storage_unavailable.
     */
    public z_2 prepareRelink(SessionRef ref) {
        try {
            z_2 session;
            synchronized (ProAccount.lock) {
                try {
                    ((ProAccount) this.target).reload();
                    if (!ref.isValid() || !ref.equals(ProAccount.buildBindingRef((ProAccount) this.target))) {
                        throw NetworkClient.error(0, "session_changed");
                    }
                    ((ProAccount) this.target).ensureLinked();
                    String refreshToken = ((ProAccount) this.target).accountJson.optString("refresh_token");
                    if (refreshToken.isEmpty()) {
                        throw NetworkClient.error(0, "link_required");
                    }
                    session = new z_2(ProAccount.appConfig, ProAccount.installState.getString("device_id"), refreshToken, 18);
                } catch (AuthException e) {
                    throw e;
                } catch (ServiceException e) {
                    String code = e.reason;
                    throw NetworkClient.error(e.code, code);
                } catch (Exception e) {
                    throw NetworkClient.error(0, "storage_unavailable");
                }
            }
            return session;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns the output's own builder, not a copy, so edits by the caller change the pending
     * text. Returns null for other output types or when the builder is empty.
     */
    public StringBuilder pendingText() {
        TextOutput output = (TextOutput) this.target;
        if (output instanceof StringTextOutput) {
            StringBuilder builder = ((StringTextOutput) output).buffer.builder;
            if (builder.length() != 0) {
                return builder;
            }
        }
        return null;
    }

    @Override
    public void onComplete(Task task) {
        d6.c_2.h((d6.c_2) ((d6.j_2) this.target).c, "launchApplication", task);
    }

    /**
     * Adapts a message from the WebView boundary into a WebMessageCompat and passes it, with the
     * ports and a reply proxy, to the listener in target. With array-buffer support, payload type
     * 0 becomes a string message and type 1 a byte-array message. Any other type yields null and
     * the message is dropped. Without that support the string data is always used.
     */
    @Override
    public void onPostMessage(WebView view, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyProxy) {
        WebMessageBoundaryInterface boundaryMessage = (WebMessageBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface.class, message);
        InvocationHandler[] ports = boundaryMessage.getPorts();
        WebMessagePortCompat[] compatPorts = new WebMessagePortCompat[ports.length];
        for (int i = 0; i < ports.length; i++) {
            InvocationHandler portHandler = ports[i];
            WebMessagePortImpl port = new WebMessagePortImpl(portHandler);
            compatPorts[i] = port;
        }
        WebMessageCompat webMessage;
        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_ARRAY_BUFFER)) {
            WebMessagePayloadBoundaryInterface payload = (WebMessagePayloadBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePayloadBoundaryInterface.class, boundaryMessage.getMessagePayload());
            int type = payload.getType();
            if (type != 0) {
                if (type != 1) {
                    webMessage = null;
                } else {
                    byte[] asArrayBuffer = payload.getAsArrayBuffer();
                    webMessage = new WebMessageCompat(asArrayBuffer, compatPorts);
                }
            } else {
                String asString = payload.getAsString();
                webMessage = new WebMessageCompat(asString, compatPorts);
            }
        } else {
            String data = boundaryMessage.getData();
            webMessage = new WebMessageCompat(data, compatPorts);
        }
        if (webMessage != null) {
            IsomorphicObjectBoundaryInterface replyBoundary = (JsReplyProxyBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(JsReplyProxyBoundaryInterface.class, replyProxy);
            // getOrCreatePeer reuses the peer stored on the boundary object, so repeated messages
            // from the same frame share one reply proxy.
            JavaScriptReplyProxyImpl replyPeer = (JavaScriptReplyProxyImpl) replyBoundary.getOrCreatePeer(new ba.d(replyBoundary, 2));
            ((WebViewCompat.WebMessageListener) this.target).onPostMessage(view, webMessage, sourceOrigin, isMainFrame, replyPeer);
        }
    }

    /**
     * Ignored unless the attempt is still current. From state 4 it sets state 5 and step 1, then
     * advances with 4. From any other state it advances with 7 and leaves the status untouched.
     * Example: state 2 leads to advanceAttempt(attempt, 7).
     */
    @Override
    public void onSuccess(Object value) {
        PremiumSubscription subscription = (PremiumSubscription) value;
        AutolinkAttempt attempt = (AutolinkAttempt) this.target;
        if (AutolinkManager.isAttemptCurrent(attempt)) {
            AttemptStatus status = attempt.status;
            int state = status.state;
            int nextStep = 4;
            if (state != 4) {
                nextStep = 7;
            } else {
                status.state = 5;
                status.step = 1;
            }
            AutolinkManager.advanceAttempt(attempt, nextStep);
        }
    }

    /**
     * Reloading under the lock keeps the returned ref consistent with what snapshotSession and
     * prepareRelink compare against.
     */
    public SessionRef getSession() {
        synchronized (ProAccount.lock) {
            ((ProAccount) this.target).reload();
            return ProAccount.buildBindingRef((ProAccount) this.target);
        }
    }

    @Override
    public void onError2(ServiceException error) {
        AutolinkManager.onAttemptFailed((AutolinkAttempt) this.target, error);
    }

    /**
     * Under the account lock, validates the request against the account, saves the device link and
     * sets the message shown to the user. A ServiceException keeps its code and reason, and any
     * other failure becomes storage_unavailable.
     */
    public void relinkDevice(ProRequest request, String deviceId, String token) throws AuthException {
        synchronized (ProAccount.lock) {
            try {
                ProAccount.validateSessionChange((ProAccount) this.target, request);
                ((ProAccount) this.target).saveDeviceLink(deviceId, token);
                ((ProAccount) this.target).lastError = "Link this device again to refresh Pro.";
            } catch (ServiceException e) {
                String code = e.reason;
                throw NetworkClient.error(e.code, code);
            } catch (Exception e) {
                throw NetworkClient.error(0, "storage_unavailable");
            }
        }
    }

    public boolean isActive() {
        q0_2 connection = ((d0_2) this.target).d_2;
        // False when there is no connection.
        return connection != null && connection.g();
    }

    /**
     * Builds one entry from all stored entries in insertion order, concatenating their int arrays.
     * Example: arrays of lengths 3 and 2 give a 5-element array with the second array at indices 3
     * and 4. The three long-array groups are combined by w7.g_2.a.
     */
    public c3.j_2 flattenEntries() {
        ArrayList valueLists = new ArrayList<>();
        ArrayList firstLists = new ArrayList<>();
        ArrayList secondLists = new ArrayList<>();
        ArrayList keyLists = new ArrayList<>();
        for (c3.j_2 entry : (Collection<c3.j_2>) ((LinkedHashMap) this.target).values()) {
            valueLists.add(entry.b);
            firstLists.add(entry.c);
            secondLists.add(entry.d);
            keyLists.add(entry.e);
        }
        int[][] valueArrays = (int[][]) valueLists.toArray(new int[valueLists.size()][]);
        // Summing as long and comparing with the int cast gives c7_2.d a false flag when the total
        // exceeds the int range.
        long total = 0L;
        for (int[] array : valueArrays) {
            total += (long) array.length;
        }
        int totalInt = (int) total;
        c7_2.d(total, "the total number of elements (%s) in the arrays must fit in an int", total == totalInt);
        int[] values = new int[totalInt];
        int offset = 0;
        for (int[] array : valueArrays) {
            System.arraycopy(array, 0, values, offset, array.length);
            offset += array.length;
        }
        long[] first = w7.g_2.a((long[][]) firstLists.toArray(new long[firstLists.size()][]));
        long[] second = w7.g_2.a((long[][]) secondLists.toArray(new long[secondLists.size()][]));
        long[] keys = w7.g_2.a((long[][]) keyLists.toArray(new long[keyLists.size()][]));
        return new c3.j_2(values, first, second, keys);
    }

    public void dispatchPendingActions() {
        ((o_2) this.target).d.N();
    }

    /**
     * Acts only when a payload exists and no send is in progress. For a visible folder with a
     * non-zero unreadCount it shows a banner; with zero it does nothing. For a hidden folder the
     * input text is classified: code 2 does nothing, code 3 shows a dialog, and any other code
     * passes the policy check and then enqueues the send.
     */
    public void submitTask() {
        TasksFragment fragment = (TasksFragment) this.target;
        ScheduleState state = fragment.getCurrentState();
        DialogFolder folder = (DialogFolder) state.options.folder;
        if (state.payload != null && !state.locked) {
            if (!folder.isHidden) {
                int errorCode = folder.unreadCount;
                if (errorCode != 0) {
                    DialogHelper.showInfoBanner(DialogHelper.getRoleLabel(errorCode), fragment);
                    return;
                }
            } else {
                StatusCode status = TaskTextUtils.findFilter(fragment.inputBar.getText());
                int code = status.code;
                if (code != 2) {
                    if (code == 3) {
                        TaskDialogs.showMessageDialog(qc_2.a0(null, null, 2131741462, 200), fragment);
                        return;
                    }
                    if (PolicyManager.checkAndPresent(fragment, SecureAction.CREATE_TASK)) {
                        Assignee assignee = state.source;
                        Long dueAt = state.timestamp;
                        // Set before enqueueing so a second call sees locked at the top and does
                        // not send twice.
                        state.locked = true;
                        ((CacheApi) state.payload).enqueueSend((String) state.options.selectedKey, (String) status.detail, assignee, dueAt, new androidx.car.app.utils.a_2(fragment, state, dueAt, 10));
                    }
                }
            }
        }
    }

    /**
     * Under the account lock, refreshes tokens against the expected session, stores them and makes
     * the new session current before any other check, so later failures still keep the new tokens.
     * A started key rotation makes every call fail with rotation_pending. Otherwise it checks the
     * rate limit and builds headers from the stored device_id and the new access token. The
     * Idempotency-Key header is added only for account/delete. Errors are mapped as in
     * prepareRelink.
     */
    public ProRequest buildRequest(z_2 expectedSession, String urlPath, String httpMethod, byte[] jsonBody, String idempotencyKey) throws AuthException {
        ProRequest request;
        synchronized (ProAccount.lock) {
            try {
                TokenState tokens = ((ProAccount) this.target).refreshTokens((TokenState) expectedSession.b);
                ((ProAccount) this.target).storeTokens(tokens);
                z_2 session = new z_2(tokens, (String) expectedSession.c, (String) expectedSession.d, 17);
                ((ProAccount) this.target).setSession(session);
                if (((ProAccount) this.target).accountJson.optLong("rotation_started") > 0L) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    ProAccount account = (ProAccount) this.target;
                    // restart a pending key rotation at most once a minute
                    if (elapsedRealtime - account.lastRotationCheck >= 60000L) {
                        account.lastRotationCheck = elapsedRealtime;
                        account.queueRefresh(null);
                    }
                    throw NetworkClient.error(0, "rotation_pending");
                }
                ProAccount.checkRateLimit(UrlUtils.joinLines((String) ProAccount.appConfig.baseUrl, urlPath));
                HashMap headers = ProAccount.buildDeviceAuthHeaders(ProAccount.installState.getString("device_id"), tokens.accessToken);
                if (idempotencyKey != null && "account/delete".equals(urlPath)) {
                    headers.put("Idempotency-Key", idempotencyKey);
                }
                request = new ProRequest(session, ProAccount.appConfig, urlPath, httpMethod, jsonBody, headers);
            } catch (AuthException e) {
                throw e;
            } catch (ServiceException e) {
                String code = e.reason;
                throw NetworkClient.error(e.code, code);
            } catch (Exception e) {
                throw NetworkClient.error(0, "storage_unavailable");
            }
        }
        return request;
    }

    public WireWriter(a6.i_2 source) {
        this.kind = 8;
        this.target = (com.google.android.gms.internal.play_billing.r_2) source.b;
    }

    public WireWriter(com.google.android.gms.common.api.j_2 api, Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public WireWriter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 7 gets the LinkedHashMap used by addEntry and flattenEntries, kind 25 leaves target
     * null, and every other kind gets an empty HashSet.
     */
    public WireWriter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                this.target = new LinkedHashMap<>();
                return;
            case 25:
                return;
            default:
                this.target = new HashSet<>();
                return;
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Generics are erased, so the cast to T is not checked and the original throwable, checked
        // or not, leaves unchanged. The RuntimeException return type lets callers write throw
        // rethrow$(e) so the compiler sees the branch end.
        throw (T) thrown;
    }
}
