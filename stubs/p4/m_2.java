/*
 * Stand-in for androidx.mediarouter's route descriptor under its shrunk name: the route's id (d())
 * and name.
 */
package p4;

public class m_2 {
    public final String id;
    public final String name;

    public m_2(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String d() {
        return id;
    }
}
