package app.paint;

/** The painting's colour picker: the colour chosen now. */
public class ColorPicker {
    public int currentColor = 0xffffffff;

    public int getCurrentColor() {
        return currentColor;
    }
}
