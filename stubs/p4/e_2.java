/*
 * Stand-in for androidx.mediarouter's global router under its shrunk name: d the selected route
 * and e its controller; x the route being switched to and y its controller, until the switch is
 * made (h).
 */
package p4;

import java.util.Collection;

public class e_2 {
    public v_2 d;
    public p_2 e;
    public v_2 x;
    public p_2 y;
    /** The reason of the last route change (3: a dynamic group took over). */
    public int lastReason;

    /** A route's id among all routes: its provider's component and its own id. */
    public String b(u_2 provider, String routeId) {
        return (provider.component != null ? provider.component.flattenToShortString() : "") + ":" + routeId;
    }

    /** Makes route the selected one, driven by controller, for the reason; the members join it. */
    public void h(e_2 router, v_2 route, p_2 controller, int reason, v_2 previous, Collection routes) {
        if (e != null && e != controller) {
            e.unselect();
        }
        d = route;
        e = controller;
        lastReason = reason;
        if (controller != null) {
            controller.select();
        }
        route.n(routes);
    }

    /** Updates a route from its new descriptor. */
    public void n(v_2 route, m_2 descriptor) {
        if (route != null) {
            route.i(descriptor);
        }
    }
}
