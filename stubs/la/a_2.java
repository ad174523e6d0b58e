/* Stand-in for the common library's library version: a name and its version, as the user agent lists them. */
package la;

public final class a_2 {
    public final String a;
    public final String b;

    public a_2(String libraryName, String version) {
        this.a = libraryName;
        this.b = version;
    }
}
