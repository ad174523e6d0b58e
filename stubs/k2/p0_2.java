package k2;

/** Stand-in for the media library's audio track config (not served under this name): encoding, sample rate, channels, buffer size. */
public final class p0_2 {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public p0_2(int encoding, int sampleRate, int channelConfig, int bufferSize) {
        this.a = encoding;
        this.b = sampleRate;
        this.c = channelConfig;
        this.d = bufferSize;
    }
}
