/* Stand-in for the media session library's session task: run for a controller with a sequence number; answers a future result. */
package m4;

public interface g1_2 {
    Object j(e0_2 session, v_2 controller, int sequence);
}
