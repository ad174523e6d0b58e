package app.input;

/** Controls the message input field. */
public class InputFieldController {
    public final InputEditText editText;

    public InputFieldController(InputEditText editText) {
        this.editText = editText;
    }
}
