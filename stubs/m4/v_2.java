/* Stand-in for the media session library's controller info: which controller a call comes from. */
package m4;

public class v_2 {
    public final String packageName;

    public v_2(String packageName) {
        this.packageName = packageName;
    }
}
