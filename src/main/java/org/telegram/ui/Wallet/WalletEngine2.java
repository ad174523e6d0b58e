package org.telegram.ui.Wallet;

/**
 * The wallet engine's static steps. Grown member by member as the callers come into the build.
 */
public final class WalletEngine2 {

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
