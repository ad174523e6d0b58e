/*
 * Checked exception for decoding failures; the single-message constructor rejects an empty message
 * through Checks, while the others pass their arguments to Exception.
 */
package app.websocket;

import app.validation.Checks;

public class DecodeException extends Exception {
   public DecodeException(String msg) {
      super(msg);
      Checks.checkNotEmpty(msg, "Detail message must not be empty");
   }

   public DecodeException() {
      super();
   }

   public DecodeException(String msg, int marker) {
      super(msg);
   }

   public DecodeException(String msg, Throwable cause) {
      super(msg, cause);
   }
}
