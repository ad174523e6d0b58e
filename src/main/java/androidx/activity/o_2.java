package androidx.activity;

/** A back press callback under its short name: b handles the press. */
public abstract class o_2 {
    public abstract void b();
}
