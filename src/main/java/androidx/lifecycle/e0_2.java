package androidx.lifecycle;

/**
 * The whole process's lifecycle under its short name: a counts started activities, b resumed ones;
 * c is set once ON_PAUSE went out, d once ON_STOP did; f takes the events.
 */
public class e0_2 {
    public int a;
    public int b;
    public boolean c = true;
    public boolean d = true;
    public final v_2 f = new v_2();
}
