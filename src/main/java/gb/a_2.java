package gb;

/** The float that a spring (o1.i_2) starts from, under its short name. */
public class a_2 {
    public final float value;

    public a_2(float value) {
        this.value = value;
    }
}
