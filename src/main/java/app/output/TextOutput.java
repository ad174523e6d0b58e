package app.output;

/** Where generated text goes. */
public interface TextOutput {
}
