package colors;

/** Gives the colours of the attach menu's round buttons: their fill (state false) and their icon (true). */
public interface ColorProvider extends ColorSource {
}
