/* Stand-in for the media session library's controller task: run for the controller it came from. */
package m4;

public interface n0_2 {
    void h(v_2 controller);
}
