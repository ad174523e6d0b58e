package app.delegate;

/** Stand-in for the media library's internal playback loop (the app calls it under this short name). */
public class q0_2 {
}
