package app.support;

/** A field's number as the object encoder's field tag (RecorderSupport.createTag). */
public final class e_2 {
    public final int a;

    public e_2(int a) {
        this.a = a;
    }
}
