package androidx.car.app.utils;

/** A call to the host under its short name: a runs it and gives its result. */
public interface c_2 {
    Object a();
}
