package androidx.car.app.hardware.common;

import java.util.ArrayList;

import app.tasks4.ResultListener;

/** Keeps the listeners of a car hardware result; H0 adds one (enabled) or removes it. */
public class CarResultStub {
    public final ArrayList<ResultListener> listeners = new ArrayList<>();

    public static Object H0(CarResultStub stub, boolean add, ResultListener listener) {
        if (add) {
            if (!stub.listeners.contains(listener)) {
                stub.listeners.add(listener);
            }
        } else {
            stub.listeners.remove(listener);
        }
        return null;
    }
}
