/*
 * Encodes audio to AAC with a platform MediaCodec encoder and appends each encoded frame to a
 * file, wrapped in a 7-byte ADTS header, so the file plays as a raw .aac stream. The constructor
 * configures and starts the encoder and opens the file. drainEncoder moves finished frames from
 * the encoder into the file. finish ends the stream once: it queues an end-of-stream marker,
 * writes what is left, then stops and releases the codec and syncs and closes the file, setting
 * failed when finishing hits an error.
 */
package app.call.recording;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.telegram.messenger.FileLog;

public final class AacFileWriter {
   public final MediaCodec codec;
   public final FileOutputStream output;
   public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
   /**
    * finish turns this count into the end-of-stream timestamp at 48 kHz; for example, 96000
    * samples give 2,000,000 µs.
    */
   public long sampleCount;
   public long encodedFrames;
   /**
    * Staging buffer for header plus frame, reused across frames; drainEncoder grows it when a
    * frame does not fit and never shrinks it.
    */
   public byte[] adtsBuffer = new byte[2048];
   public boolean failed;
   /**
    * Set on the first call to finish, so later calls do nothing.
    */
   public boolean inputEnded;

   public AacFileWriter(File file) throws IOException {
      MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 1);
      // Profile 2 is AAC LC, which matches the profile drainEncoder writes into each ADTS header.
      format.setInteger("aac-profile", 2);
      format.setInteger("bitrate", 64000);
      format.setInteger("max-input-size", 16384);
      MediaCodec encoder = null;
      FileOutputStream stream;
      try {
         encoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
         // Flag 1 configures the codec as an encoder; no surface or crypto object is used.
         encoder.configure(format, null, null, 1);
         encoder.start();
         // The file is opened in append mode, so a file the caller created empty is extended
         // rather than truncated.
         stream = new FileOutputStream(file, true);
      } catch (Throwable e) {
         // Only the encoder needs releasing here: opening the stream is the last step, so when it
         // fails no stream exists to close.
         if (encoder != null) {
            try {
               encoder.release();
            } catch (Throwable ignored) {
            }
         }

         throw new IOException(e);
      }

      this.codec = encoder;
      this.output = stream;
   }

   /**
    * Each poll waits up to 5 ms. Without waitForEnd it returns at the first empty poll. With
    * waitForEnd, empty polls continue until a buffer carries the end-of-stream flag or about 2 s
    * of timeouts pass (400 empty polls). Other negative indices, such as a format change, are
    * skipped and polling continues.
    */
   public final void drainEncoder(boolean waitForEnd) throws IOException {
      long waited = 0L;

      while(true) {
         int index = this.codec.dequeueOutputBuffer(this.bufferInfo, 5000L);
         if (index == -1) {
            if (!waitForEnd) {
               break;
            }

            waited += 5000L;
            if (waited > 2000000L) {
               break;
            }
         } else if (index >= 0) {
            ByteBuffer buffer = this.codec.getOutputBuffer(index);
            // Codec-config buffers (flag 2) carry setup data rather than audio, so they are
            // released without being written; empty buffers are handled the same way.
            if ((this.bufferInfo.flags & 2) == 0 && this.bufferInfo.size > 0 && buffer != null) {
               // The ADTS frame length counts the 7 header bytes, so a 300-byte payload gives 307.
               int frameLength = this.bufferInfo.size + 7;
               if (this.adtsBuffer.length < frameLength) {
                  this.adtsBuffer = new byte[frameLength];
               }

               int[] sampleRates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000,
                  7350};
               int rateIndex = 0;

               // Looks up the table index of 48000, which is 3.
               while(true) {
                  if (rateIndex >= sampleRates.length) {
                     rateIndex = -1;
                     break;
                  }

                  if (sampleRates[rateIndex] == 48000) {
                     break;
                  }

                  ++rateIndex;
               }

               // The length field has 13 bits, so 8191 is the largest frame; a larger frame
               // throws, and finish catches that and marks the writer failed.
               if (rateIndex < 0 || frameLength > 8191) {
                  throw new IllegalArgumentException("adts");
               }

               // 7-byte ADTS header: AAC LC, mono, no CRC
               byte[] header = new byte[]{
                  (byte)-1,
                  (byte)-15,
                  (byte)(rateIndex << 2 | 64),
                  (byte)(64 | frameLength >> 11),
                  (byte)(frameLength >> 3 & 255),
                  (byte)((frameLength & 7) << 5 | 31),
                  (byte)-4
               };
               // For a frame length of 307: the third header byte is 3<<2|64 = 76, the fourth gets
               // 64|307>>11 = 64, the fifth gets 307>>3&255 = 38, and the sixth gets (307&7)<<5|31
               // = 127.
               System.arraycopy(header, 0, this.adtsBuffer, 0, header.length);
               ((Buffer)buffer).position(this.bufferInfo.offset);
               buffer.get(this.adtsBuffer, 7, this.bufferInfo.size);
               this.output.write(this.adtsBuffer, 0, this.bufferInfo.size + 7);
               ++this.encodedFrames;
            }

            // Every dequeued buffer goes back to the codec, written or not, so the codec's output
            // pool does not run dry.
            this.codec.releaseOutputBuffer(index, false);
            // Flag 4 marks end of stream; it is checked after the release so the last buffer is
            // still returned.
            if ((this.bufferInfo.flags & 4) != 0) {
               break;
            }
         }
      }

   }

   public final void finish() {
      if (!this.inputEnded) {
         this.inputEnded = true;

         try {
            if (!this.failed) {
               long waited = 0L;

               int index;
               while(true) {
                  // While no input buffer is free, draining output without blocking lets the
                  // encoder free one; the loop gives up after 1,000,000 µs, which is 200 polls.
                  index = this.codec.dequeueInputBuffer(5000L);
                  if (index >= 0 || waited >= 1000000L) {
                     break;
                  }

                  this.drainEncoder(false);
                  waited += 5000L;
               }

               if (index >= 0) {
                  // An empty buffer with flag 4 marks the end of the stream, and
                  // drainEncoder(true) then writes the remaining frames.
                  this.codec.queueInputBuffer(index, 0, 0, this.sampleCount * 1000000L / 48000L, 4);
                  this.drainEncoder(true);
               }
            }
         } catch (Throwable e) {
            FileLog.g(e);
            this.failed = true;
         }

         // Each cleanup step has its own try, so one failing still lets the next run; of these
         // steps, only a failed close marks the writer failed.
         try {
            this.codec.stop();
         } catch (Throwable ignored) {
         }

         try {
            this.codec.release();
         } catch (Throwable ignored) {
         }

         try {
            // Syncing the descriptor pushes the written bytes to storage before the stream is
            // closed.
            this.output.getFD().sync();
         } catch (Throwable ignored) {
         }

         try {
            this.output.close();
         } catch (Throwable e) {
            this.failed = true;
         }
      }

   }
}
