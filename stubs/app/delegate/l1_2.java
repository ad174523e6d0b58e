package app.delegate;

/** Stand-in for the media library's message to a player component (the app calls it under this short name). */
public class l1_2 {
}
