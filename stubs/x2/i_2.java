/* Stand-in for the media player library's track selection parameters. */
package x2;

public class i_2 {
}
