package app.delegate;

/** Stand-in for the media library's internal playback loop (the app calls it under this short name): M its analytics. */
public class q0_2 {
    public final j2.d M = new j2.d();

    /** Delivers a message to its player component; the messages here carry nothing to deliver. */
    public static void g(l1_2 message) throws i2.l_2 {
    }
}
