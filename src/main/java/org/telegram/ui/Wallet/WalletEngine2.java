package org.telegram.ui.Wallet;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;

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
    /** What an NFT transfer message carries to pay for the NFT contract's work, in nanotons. */
    public static final long NFT_TRANSFER_AMOUNT = 50_000_000L;

    public final EngineHost host;
    public final DispatchQueue queue = new DispatchQueue("walletEngine");

    public WalletEngine2(EngineHost host) {
        this.host = host;
    }

    /** Drops the steps still waiting on the engine's queue. */
    public void stop() {
        queue.getHandler().removeCallbacksAndMessages(null);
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

    /**
     * Works out handing the NFT at nftAddress over to newOwner: a message to the NFT's own contract,
     * with the TON that pays for its transfer and the new owner in its body.
     */
    public Runnable emulateSendNFT(String newOwner, String nftAddress, String comment, SendCallback callback) {
        return emulateSend(nftAddress, NFT_TRANSFER_AMOUNT, comment, newOwner.getBytes(StandardCharsets.UTF_8), callback);
    }

    /**
     * Works out a TON Connect transaction: each message in turn, as the chain would take it. The
     * callback hears the worked-out messages (each with its fee), or the first refusal; a balance
     * that covers each message but not all of them with their fees refuses it too.
     */
    public static void emulateTransaction(WalletEngine2 engine, byte[] payload, TransactionRequest transaction, String comment, SendCallback callback) {
        engine.emulateMessages(transaction, 0, new ArrayList<>(), payload, comment, callback);
    }

    private void emulateMessages(TransactionRequest transaction, int index, ArrayList<TL_wallet.walletTransaction> worked, byte[] payload, String comment, SendCallback callback) {
        if (index == transaction.messages.size()) {
            long total = 0;
            for (TL_wallet.walletTransaction t : worked) {
                total += t.amount + t.fee;
            }
            callback.onResult(total > host.balance ? null : worked, total > host.balance ? "BALANCE_TOO_LOW" : null);
            return;
        }
        TransactionMessage message = transaction.messages.get(index);
        byte[] body;
        try {
            body = payloadOf(message, payload);
        } catch (IllegalArgumentException e) {
            callback.onResult(null, "PAYLOAD_INVALID");
            return;
        }
        emulateSend(message.address, message.amount, comment, body, (result, error) -> {
            if (error != null) {
                callback.onResult(null, error);
                return;
            }
            worked.add((TL_wallet.walletTransaction) result);
            emulateMessages(transaction, index + 1, worked, payload, comment, callback);
        });
    }

    /**
     * Sends each message of a TON Connect transaction as a transfer (startTransfer), one after the
     * other; the callback hears the pending transactions, or the first refusal (what was sent
     * before it stays sent).
     */
    public static void sendTransaction(WalletEngine2 engine, byte[] payload, TransactionRequest transaction, String comment, SendCallback callback) {
        engine.sendMessages(transaction, 0, new ArrayList<>(), payload, comment, callback);
    }

    private void sendMessages(TransactionRequest transaction, int index, ArrayList<TL_wallet.walletTransaction> sent, byte[] payload, String comment, SendCallback callback) {
        if (index == transaction.messages.size()) {
            callback.onResult(sent, null);
            return;
        }
        TransactionMessage message = transaction.messages.get(index);
        TL_wallet.sendTransfer transfer = new TL_wallet.sendTransfer();
        transfer.to_address = message.address;
        transfer.amount = message.amount;
        try {
            transfer.payload = payloadOf(message, payload);
        } catch (IllegalArgumentException e) {
            AndroidUtilities.runOnUIThread(() -> callback.onResult(null, "PAYLOAD_INVALID"));
            return;
        }
        startTransfer(this, (result, error) -> {
            if (error != null) {
                callback.onResult(null, error);
                return;
            }
            sent.add((TL_wallet.walletTransaction) result);
            queue.postRunnable(() -> sendMessages(transaction, index + 1, sent, payload, comment, callback));
        }, transfer, comment);
    }

    /** A message's own body (base64), else the one that the whole request carries. */
    private static byte[] payloadOf(TransactionMessage message, byte[] payload) {
        return message.payload != null ? Base64.decode(message.payload, Base64.NO_WRAP) : payload;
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

    /**
     * Answers a TON Connect request from the wallet's keys (derived from the recovery phrase): its
     * items by name. "account" gives the public key; "signData" gives an Ed25519 signature of data
     * (or of the request's "text") with the public key, the time and the origin's domain. Smallest
     * working form: the wallet contract's code is not known here, so no walletStateInit (nor an
     * address made from it) is given, and a reader of one gets a JSONException.
     */
    public static org.json.JSONObject tonConnectCrypto(ErrorMessages phrase, TL_wallet.tonConnectSession session, String origin, byte[] data, org.json.JSONObject request) throws Exception {
        // A generator given the seed as its randomness makes the pair of that seed.
        java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("Ed25519");
        generator.initialize(255, new FixedRandom(seedOf(phrase.toList())));
        java.security.KeyPair pair = generator.generateKeyPair();
        java.security.PrivateKey privateKey = pair.getPrivate();
        byte[] encoded = pair.getPublic().getEncoded();
        byte[] publicKey = java.util.Arrays.copyOfRange(encoded, encoded.length - 32, encoded.length);
        org.json.JSONObject reply = new org.json.JSONObject();
        if (request.has("account")) {
            reply.put("account", new org.json.JSONObject().put("publicKey", Utilities.bytesToHex(publicKey).toLowerCase()));
        }
        if (request.has("signData")) {
            org.json.JSONObject signData = request.optJSONObject("signData");
            byte[] message = data != null ? data : (signData != null ? signData.optString("text") : "").getBytes(StandardCharsets.UTF_8);
            java.security.Signature signer = java.security.Signature.getInstance("Ed25519");
            signer.initSign(privateKey);
            signer.update(message);
            reply.put("signData", new org.json.JSONObject()
                    .put("signature", Base64.encodeToString(signer.sign(), Base64.NO_WRAP))
                    .put("publicKey", Utilities.bytesToHex(publicKey).toLowerCase())
                    .put("timestamp", System.currentTimeMillis() / 1000)
                    .put("domain", origin));
        }
        return reply;
    }

    /**
     * The Ed25519 seed of a TON recovery phrase: entropy = HMAC-SHA512(the words joined by spaces,
     * no password), then PBKDF2-HMAC-SHA512(entropy, "TON default seed", 100000 rounds); its first
     * 32 bytes.
     */
    public static byte[] seedOf(java.util.List<String> words) throws Exception {
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA512");
        mac.init(new javax.crypto.spec.SecretKeySpec(String.join(" ", words).getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
        byte[] entropy = mac.doFinal(new byte[0]);
        mac.init(new javax.crypto.spec.SecretKeySpec(entropy, "HmacSHA512"));
        mac.update("TON default seed".getBytes(StandardCharsets.UTF_8));
        byte[] u = mac.doFinal(new byte[]{0, 0, 0, 1});
        byte[] block = u.clone();
        for (int i = 1; i < 100000; i++) {
            u = mac.doFinal(u);
            for (int j = 0; j < block.length; j++) {
                block[j] ^= u[j];
            }
        }
        return java.util.Arrays.copyOf(block, 32);
    }

    /** Hands out the given bytes as its "random" ones, so that a key pair is made from a known seed. */
    private static final class FixedRandom extends SecureRandom {
        private final byte[] bytes;

        FixedRandom(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public void nextBytes(byte[] out) {
            System.arraycopy(bytes, 0, out, 0, Math.min(out.length, bytes.length));
        }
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
