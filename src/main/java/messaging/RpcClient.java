package messaging;

/** The messaging RPC client: the state of its connection (0 before it is set up). */
public final class RpcClient {
    public static volatile int state;

    private RpcClient() {
    }
}
