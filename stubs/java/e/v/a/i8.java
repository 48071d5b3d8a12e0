// Stand-in for the storefront GraphQL client's product selection builder (obfuscated name kept).
package e.v.a;

public class i8 {
    public final StringBuilder a;

    public i8(StringBuilder a) {
        this.a = a;
    }
}
