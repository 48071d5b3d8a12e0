// Stand-in for a one-method callback interface of a bundled library (obfuscated name kept).
package b.u.b;

public interface l_2 {
    void a(Object result);
}
