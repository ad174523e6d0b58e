/*
 * Writes WebSocket frames onto a buffered stream: a header byte, the length, a fresh random 4-byte
 * mask, then the masked payload. Every frame has the mask bit set. Nothing is flushed here, so
 * bytes stay in the buffer until a flush or until it fills. I/O failures leave writeFrame
 * unchecked through sneakyThrow.
 */
package app.websocket;

import java.io.BufferedOutputStream;
import java.io.OutputStream;

public final class FrameOutputStream extends BufferedOutputStream {
   public FrameOutputStream(OutputStream output) {
      super(output);
   }

   public final void writeFrame(ErrorMessages frame) {
      try {
         boolean fin = frame.fin;
         boolean rsv1 = frame.rsv1;
         boolean rsv2 = frame.rsv2;
         boolean rsv3 = frame.rsv3;
         int opcode = frame.opcode;
         // FIN and RSV1-3 fill the top four bits; only the low four bits of opcode are kept.
         this.write((fin ? 128 : 0) | (rsv1 ? 64 : 0) | (rsv2 ? 32 : 0) | (rsv3 ? 16 : 0) | opcode & 15);
         byte[] data = frame.payload;
         int length = data == null ? 0 : frame.payload.length;
         // Mask bit 128 plus a 7-bit length; lengths 126 to 65535 send 254 (128|126) and two
         // big-endian bytes, larger ones 255 (128|127) and eight. Example: 300 bytes gives 254,
         // 0x01, 0x2C. A null payload counts as length 0, yet its mask is still sent.
         this.write(length <= 125 ? 128 | length : (length <= '\uffff' ? 254 : 255));
         byte[] lengthData = frame.payload;
         length = lengthData == null ? 0 : frame.payload.length;
         if (length > 125) {
            byte[] lengthBytes;
            if (length <= '\uffff') {
               lengthBytes = new byte[]{(byte)(length >> 8 & 255), (byte)(length & 255)};
            } else {
               lengthBytes = new byte[8];

               for (int i = 7; i >= 0; i--) {
                  lengthBytes[i] = (byte)(length & 255);
                  length >>>= 8;
               }
            }

            this.write(lengthBytes);
         }

         byte[] mask = new byte[4];
         MessageRecord.secureRandom.nextBytes(mask);
         this.write(mask);
         byte[] maskedData = frame.payload;
         if (maskedData != null) {
            byte[] payload = new byte[maskedData.length];

            for(length = 0; length < maskedData.length; ++length) {
               // Byte i is XORed with mask byte i mod 4, so applying the same mask again restores
               // the payload.
               payload[length] = (byte)((maskedData[length] ^ mask[length % 4]) & 255);
            }

            this.write(payload);
         }
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   // Rethrows checked I/O exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
