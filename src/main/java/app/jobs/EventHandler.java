/*
 * Implements several single-method callback interfaces in one class, with id choosing the behavior
 * inside each: extractor factories, a Task continuation, theme colors, RealtimeStream result
 * handling and OutboxSync steps. Each method sends ids it does not list to a default branch, so an
 * instance differs from the default only in the methods that name its id. Two static helpers serve
 * other classes: configureTls prepares an SSLSocket for a host before its handshake, and
 * defaultLogSessionId returns LOG_SESSION_ID_NONE.
 */
package app.jobs;

import android.database.sqlite.SQLiteDatabase;
import android.media.metrics.LogSessionId;

import extractor.StreamParser;
import extractor.StreamParserFactory;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import media.BatchBuilder;

import collect.XmpArray;

import codecs.CodecDefaults;

import app.autolink.MultiAdapter;

import app.holder.ContainerExtractor;
import app.holder.FrameExtractor;
import app.holder.PacketExtractor;
import app.holder.ReaderFactory;
import app.holder.StreamExtractor;
import app.holder.TransportExtractor;

import messaging.EventEncoders;

import reporting.MessagingEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;

import javax.net.ssl.SNIHostName;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import app.tasks4.OutboxStore;
import app.tasks4.OutboxSync;
import app.tasks4.SyncStep2;
import app.tasks4.RealtimeStream;
import app.tasks4.ResultListener;
import app.tasks4.Notifier;
import app.tasks4.ProtocolException;
import app.tasks4.TasksCloudAccount;

import colors.ColorSource;

import events.EventCallback;

import app.status.ColorFilterCache;

import org.telegram.messenger.bc_2;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;

import theme.ThemeUtils;

public final class EventHandler implements StreamParserFactory, Continuation, ColorSource, Notifier, SyncStep2, ResultListener, EventCallback {
    /**
     * Branch selector shared by every interface method; each method tests only its own ids.
     */
    public final int id;

    public EventHandler(int id) {
        this.id = id;
    }

    @Override
    public final StreamParser[] createExtractors() {
        // Ids 1 to 4 each give one dedicated extractor; any other id gives a TransportExtractor
        // built with CodecDefaults.DEFAULT, a BatchBuilder at 0 and a ReaderFactory over
        // XmpArray.EMPTY.
        switch (this.id) {
            case 1:
                return new StreamParser[]{new StreamExtractor()};
            case 2:
                return new StreamParser[]{new FrameExtractor()};
            case 3:
                return new StreamParser[]{new ContainerExtractor(0)};
            case 4:
                return new StreamParser[]{new PacketExtractor()};
            default:
                return new StreamParser[]{new TransportExtractor(1, 1, CodecDefaults.DEFAULT, new BatchBuilder(0L), new ReaderFactory(0, XmpArray.EMPTY))};
        }
    }

    @Override
    public final Object then(Task task) {
        // The task is ignored; the continuation yields 403 for id 7 and -1 for every other id.
        return Integer.valueOf(this.id != 7 ? -1 : 403);
    }

    @Override
    public final void onResult(MultiAdapter overlap) {
        // Id 21 finishes the stream with ColorFilterCache(3, ...) and other ids except 22 with
        // ColorFilterCache(1, ...); id 22 only moves state 2 to 3 and leaves any other state
        // alone.
        switch (this.id) {
            case 21:
                ((RealtimeStream) overlap.target).finish(new ColorFilterCache(3, null, null));
                return;
            case 22:
                RealtimeStream session = (RealtimeStream) overlap.target;
                if (session.state == 2) {
                    session.state = 3;
                    return;
                }
                return;
            default:
                ((RealtimeStream) overlap.target).finish(new ColorFilterCache(1, null, null));
                return;
        }
    }

    public static void configureTls(SSLSocket socket, String host) {
        SSLParameters sslParameters = socket.getSSLParameters();
        // Setting endpoint identification to HTTPS makes the handshake check the certificate
        // against the host; if setting it throws, the error is ignored and setup continues without
        // it.
        try {
            sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
        } catch (RuntimeException | LinkageError e) {
        }
        // SNI is only sent for host names, not for IPv6 or numeric IPv4 addresses
        if (host.indexOf(58) < 0) {
            for (int i = 0; i < host.length(); i++) {
                char charAt = host.charAt(i);
                if (charAt != '.' && (charAt < '0' || charAt > '9')) {
                    try {
                        sslParameters.setServerNames(Collections.singletonList(new SNIHostName(host)));
                        break;
                    } catch (RuntimeException | LinkageError e) {
                        break;
                    }
                }
            }
        }
        // getSSLParameters returns a copy, so the changes above take effect only when written back
        // here.
        socket.setSSLParameters(sslParameters);
    }

    public static LogSessionId defaultLogSessionId() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }

    @Override
    public final Object apply(Object obj) {
        MessagingEvent event = (MessagingEvent) obj;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // Encoding errors are swallowed, so the method returns whatever bytes were written
            // before the failure instead of throwing.
            EventEncoders.ENCODER.encode(event, byteArrayOutputStream);
        } catch (IOException e) {
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public final int getThemeColor(ThemeResourceProvider themesProvider, boolean z) {
        switch (this.id) {
            case 24:
                // Each id blends theme colors with a ratio chosen by bc_2.e flags; for id 24,
                // bc_2.e(262144) picks 0.82 over 0.76, and when z is true the theme is skipped and
                // Theme.r1 is applied to -15658735 with 0.9.
                float f = bc_2.e(262144) ? 0.82f : 0.76f;
                int background = Theme.w0(Theme.d6, themesProvider);
                return z ? Theme.r1(0.9f, -15658735) : ThemeUtils.blend(f, background, -14145496);
            case 25:
                // Id 25 returns Theme.G8 unchanged unless bc_2.e(256) is true; in that case it is
                // passed to Theme.r1 with 0.85 or 0.825 depending on z.
                return !bc_2.e(256) ? Theme.x0(null, Theme.G8, false) : Theme.r1(z ? 0.85f : 0.825f, Theme.x0(null, Theme.G8, false));
            case 26:
                return ThemeUtils.blend(bc_2.e(262144) ? 0.85f : 0.76f, Theme.w0(Theme.d6, themesProvider), Theme.w0(Theme.Nl, themesProvider));
            case 27:
                return Theme.r1(bc_2.e(262144) ? 0.85f : 0.76f, Theme.w0(Theme.tj, themesProvider));
            case 28:
                return ThemeUtils.blend(bc_2.e(262144) ? 0.85f : 0.76f, Theme.w0(Theme.d6, themesProvider), Theme.w0(Theme.Ge, themesProvider));
            default:
                // Ids other than 24 to 28 blend Theme.a7 with Theme.d6 at 0.85 or 0.8.
                return ThemeUtils.blend(bc_2.e(262144) ? 0.85f : 0.8f, Theme.w0(Theme.a7, themesProvider), Theme.w0(Theme.d6, themesProvider));
        }
    }

    @Override
    public final Object buildResult(OutboxSync outboxSync) {
        // Id 12 calls runOrDefer; 16 returns the principal only when the shadow_complete meta is
        // "1" and otherwise throws ProtocolException with code 2; 17 counts pending outbox
        // entries; 18 reads consent_epoch; any other id requests a full sync.
        int i = this.id;
        if (i != 12) {
            if (i != 16) {
                if (i != 17) {
                    if (i != 18) {
                        // A full sync is flagged only on a synced outbox that is not halted; while
                        // a request id is set it is recorded in fullSyncRequested, otherwise it
                        // starts at once unless the current time is still before backoffUntil.
                        if (!outboxSync.halted && outboxSync.synced) {
                            outboxSync.needsFullSync = true;
                            if (outboxSync.currentRequestId != 0) {
                                outboxSync.fullSyncRequested = true;
                            } else {
                                outboxSync.clock.getClass();
                                if (System.currentTimeMillis() >= outboxSync.backoffUntil) {
                                    outboxSync.advance();
                                    outboxSync.runOrDefer();
                                }
                            }
                        }
                        return null;
                    }
                    OutboxStore outboxStore = outboxSync.store;
                    OutboxStore database = (OutboxStore) outboxStore.store;
                    // If either checkNotCancelled call throws, the finally block ends the
                    // transaction without setTransactionSuccessful, so SQLite rolls it back.
                    database.checkNotCancelled();
                    SQLiteDatabase db = (SQLiteDatabase) database.store;
                    db.beginTransaction();
                    try {
                        long longMeta = outboxStore.getLongMeta(0L, "consent_epoch");
                        database.checkNotCancelled();
                        db.setTransactionSuccessful();
                        return Long.valueOf(longMeta);
                    } finally {
                        db.endTransaction();
                    }
                } else {
                    OutboxStore outboxStore = outboxSync.store;
                    OutboxStore database = (OutboxStore) outboxStore.store;
                    database.checkNotCancelled();
                    SQLiteDatabase db = (SQLiteDatabase) database.store;
                    db.beginTransaction();
                    try {
                        int[] countOutbox = OutboxStore.countPending(outboxStore);
                        database.checkNotCancelled();
                        db.setTransactionSuccessful();
                        // Only the first element of the counts array is returned.
                        return Integer.valueOf(countOutbox[0]);
                    } finally {
                        db.endTransaction();
                    }
                }
            } else {
                String requirePrincipal = outboxSync.requirePrincipal();
                if ("1".equals(outboxSync.store.getMeta("shadow_complete"))) {
                    return requirePrincipal;
                }
                throw new ProtocolException(2, null);
            }
        }
        outboxSync.runOrDefer();
        return null;
    }

    @Override
    public final void notifyDone() {
        String[] keys = TasksCloudAccount.KEYS;
    }
}
