// Stand-in for the storefront GraphQL client's ID type (obfuscated name kept).
package e.v.b.a;

public class d_2 {
    public final String a;

    public d_2(String id) {
        this.a = id;
    }

    @Override
    public String toString() {
        return a;
    }
}
