/* Stand-in for the media session library's pending command of a controller, handed on after a task's result. */
package m4;

public class u0_2 {
}
