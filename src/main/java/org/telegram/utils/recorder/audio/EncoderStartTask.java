package org.telegram.utils.recorder.audio;

/** Opens the capture's encoder and file on the encoder thread; a failure stops the capture. */
public final class EncoderStartTask implements Runnable {
    public final AudioCapture recorder;

    public EncoderStartTask(AudioCapture recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        try {
            recorder.startEncoder();
        } catch (Throwable error) {
            recorder.failure = AudioCapture.toException(error);
            recorder.requestStop();
        }
    }
}
