// Stand-in for the storefront GraphQL client's string argument writer (obfuscated name kept).
package e.v.b.a;

public final class f_2 {
    /** Appends s as a quoted GraphQL string, escaping '\' and '"'. */
    public static void a(StringBuilder sb, String s) {
        sb.append('"');
        for (char ch : String.valueOf(s).toCharArray()) {
            if (ch == '\\' || ch == '"') {
                sb.append('\\');
            }
            sb.append(ch);
        }
        sb.append('"');
    }
}
