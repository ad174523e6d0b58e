/*
 * Stand-in for the media session library's player wrapper: the commands it allows, its timeline,
 * track selection parameters and video output.
 */
package m4;

import java.util.HashSet;
import java.util.Set;

public class m1_2 {
    public final Set<Integer> commands = new HashSet<>();
    public b2.o1_2 timeline = new b2.o1_2();
    public b2.u1_2 parameters;
    public h1_2 output;

    /** Whether command is available. */
    public boolean p0(int command) {
        return commands.contains(command);
    }

    public b2.o1_2 A0() {
        return timeline;
    }

    /** Removes the media item at index. */
    public void S(int index) {
        timeline.windows.remove(index);
    }

    public void s(b2.u1_2 parameters) {
        this.parameters = parameters;
    }

    public void U(h1_2 output) {
        this.output = output;
    }
}
