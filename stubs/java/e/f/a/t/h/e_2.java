// Stand-in for Glide 3's no-animation factory under its obfuscated name.
package e.f.a.t.h;

public class e_2 {

    public static final e_2 b = new e_2();
}
