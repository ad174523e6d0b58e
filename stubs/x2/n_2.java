/* Stand-in for the media player library's track selector whose choices a track-info factory serves. */
package x2;

public class n_2 {
}
