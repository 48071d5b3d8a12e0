// Stand-in for the storefront GraphQL client's query root builder (obfuscated name kept).
package e.v.a;

public class y8 {
    public final StringBuilder a;

    public y8(StringBuilder a) {
        this.a = a;
    }

    /** Starts a field: its name, after a ',' unless a selection or field list just began. */
    public y8 b(String field) {
        int n = a.length();
        if (n > 0 && a.charAt(n - 1) != '{' && a.charAt(n - 1) != ',') {
            a.append(',');
        }
        a.append(field);
        return this;
    }
}
