package o1;

import androidx.dynamicanimation.animation.SpringForce;

/** A spring under its short names: a sets the damping ratio, b the stiffness. */
public class j_2 {
    public final SpringForce force;

    public j_2(float finalPosition) {
        force = new SpringForce(finalPosition);
    }

    public void a(float dampingRatio) {
        force.setDampingRatio(dampingRatio);
    }

    public void b(float stiffness) {
        force.setStiffness(stiffness);
    }
}
