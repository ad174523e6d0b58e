package app.insets;

/** Gives the insets content should keep clear of now: the bottom and top insets, and the keyboard's height. */
public interface InsetsProvider {
    float getBottomInset();

    float getTopInset();

    int getImeHeight();
}
