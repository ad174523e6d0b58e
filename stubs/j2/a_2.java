/* Stand-in for the media player library's analytics event time: when an event happened (ms since boot). */
package j2;

public class a_2 {
    public final long a;

    public a_2(long realtimeMs) {
        this.a = realtimeMs;
    }
}
