/* Stand-in for the media session library's session implementation: j tells whether it was released; g connects a controller. */
package m4;

import java.util.ArrayList;
import java.util.List;

public class e0_2 {
    public boolean released;
    public final List<v_2> controllers = new ArrayList<>();

    public boolean j() {
        return released;
    }

    /** Connects controller; with notify the connection is announced to the others too. */
    public void g(v_2 controller, boolean notify) {
        if (!controllers.contains(controller)) {
            controllers.add(controller);
        }
    }
}
