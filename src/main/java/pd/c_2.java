/*
 * Stand-in for a range slider under the app's shrunk name: its value (a) and second value (b).
 */
package pd;

public class c_2 {
    public float a;
    public float b;
}
