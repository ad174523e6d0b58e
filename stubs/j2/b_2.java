/* Stand-in for the media player library's analytics listener: each event has a default that ignores it. */
package j2;

public interface b_2 {
    /** The events of one player iteration, with their times. */
    default void s(b2.f1_2 player, n4.q_2 events) {
    }

    /** The video size changed. */
    default void q(a_2 eventTime, u2.c0_2 videoSize) {
    }

    default void onRenderedFirstFrame(a_2 eventTime) {
    }
}
