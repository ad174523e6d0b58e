/*
 * Signals that input ended early, using code 20 and keeping the caller-supplied position.
 */
package app.websocket;

public final class EndOfStreamException extends CodedException {
   public final int position;

   public EndOfStreamException(int position) {
      super(20, "The end of the stream has been reached unexpectedly.");
      this.position = position;
   }
}
