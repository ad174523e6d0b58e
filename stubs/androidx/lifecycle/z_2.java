/*
 * STAND-IN for androidx's MutableLiveData under the app's shrunk name (no served artifact carries
 * it): holds the last value and hands each new one to its observers.
 */
package androidx.lifecycle;

import java.util.ArrayList;

public class z_2 {
    public Object value;
    public final ArrayList<a0_2> observers = new ArrayList<>();

    public void setValue(Object value) {
        this.value = value;
        for (a0_2 observer : new ArrayList<>(observers)) {
            observer.E(value);
        }
    }
}
