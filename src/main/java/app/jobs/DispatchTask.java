/*
 * Runs one deferred action as a Runnable: the constructor stores an action number with a target
 * and an argument, and run switches on that number, casts both objects to the types that action
 * expects and performs it. The actions cover playback metrics reporting, completing Tasks, a TLS
 * WebSocket client (connect, text frames, pong frames), sheet and fragment callbacks, audio
 * routing changes and search updates. Some actions pass work on to another task, as case 22 posts
 * case 23 on a Handler, and the WebSocket cases report progress by sending EventHandler instances.
 * A target or argument that does not match its id throws ClassCastException when run executes.
 */
package app.jobs;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioRouting;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.os.Handler;
import android.view.View;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import app.common.RealtimeEndpoint;

import collect.XmpArray;

import app.tasks3.TargetWrapper;

import app.delegate.Delegate;
import app.delegate.LoadControl;
import app.delegate.StateChange;
import app.delegate.StatsCounters;

import app.holder.SharedHolder;

import messaging.IntentHandler;
import messaging.KeptDeletedEvent;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import app.tasks4.SessionTask;
import app.tasks4.SyncException;
import app.tasks4.SyncStep2;
import app.tasks4.WebSocketFrames;
import app.tasks4.WebSocketConnection;
import app.tasks4.TasksCloudAccount;
import app.tasks4.TasksCloudClosedException;
import app.tasks4.ProtocolException;
import app.tasks4.TaskSnapshot;

import sheets.AffiliateProgramEditor;
import sheets.ContactSearchTask;
import sheets.StarRefSheet;
import sheets.WalletDialogContainer;
import webapp.WebSheet;

import audio.AudioProfiles;
import audio.CapabilitiesReceiver;
import audio.DefaultSink;
import audio.SinkListener;
import audio.SinkOutput;

import format.OutputAttributes;

import search.BatchState;
import search.SearchAdapter;

import catalog.Catalog;

import source.PeriodId;

import routing.RoutingMonitor;

import app.chatinfo.CommunityInfoFragment2;
import app.chatinfo.CommunityMembersFragment;

import app.chatlist.PeerItem;

import org.telegram.messenger.Utilities;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.q00;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.vo;
import org.telegram.messenger.y4_2;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_payments;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.kh_2;
import org.telegram.ui.gn;
import org.zenlygram.android.R;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run; any id outside 0 to 28, negative ones included, falls to the
     * default contact-search branch.
     */
    public final int id;
    public final Object target;
    public final Object argument;

    public DispatchTask(int id, Object target, Object argument) {
        this.id = id;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                // Cases 0 to 2 forward a media metrics event to the matching static reporter on
                // Call, with the Call instance as the first argument.
                Call.reportPlaybackError((Call) this.target, (PlaybackErrorEvent) this.argument);
                return;
            case 1:
                Call.reportPlaybackMetrics((Call) this.target, (PlaybackMetrics) this.argument);
                return;
            case 2:
                Call.reportPlaybackState((Call) this.target, (PlaybackStateEvent) this.argument);
                return;
            case 3:
                ((IntentHandler) this.target).handle((Intent) this.argument);
                return;
            case 4:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.argument;
                TargetWrapper targetWrapper = FirebaseMessaging.m;
                // The value of a() or any exception it throws goes into the TaskCompletionSource,
                // so the Task it backs completes either way and nothing escapes run.
                try {
                    taskCompletionSource.setResult(firebaseMessaging.a());
                    return;
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
            case 5:
                KeptDeletedEvent keptDeletedEvent = (KeptDeletedEvent) this.target;
                TaskCompletionSource resultSource = (TaskCompletionSource) this.argument;
                // Same pattern as case 4: the value of compute, or its exception, completes the
                // waiting Task.
                try {
                    resultSource.setResult(keptDeletedEvent.compute());
                    return;
                } catch (Exception e2) {
                    resultSource.setException(e2);
                    return;
                }
            case 6:
                TasksCloudAccount account = (TasksCloudAccount) this.target;
                SyncStep2 syncStep2 = (SyncStep2) this.argument;
                // getOrOpenEngine may open the engine. Each failure kind maps to a different
                // SessionTask id: a closed account is dropped silently, ProtocolException code 1
                // gives 3, other codes give 4, and any other failure gives 5.
                try {
                    // The value buildResult returns is dropped here; only its side effects and the
                    // exceptions caught below matter.
                    syncStep2.buildResult(account.getOrOpenEngine());
                    return;
                } catch (TasksCloudClosedException unused) {
                    return;
                } catch (ProtocolException e3) {
                    if (e3.code == 1) {
                        AndroidUtilities.e3(new SessionTask(3, account));
                        return;
                    } else {
                        AndroidUtilities.e3(new SessionTask(4, account));
                        return;
                    }
                } catch (IOException | RuntimeException unused2) {
                    AndroidUtilities.e3(new SessionTask(5, account));
                    return;
                }
            case 7:
                TasksCloudAccount tasksCloudAccount = (TasksCloudAccount) this.target;
                TaskSnapshot taskSnapshot = (TaskSnapshot) this.argument;
                // A closed account ignores snapshots that arrive after closing.
                if (tasksCloudAccount.closed) {
                    return;
                }
                tasksCloudAccount.refreshAccountState(taskSnapshot);
                return;
            case 8:
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.target;
                Runnable runnable = (Runnable) this.argument;
                // The AtomicBoolean acts as a cancel flag: the wrapped runnable runs only while it
                // is still false.
                if (atomicBoolean.get()) {
                    return;
                }
                runnable.run();
                return;
            case 9:
                WebSocketConnection pingConnection = (WebSocketConnection) this.target;
                byte[] payload = (byte[]) this.argument;
                // pingPending is cleared before the write, so it is false even when the write
                // fails and the exception is swallowed.
                pingConnection.pingPending.set(false);
                try {
                    byte[] pingMask = new byte[4];
                    pingConnection.random.nextBytes(pingMask);
                    // Opcode 10 is a WebSocket pong that echoes the ping payload; RFC 6455
                    // requires client frames to carry a 4-byte mask, drawn fresh from random for
                    // each frame.
                    pingConnection.writeBytes(WebSocketFrames.encodeFrame(payload, 10, pingMask));
                    return;
                } catch (IOException unused3) {
                    return;
                }
            case 10:
                WebSocketConnection textConnection = (WebSocketConnection) this.target;
                String text = (String) this.argument;
                // Text is dropped once the connection is closed.
                if (textConnection.closed) {
                    return;
                }
                try {
                    byte[] textBytes = text.getBytes(StandardCharsets.UTF_8);
                    byte[] textMask = new byte[4];
                    textConnection.random.nextBytes(textMask);
                    // Opcode 1 marks a text frame; its payload is the UTF-8 encoding of the
                    // string.
                    textConnection.writeBytes(WebSocketFrames.encodeFrame(textBytes, 1, textMask));
                    return;
                } catch (IOException unused4) {
                    // A failed write is reported as EventHandler(23), the same signal the connect
                    // path sends on failure.
                    textConnection.send(new EventHandler(23));
                    return;
                }
            case 11:
                WebSocketConnection connection = (WebSocketConnection) this.target;
                RealtimeEndpoint endpoint = (RealtimeEndpoint) this.argument;
                connection.getClass();
                // The plain socket stays in a local as well as in connection.socket, so the
                // finally block can still close it after the field is replaced by the TLS socket.
                Socket socket = new Socket();
                connection.socket = socket;
                try {
                    // closed is checked again between blocking steps, so a close during connect or
                    // handshake stops the sequence; those early returns still run the finally
                    // block and close the sockets.
                    if (!connection.closed) {
                        // During setup both the connect and reads time out after 10000 ms.
                        socket.connect(new InetSocketAddress((String) endpoint.host, endpoint.port), 10000);
                        socket.setSoTimeout(10000);
                        // The TLS socket is layered over the already connected socket; autoClose
                        // true makes closing it also close the plain socket.
                        SSLSocket sslSocket = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, (String) endpoint.host, endpoint.port, true);
                        connection.socket = sslSocket;
                        if (!connection.closed) {
                            // Endpoint identification and SNI have to be on the socket before
                            // startHandshake for the handshake to use them.
                            EventHandler.configureTls(sslSocket, (String) endpoint.host);
                            sslSocket.startHandshake();
                            // The host is checked against the session with the connection's
                            // HostnameVerifier; a mismatch throws IOException and takes the
                            // failure path below.
                            if (connection.hostnameVerifier.verify((String) endpoint.host, sslSocket.getSession())) {
                                BufferedInputStream bufferedInputStream = new BufferedInputStream(sslSocket.getInputStream(), 16384);
                                OutputStream outputStream = sslSocket.getOutputStream();
                                // A new random key goes into the upgrade request and is passed to
                                // readHandshake together with the reply stream.
                                String key = WebSocketFrames.newKey(connection.random);
                                outputStream.write(WebSocketFrames.buildHandshake(endpoint, key).getBytes(StandardCharsets.US_ASCII));
                                outputStream.flush();
                                WebSocketFrames.readHandshake(bufferedInputStream, key);
                                // After the upgrade the read timeout becomes 270000 ms (270
                                // seconds), replacing the 10-second setup timeout.
                                sslSocket.setSoTimeout(270000);
                                // output is set only after a successful handshake; the
                                // SyncException handler uses it to decide whether a close frame
                                // can be written.
                                connection.output = outputStream;
                                if (!connection.closed) {
                                    // EventHandler(22), whose onResult moves a RealtimeStream from
                                    // state 2 to 3, signals that the connection is open;
                                    // readFrames then reads the buffered stream on this same
                                    // thread.
                                    connection.send(new EventHandler(22));
                                    connection.readFrames(bufferedInputStream);
                                    return;
                                }
                                return;
                            }
                            throw new IOException("hostname");
                        }
                        return;
                    }
                    return;
                } catch (SyncException e4) {
                    if (connection.output != null) {
                        int code = e4.code;
                        try {
                            // The close payload is the status code as two big-endian bytes, for
                            // example code 1000 gives 0x03 0xE8; code -1 sends an empty payload
                            // with no status.
                            byte[] closePayload = code != -1 ? new byte[]{(byte) (code >>> 8), (byte) code} : new byte[0];
                            byte[] closeMask = new byte[4];
                            connection.random.nextBytes(closeMask);
                            // Opcode 8 is a close frame; a failed write of it is ignored and the
                            // failure signal below is still sent.
                            connection.writeBytes(WebSocketFrames.encodeFrame(closePayload, 8, closeMask));
                        } catch (IOException unused5) {
                        }
                    }
                    // Each catch, Error included, ends by sending EventHandler(23), whose onResult
                    // finishes the stream with ColorFilterCache(1, null, null).
                    connection.send(new EventHandler(23));
                    return;
                } catch (IOException | RuntimeException unused6) {
                    connection.send(new EventHandler(23));
                    return;
                } catch (Error unused7) {
                    connection.send(new EventHandler(23));
                    return;
                } finally {
                    // Both sockets are closed on every exit; the second call also covers the case
                    // where the TLS socket was never created and connection.socket is still the
                    // plain one.
                    WebSocketConnection.closeQuietly(connection.socket);
                    WebSocketConnection.closeQuietly(socket);
                }
            case 12:
                AffiliateProgramEditor editor = (AffiliateProgramEditor) this.target;
                TLRPC.UserFull userFull = (TLRPC.UserFull) this.argument;
                // A null UserFull leaves the editor's fields untouched and only refreshes the
                // rows.
                if (userFull != null) {
                    editor.programMissing = false;
                    TL_payments.starRefProgram starrefprogram = userFull.starref_program;
                    editor.program = starrefprogram;
                    // Without a program the editor marks it missing, works on the one from
                    // createDefaultProgram and sets initialProgram to null.
                    if (starrefprogram == null) {
                        editor.programMissing = true;
                        editor.program = editor.createDefaultProgram();
                        editor.initialProgram = null;
                    } else {
                        // initialProgram is a separate object holding only commission_permille and
                        // duration_months copied from the loaded program, so later changes to
                        // program do not alter it.
                        TL_payments.starRefProgram starrefprogram2 = new TL_payments.starRefProgram();
                        editor.initialProgram = starrefprogram2;
                        TL_payments.starRefProgram starrefprogram3 = editor.program;
                        starrefprogram2.commission_permille = starrefprogram3.commission_permille;
                        starrefprogram2.duration_months = starrefprogram3.duration_months;
                    }
                }
                editor.updateRows(true);
                return;
            case 13:
                WebSheet webSheet = (WebSheet) this.target;
                TLRPC.UserFull botFull = (TLRPC.UserFull) this.argument;
                webSheet.getClass();
                // Settings are applied only when the full bot info carries bot_info with non-null
                // app_settings.
                if (botFull == null || botFull.bot_info == null || botFull.bot_info.app_settings == null) {
                    return;
                }
                webSheet.applySettings(botFull.bot_info.app_settings, true);
                return;
            case 14:
                WebSheet pollingSheet = (WebSheet) this.target;
                TLRPC.TL_error error = (TLRPC.TL_error) this.argument;
                // Responses that arrive after the sheet was dismissed are ignored.
                if (pollingSheet.dismissed) {
                    return;
                }
                // An error closes the sheet; a success passes pollRunnable and 60000 to f3
                // instead.
                if (error != null) {
                    pollingSheet.close(false);
                    return;
                } else {
                    AndroidUtilities.f3(pollingSheet.pollRunnable, 60000L);
                    return;
                }
            case 15:
                WebSheet bulletinSheet = (WebSheet) this.target;
                String bulletinText = (String) this.argument;
                // The bulletin is built on the sheet's container layout with its resources
                // provider and shows the given text.
                Bulletin bulletin = new BulletinFactory(bulletinSheet.containerLayout, bulletinSheet.resourcesProvider).R(R.raw.contact_check, 36, AndroidUtilities.U2(bulletinText));
                bulletin.j = 5000;
                bulletin.l(true);
                return;
            // Case 16 passes the user to the messages controller with this container's class guid;
            // case 17 opens a fragment built from the connected bot's bot_id.
            case 16:
                ((WalletDialogContainer) this.target).getMessagesController().v3(null, (TLRPC.User) this.argument, null, ((WalletDialogContainer) this.target).getClassGuid(), null, false, false);
                return;
            case 17:
                ((WalletDialogContainer) this.target).presentFragment(gn.ya(((TL_payments.connectedBotStarRef) this.argument).bot_id));
                return;
            case 18:
                StarRefSheet starRefSheet = (StarRefSheet) this.target;
                TLRPC.TL_error requestError = (TLRPC.TL_error) this.argument;
                // Same flow as case 14, but an error dismisses the sheet's b instead of calling
                // close.
                if (starRefSheet.dismissed) {
                    return;
                }
                if (requestError != null) {
                    starRefSheet.b.dismiss();
                    return;
                } else {
                    AndroidUtilities.f3(starRefSheet.pollRunnable, 60000L);
                    return;
                }
            case 19:
                kh_2 bulletinOwner = (StarRefSheet) this.target;
                String message = (String) this.argument;
                Bulletin starRefBulletin = new BulletinFactory(bulletinOwner.b.c, bulletinOwner.a).R(R.raw.contact_check, 36, AndroidUtilities.U2(message));
                starRefBulletin.j = 5000;
                starRefBulletin.l(true);
                return;
            case 20:
                SharedHolder sharedHolder = (SharedHolder) this.target;
                // waits until the counters are no longer being updated
                synchronized ((StatsCounters) this.argument) {
                }
                // Once the counters' monitor is free, the listener in the holder's second slot
                // sends analytics event 1013 for the period its period queue is currently reading.
                SinkListener sinkListener = (SinkListener) sharedHolder.second;
                EventDispatcher dispatcher = ((LoadControl) sinkListener).player.analytics;
                dispatcher.sendEvent(dispatcher.createEventTime((PeriodId) dispatcher.periodQueue.readingPeriod), 1013, new ListenerEvent(2));
                return;
            case 21:
                SharedHolder listenerHolder = (SharedHolder) this.target;
                StateChange change = (StateChange) this.argument;
                SinkListener changeListener = (SinkListener) listenerHolder.second;
                // Catalog.dispatch hands the state change to the player's listeners.
                Catalog.dispatch(((LoadControl) changeListener).player.listeners, change);
                return;
            case 22:
                RoutingMonitor routingMonitor = (RoutingMonitor) this.target;
                // The routed device is read on the calling thread, and only a non-null device is
                // passed on to case 23 through the monitor's Handler.
                AudioDeviceInfo routedDevice = ((AudioRouting) this.argument).getRoutedDevice();
                if (routedDevice != null) {
                    ((Handler) routingMonitor.handler).post(new DispatchTask(23, routingMonitor, routedDevice));
                    return;
                }
                return;
            case 23:
                RoutingMonitor monitor = (RoutingMonitor) this.target;
                AudioDeviceInfo audioDeviceInfo = (AudioDeviceInfo) this.argument;
                // Nothing happens without a listener, without a capabilities receiver, or when the
                // device equals the one already stored, so repeated callbacks for the same device
                // do not recompute capabilities.
                if (((SinkOutput) monitor.listener) == null) {
                    return;
                }
                CapabilitiesReceiver receiver = ((DefaultSink) ((Delegate) monitor.owner).target).capabilitiesReceiver;
                if (receiver == null || audioDeviceInfo.equals(receiver.routedDevice)) {
                    return;
                }
                receiver.routedDevice = audioDeviceInfo;
                Context context = receiver.context;
                OutputAttributes attributes = receiver.attributes;
                List devices = receiver.getDevices();
                XmpArray defaults = AudioProfiles.DEFAULT;
                // registerReceiver with a null receiver returns the current sticky HDMI audio plug
                // intent without registering anything; fromIntent combines it with the attributes,
                // the new device and the device list.
                receiver.onCapabilitiesChanged(AudioProfiles.fromIntent(context, context.registerReceiver(null, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG")), attributes, audioDeviceInfo, devices));
                return;
            // Cases 24 and 25 open a fragment for the peer's user id; case 25 does it through the
            // members fragment's parent.
            case 24:
                ((CommunityInfoFragment2) this.target).presentFragment(gn.ya(((PeerItem) this.argument).user.id));
                return;
            case 25:
                ((CommunityMembersFragment) this.target).parentFragment.presentFragment(gn.ya(((PeerItem) this.argument).user.id));
                return;
            case 26:
                SearchAdapter adapter = (SearchAdapter) this.target;
                View view = (View) this.argument;
                // The highlight state is cleared first, then the view, when one is given, is
                // invalidated so it redraws.
                adapter.highlightPending = false;
                adapter.highlightView = null;
                if (view != null) {
                    view.invalidate();
                    return;
                }
                return;
            case 27:
                SearchAdapter peersAdapter = (SearchAdapter) this.target;
                TLObject response = (TLObject) this.argument;
                int currentAccount = peersAdapter.currentAccount;
                ArrayList sponsoredPeers = peersAdapter.sponsoredPeers;
                // The request id is reset on every response, including response types that neither
                // branch below handles.
                peersAdapter.sponsoredRequestId = 0;
                if (response instanceof TLRPC.TL_contacts_sponsoredPeersEmpty) {
                    // An empty response clears the list and refreshes only when there was
                    // something to clear.
                    if (sponsoredPeers.isEmpty()) {
                        return;
                    }
                    sponsoredPeers.clear();
                    peersAdapter.refresh();
                    return;
                }
                if (response instanceof TLRPC.TL_contacts_sponsoredPeers) {
                    TLRPC.TL_contacts_sponsoredPeers peers = (TLRPC.TL_contacts_sponsoredPeers) response;
                    // Users and chats from the response are passed to vo first; then the peers are
                    // appended to the existing list and the adapter refreshes.
                    vo.r1(currentAccount).W3(peers.users, true);
                    vo.r1(currentAccount).Q3(peers.chats, true);
                    sponsoredPeers.addAll(peers.peers);
                    peersAdapter.refresh();
                    return;
                }
                return;
            case 28:
                SearchAdapter storageAdapter = (SearchAdapter) this.target;
                StringBuilder condition = (StringBuilder) this.argument;
                storageAdapter.getClass();
                try {
                    // The builder holds only the WHERE condition and is changed in place; for
                    // example did = 5 becomes DELETE FROM search_recent WHERE did = 5.
                    condition.insert(0, "DELETE FROM search_recent WHERE ");
                    // The statement runs once and its handle is disposed; any exception is caught
                    // and given to FileLog, so this branch never throws.
                    MessagesStorage.a0(storageAdapter.currentAccount).b.executeFast(condition.toString()).stepThis().dispose();
                    return;
                } catch (Exception e5) {
                    FileLog.g(e5);
                    return;
                }
            default:
                BatchState batchState = (BatchState) this.target;
                String query = (String) this.argument;
                // Any unlisted id reaches this branch: it stores the query, repeats the message
                // search when one is active, and starts a contact search.
                batchState.lastQuery = query;
                if (batchState.searchingMessages) {
                    batchState.messagesSearch.searchMessages(query, true, false, batchState.searchDialogId, batchState.searchFolderId, batchState.searchMinDate, batchState.searchMaxDate, -1, 1);
                }
                int selectedAccount = q00.s0;
                // The contact ids are copied into a new list before the background task gets them,
                // so the task works on a snapshot.
                ArrayList contactIds = new ArrayList<>(y4_2.r(selectedAccount).e0);
                batchState.searching = true;
                // Each search takes the next id: with nextSearchId at 7 the task gets 7,
                // lastSearchId becomes 7 and nextSearchId becomes 8, so lastSearchId names the
                // newest search started here.
                int searchId = batchState.nextSearchId;
                batchState.nextSearchId = searchId + 1;
                batchState.lastSearchId = searchId;
                batchState.refresh();
                Utilities.g.c(new ContactSearchTask(batchState, query, searchId, contactIds, selectedAccount, 1));
                return;
        }
    }
}
