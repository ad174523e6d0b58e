package org.telegram.ui.Wallet;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DispatchQueue;
import org.telegram.messenger.SendCallback;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_wallet;

/**
 * The wallet engine of one account: it works out and sends the transfers on its own queue, and hands
 * each sent one to the account's {@link EngineHost} to be watched until it lands. Callbacks hear a
 * {@link TL_wallet.walletTransaction} or the server's error: the transfer's on the UI thread, the
 * emulation's on the network's.
 */
public final class WalletEngine2 {
    private static final SecureRandom random = new SecureRandom();

    public final EngineHost host;
    public final DispatchQueue queue = new DispatchQueue("walletEngine");

    public WalletEngine2(EngineHost host) {
        this.host = host;
    }

    /**
     * Works out a transfer without sending it: the server answers with its fee, or refuses it (for
     * a balance that can't cover amount and fee, say). The returned runnable drops the request.
     */
    public Runnable emulateSend(String toAddress, long amount, String comment, byte[] payload, SendCallback callback) {
        TL_wallet.sendTransfer req = new TL_wallet.sendTransfer();
        req.to_address = toAddress;
        req.amount = amount;
        req.comment = comment;
        req.payload = payload;
        req.emulate = true;
        ConnectionsManager connections = ConnectionsManager.getInstance(host.currentAccount);
        int requestId = connections.sendRequest(req, (response, error) -> callback.onResult(response, error));
        return () -> connections.cancelRequest(requestId, true);
    }

    /** Names the external message before it goes out, so that the sent transfer can be found in the history. */
    public static String messageHash(TL_wallet.sendTransfer transfer) {
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update((transfer.to_address + "|" + transfer.amount + "|" + (transfer.comment == null ? "" : transfer.comment)).getBytes(StandardCharsets.UTF_8));
            if (transfer.payload != null) {
                digest.update(transfer.payload);
            }
            digest.update(nonce);
            return Utilities.bytesToHex(digest.digest()).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends the transfer; once the server takes it, continueTransfer runs on the UI thread, else the callback hears the error. */
    public static void startTransfer(WalletEngine2 engine, SendCallback callback, TL_wallet.sendTransfer transfer, String comment) {
        transfer.comment = comment;
        transfer.emulate = false;
        transfer.msg_hash = messageHash(transfer);
        ConnectionsManager.getInstance(engine.host.currentAccount).sendRequest(transfer, (response, error) -> {
            if (error != null) {
                AndroidUtilities.runOnUIThread(() -> callback.onResult(null, error));
            } else {
                AndroidUtilities.runOnUIThread(new WalletTransferTask(engine, callback, transfer, comment, 1));
            }
        });
    }

    /** Keeps the sent transfer as pending in the history and watches for it by its message hash. */
    public static void continueTransfer(WalletEngine2 engine, SendCallback callback, TL_wallet.sendTransfer transfer, String comment) {
        EngineHost host = engine.host;
        TL_wallet.walletTransaction pending = new TL_wallet.walletTransaction();
        pending.messageHash = transfer.msg_hash;
        pending.amount = transfer.amount;
        pending.comment = comment;
        pending.date = ConnectionsManager.getInstance(host.currentAccount).getCurrentTime();
        pending.peer = new TL_wallet.walletTransactionPeerAddress();
        pending.peer.address = transfer.to_address;
        TransactionWatcher watcher = new TransactionWatcher(host, pending);
        host.pendingTransactions.add(pending);
        host.pendingWatchers.put(pending, watcher);
        watcher.start();
        callback.onResult(pending, null);
    }

    /** The engine's HTTP channel to the wallet's host; its replies land in a {@link ResponseHolder}. */
    public static final class HttpTransport {

        /** A failure of the host itself (unreachable, refused), as opposed to an HTTP status. */
        public static final class HostException extends Exception {
            public HostException(String message) {
                super(message);
            }
        }
    }
}
