package app.websocket;

/** One WebSocket frame: the FIN and RSV bits, the opcode and the payload. */
public final class ErrorMessages {
    public final boolean fin;
    public final boolean rsv1;
    public final boolean rsv2;
    public final boolean rsv3;
    public final int opcode;
    public final byte[] payload;

    public ErrorMessages(boolean fin, boolean rsv1, boolean rsv2, boolean rsv3, int opcode, byte[] payload) {
        this.fin = fin;
        this.rsv1 = rsv1;
        this.rsv2 = rsv2;
        this.rsv3 = rsv3;
        this.opcode = opcode;
        this.payload = payload;
    }
}
