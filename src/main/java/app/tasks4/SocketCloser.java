/*
 * Runnable that closes its socket through WebSocketConnection.closeQuietly; both kind branches do
 * the same thing, so kind does not change the behaviour.
 */
package app.tasks4;

import java.net.Socket;

public final class SocketCloser implements Runnable {
  public final int kind;
  public final Socket socket;

  public SocketCloser(int kind, Socket socket) {
    this.kind = kind;
    this.socket = socket;
  }

  @Override public final void run() {
    switch (this.kind) {
      case 0:
        WebSocketConnection.closeQuietly(this.socket);
        return;
      default:
        WebSocketConnection.closeQuietly(this.socket);
        return;
    }
  }
}
