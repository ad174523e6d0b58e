/*
 * Coded exception carrying a caller-chosen status code and message; adds no state.
 */
package app.websocket;

public final class StatusException extends CodedException {
   public StatusException(int code, String message) {
      super(code, message);
   }
}
