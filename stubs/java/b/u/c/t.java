// Stand-in for a bundled library's mutable holder (obfuscated name kept).
package b.u.c;

public class t<T> {
    public T a;
}
