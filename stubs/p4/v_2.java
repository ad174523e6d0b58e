/*
 * Stand-in for androidx.mediarouter's route under its shrunk name: its provider (a), its id within
 * the provider, its id among all routes, whether it is a group, its name (from the descriptor,
 * i()), and the member routes of a dynamic group (n()).
 */
package p4;

import java.util.ArrayList;
import java.util.Collection;

public class v_2 {
    public final u_2 a;
    public final String descriptorId;
    public final String uniqueId;
    public final boolean group;
    public String name;
    public m_2 descriptor;
    public final ArrayList<Object> members = new ArrayList<>();

    public v_2(u_2 provider, String descriptorId, String uniqueId, boolean group) {
        this.a = provider;
        this.descriptorId = descriptorId;
        this.uniqueId = uniqueId;
        this.group = group;
    }

    public void i(m_2 descriptor) {
        this.descriptor = descriptor;
        this.name = descriptor.name;
    }

    public void n(Collection routes) {
        members.clear();
        if (routes != null) {
            members.addAll(routes);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof v_2 && ((v_2) o).uniqueId.equals(uniqueId);
    }

    @Override
    public int hashCode() {
        return uniqueId.hashCode();
    }
}
